package com.example.com.fieldsdk.util;

/**
 * Inverse of {@link MsbLsbToDecimalConverter}: splits a signed 16-bit value into its two bytes.
 */
public class DecimalToMsbLsbConverter {

    /**
     * For example, -2 gives msb 0xFF (-1) and lsb 0xFE (-2), and 300 gives msb 0x01 and lsb 0x2C.
     */
    public static MsbLsb decimalToMsbAndLsb(short decimalValue) {
        return new MsbLsb((byte) (decimalValue >> 8), (byte) decimalValue);
    }

    public static class MsbLsb {
        private final byte msb;
        private final byte lsb;

        /**
         * Package-private, so MsbLsb instances are created only inside this package.
         */
        MsbLsb(byte msb, byte lsb) {
            this.msb = msb;
            this.lsb = lsb;
        }

        public byte getMSB() {
            return msb;
        }

        public byte getLSB() {
            return lsb;
        }
    }
}

/*
 * Combines a big-endian byte pair into a signed 16-bit value, e.g. msb 0xFF and lsb 0xFE give -2.
 */
package com.example.com.fieldsdk.util;

public class MsbLsbToDecimalConverter {
    public static short msbAndLsbToDecimal(byte msb, byte lsb) {
        int decimalValue;

        if (msb >= 0) {
            decimalValue = (msb & 0xFF) * 256 + (lsb & 0xFF);
        } else {
            decimalValue = (msb & 0xFF) * 256 + (lsb & 0xFF) - 65536;
        }

        return (short) decimalValue;
    }
}

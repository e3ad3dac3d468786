package com.example.com.fieldsdk.communication.ir.rc6mode1a;

public class Rc6Frame {
    private static final int BIT_TIME = 2;
    private static final int TRAILER_BIT_TIME = 4;
    private byte destinationAddress;
    private byte[] information;

    public Rc6Frame(byte destinationAddress, byte[] information) {
        if (information == null) {
            throw new IllegalArgumentException("information cannot be null");
        }

        if (information.length < 1 || information.length > 16) {
            throw new IllegalArgumentException("information length must be between 1 and 16 bytes");
        }

        this.destinationAddress = destinationAddress;
        this.information = information;
    }

    /**
     * @return leader, start-bits, mode, dest address, info length and info in an array of TimedBits
     */
    public TimedBit[] asBitArray() {
        TimedBit[] bits = new TimedBit[8 * information.length + 21];
        int index = 0;

        // Leader
        bits[index++] = new TimedBit(true, BIT_TIME);
        bits[index++] = new TimedBit(false, BIT_TIME);

        // Start bits
        bits[index++] = new TimedBit(false, BIT_TIME);
        bits[index++] = new TimedBit(true, BIT_TIME);

        // Mode 1a
        bits[index++] = new TimedBit(false, 4);

        // Destination address
        for (int j = 7; j >= 0; j--) {
            // This expression uses a left shifted mask to extract bit j of the address and saves it as index 5 to 12
            bits[index++] = new TimedBit(((destinationAddress & 0xFF) & (1 << j)) > 0, 2);
        }

        // Zero bits
        bits[index++] = new TimedBit(false, 2);
        bits[index++] = new TimedBit(false, 2);
        bits[index++] = new TimedBit(false, 2);
        bits[index++] = new TimedBit(false, 2);

        // Information length minus 1
        byte infoLength = (byte)(information.length - 1);
        for (int j = 3; j >= 0; j--) {
            // This expression uses a left shifted mask to extract bit j of the length and saves it as index 17 to 20
            bits[index++] = new TimedBit(((infoLength & 0xFF) & (1 << j)) > 0, 2);
        }

        // Information
        for (byte i : information) {
            for (int j = 7; j >= 0; j--) {
                bits[index++] = new TimedBit(((i & 0xFF) & (1 << j)) > 0, 2);
            }
        }

        return bits;
    }
}

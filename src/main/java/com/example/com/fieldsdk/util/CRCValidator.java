package com.example.com.fieldsdk.util;

import java.util.zip.CRC32;

/**
 * Checksums of the device memory. The tag header carries a one-byte CRC-8 (polynomial 0x07,
 * initial value 0, no reflection), returned as a signed byte value so that it compares with the
 * stored header byte. The PIR filter settings carry a four-byte CRC-32 (IEEE 802.3).
 */
public class CRCValidator {

    private CRCValidator() {
    }

    /**
     * An empty array gives 0. For example, {0x01} gives 0x07.
     */
    public static int CalculateCheckSum(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            // The crc is held in an int and only ever shifted left. Bits above bit 7 never feed
            // back into the low byte, so they can be left in place.
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1;
            }
        }
        // The cast keeps the low eight bits as a signed byte, so 0xF4 comes back as -12, matching
        // the stored header byte.
        return (byte) crc;
    }

    /**
     * @param msbFirst whether the stored CRC bytes are most significant byte first
     */
    public static boolean validateDataWithCRC(byte[] crc4, byte[] data, boolean msbFirst) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // The stored value is built in a long so it stays unsigned, like CRC32.getValue(). An int
        // would turn CRCs at or above 0x80000000 negative, and the comparison would fail.
        long stored = 0;
        // Only the first four bytes of crc4 are read. With msbFirst false, {0x78, 0x56, 0x34,
        // 0x12} gives 0x12345678.
        for (int i = 0; i < 4; i++) {
            stored = (stored << 8) | (crc4[msbFirst ? i : 3 - i] & 0xFF);
        }
        return stored == crc32.getValue();
    }
}

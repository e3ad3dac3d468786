/*
 * Static byte helpers; the private constructor prevents instances.
 */
package com.example.com.fieldsdk.util;

import com.google.common.primitives.Bytes;

import java.util.List;

/**
 * Byte conversions used by the NFC layer and the feature scripts. Multi-byte values are stored
 * most significant byte first.
 */
public class ByteHelper {

    private ByteHelper() {
    }

    /**
     * Masks off sign extension, so (byte) 0xFF gives 255.
     */
    public static int toUnsignedShortValue(byte value) {
        return value & 0xFF;
    }

    /**
     * Folds the bytes most significant first, so {0x01, 0x02} gives 258. An empty array gives 0.
     */
    public static int toUnsignedShortValue(byte[] value) {
        int result = 0;
        for (byte b : value) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    /**
     * Keeps only the low 16 bits, so 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] ushortValueToByteArray(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] toByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int toDecimal(byte msb, byte lsb) {
        return MsbLsbToDecimalConverter.msbAndLsbToDecimal(msb, lsb);
    }

    /**
     * Four bytes led by 0x80 or more give a negative int.
     */
    public static int toIntValue(byte[] value) {
        return toUnsignedShortValue(value);
    }

    /**
     * Bit 0 is the least significant. Sign extension makes n of 8 or more read as set on negative
     * bytes.
     */
    public static boolean isBitNSet(byte value, int n) {
        return ((value >> n) & 1) == 1;
    }

    public static byte[] bytesListToByteArray(List<Byte> bytes) {
        return Bytes.toArray(bytes);
    }

    /**
     * The high nibble comes first, so {0x12, 0x34} gives "1234".
     */
    public static String bcdToString(byte[] bcd) {
        StringBuilder digits = new StringBuilder();
        for (byte b : bcd) {
            digits.append((b >> 4) & 0x0F).append(b & 0x0F);
        }
        return digits.toString();
    }

    /**
     * "0aFF" gives {0x0A, (byte) 0xFF}. An odd last character is ignored, and non-hex text throws
     * NumberFormatException.
     */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String hexByteArrayToString(byte[] bytes) {
        return StringHelper.byteArrayToHexString(bytes);
    }
}

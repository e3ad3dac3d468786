/*
 * Formats IDs and byte arrays as upper-case hex, e.g. uniqueId 1 becomes 16 digits ending in 01.
 */
package com.example.com.fieldsdk.util;

import java.nio.ByteBuffer;

public class StringHelper {

    public static String uniqueIdToString(long uniqueId) {
        return byteArrayToHexString(ByteBuffer.allocate(Long.BYTES).putLong(uniqueId).array());
    }

    public static String uniqueIdToFormattedString(final String str) {
        // Inserts a space after each pair except the last, e.g. A1B2C3 becomes A1 B2 C3.
        return str.replaceAll("..(?!$)", "$0 ");
    }

    public static String byteArrayToHexString(byte[] bytes) {
        String hex = "";

        // Iterating through each byte in the array
        for (byte i : bytes) {
            hex += String.format("%02X", i & 0xFF);
        }

        return hex.toUpperCase();
    }
}

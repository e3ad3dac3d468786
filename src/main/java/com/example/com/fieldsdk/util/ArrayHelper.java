/*
 * Joins two byte arrays into a new one, the first array's bytes first, using Guava Bytes.concat.
 */
package com.example.com.fieldsdk.util;

import com.google.common.primitives.Bytes;

public class ArrayHelper {

    private ArrayHelper() {
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return Bytes.concat(first, second);
    }
}

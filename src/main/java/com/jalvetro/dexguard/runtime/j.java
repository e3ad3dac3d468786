/*
 * Declares one static native method taking a String, int, long and long array.
 */
package com.jalvetro.dexguard.runtime;

public final class j {
    public static native int a(String input, int count, long value, long[] results);
}

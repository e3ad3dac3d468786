/*
 * Declares one static native method taking a String and String array, returning String.
 */
package com.jalvetro.dexguard.runtime;

public final class q {
    public static native String c(String input, String[] values);
}

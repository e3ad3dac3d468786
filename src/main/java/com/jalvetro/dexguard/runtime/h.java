/*
 * Declares one static native method taking a String and an int, returning int.
 */
package com.jalvetro.dexguard.runtime;

public final class h {
    public static native int d(String input, int value);
}

/*
 * Declares one static native method that takes a String and returns a String.
 */
package com.jalvetro.dexguard.runtime;

public final class o {
    public static native String c(String input);
}

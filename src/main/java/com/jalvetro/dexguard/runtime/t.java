/*
 * Declares one static native method taking a String and returning a long.
 */
package com.jalvetro.dexguard.runtime;

public final class t {
    public static native long d(String input);
}

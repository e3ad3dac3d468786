/*
 * Declares one static native method mapping a String argument to an int.
 */
package com.jalvetro.dexguard.runtime;

public final class l {
    public static native int b(String input);
}

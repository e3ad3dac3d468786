/*
 * Declares one static native method that takes an int and returns an int.
 */
package com.jalvetro.dexguard.runtime;

public final class n {
    public static native int b(int value);
}

/*
 * Exposes a single parameterless static native method that returns an int value.
 */
package com.jalvetro.dexguard.runtime;

public final class b {
    public static native int c();
}

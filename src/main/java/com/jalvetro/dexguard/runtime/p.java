/*
 * Declares one public static native method with no parameters that returns an int.
 */
package com.jalvetro.dexguard.runtime;

public final class p {
    public static native int c();
}

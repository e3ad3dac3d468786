/*
 * Declares one parameterless static native int method; its body lives in native code.
 */
package com.jalvetro.dexguard.runtime;

public final class g {
    public static native int c();
}

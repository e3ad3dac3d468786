/*
 * Declares a single static native method from int to int.
 */
package com.jalvetro.dexguard.runtime;

public final class s {
    public static native int e(int value);
}

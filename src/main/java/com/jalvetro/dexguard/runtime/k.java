/*
 * Declares a single static native int method that takes no arguments.
 */
package com.jalvetro.dexguard.runtime;

public final class k {
    public static native int a();
}

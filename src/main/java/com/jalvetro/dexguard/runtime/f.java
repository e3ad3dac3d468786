/*
 * Declares a single public static native method with no parameters returning int.
 */
package com.jalvetro.dexguard.runtime;

public final class f {
    public static native int a();
}

/*
 * Declares one static native method taking no arguments and returning an int.
 */
package com.jalvetro.dexguard.runtime;

public final class a {
    public static native int b();
}

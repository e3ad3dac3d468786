/*
 * Declares three native String-to-int methods, two public and one private.
 */
package com.jalvetro.dexguard.runtime;

public final class c {
    private static native int a(String input);

    public static native int c(String input);

    public static native int e(String input);
}

/*
 * Declares a single static native method that takes a String and returns int.
 */
package com.jalvetro.dexguard.runtime;

public final class m {
    public static native int e(String input);
}

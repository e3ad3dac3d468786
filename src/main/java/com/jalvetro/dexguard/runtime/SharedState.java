/*
 * Lock and loop counter shared by StreamGobler's character decoding.
 */
package com.jalvetro.dexguard.runtime;

public final class SharedState
{

    public static final Object lock = new Object();

    public static int counter;
}

/*
 * Holds the lock, current key and loop index used by e's decoder.
 */
package com.jalvetro.dexguard.runtime;

public final class checkStackTraceExperimentalInternal {
    public static int About;
    public static int valueOf;
    public static final Object getMalicious = new Object();
}

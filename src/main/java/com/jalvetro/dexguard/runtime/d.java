/*
 * Declares one native int method, synchronized on the d class object.
 */
package com.jalvetro.dexguard.runtime;

public final class d {
    public static synchronized native int e();
}

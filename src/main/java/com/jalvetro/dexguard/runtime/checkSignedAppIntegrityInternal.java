/*
 * Declares three mutable static int fields and one final static Object, and no methods.
 */
package com.jalvetro.dexguard.runtime;

public final class checkSignedAppIntegrityInternal {
    public static int getMalicious;
    public static int valueOf;
    public static int values;
    public static final Object AppIntegrityChecker = new Object();
}

/*
 * Declares one mutable static int and one final static Object, with no methods.
 */
package com.jalvetro.dexguard.runtime;

public final class CertificateChecker {
    public static int values;
    public static final Object valueOf = new Object();
}

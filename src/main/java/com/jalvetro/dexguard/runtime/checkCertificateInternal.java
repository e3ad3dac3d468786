/*
 * Declares two mutable static ints and one final static Object, without any methods.
 */
package com.jalvetro.dexguard.runtime;

public final class checkCertificateInternal {
    public static int getMalicious;
    public static int values;
    public static final Object AppIntegrityChecker = new Object();
}

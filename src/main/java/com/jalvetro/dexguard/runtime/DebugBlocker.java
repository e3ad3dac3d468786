/*
 * Declares five mutable static int fields, two static char fields and one final static Object; it
 * has no methods.
 */
package com.jalvetro.dexguard.runtime;

public final class DebugBlocker {
    public static int About;
    public static int AppIntegrityChecker;
    public static int checkAppIntegrityInternal;
    public static int checkCertificate;
    public static char getMalicious;
    public static int valueOf;
    public static char values;
    public static final Object CertificateChecker = new Object();
}

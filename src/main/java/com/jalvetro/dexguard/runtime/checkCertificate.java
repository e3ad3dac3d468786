/*
 * Declares a static int, a static char and a final Object, nothing else.
 */
package com.jalvetro.dexguard.runtime;

public final class checkCertificate {
    public static int AppIntegrityChecker;
    public static char values;
    public static final Object getMalicious = new Object();
}

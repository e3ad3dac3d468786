/*
 * Declares two static ints, two static chars and one final Object, without methods.
 */
package com.jalvetro.dexguard.runtime;

public final class DebugBlocker$OnAttackListener {
    public static int About;
    public static int AppIntegrityChecker;
    public static char getMalicious;
    public static char valueOf;
    public static final Object values = new Object();
}

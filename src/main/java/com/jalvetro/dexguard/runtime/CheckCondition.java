/*
 * Holds the loop index and lock object that i's pair decoder shares.
 */
package com.jalvetro.dexguard.runtime;

public final class CheckCondition {
    public static int About;
    public static final Object AppIntegrityChecker = new Object();
}

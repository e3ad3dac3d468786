// Stand-in for the protection library's (not served) hook detector: only the members AppIntegrityChecker uses.
package com.jalvetro.dexguard.runtime.detection;

public final class HookDetector {
    /** Names of hooking tools; the library holds them hidden, none are written here. */
    public static String[] valueOf;

    public static Long valueOf(long nativeResult) {
        return nativeResult;
    }

    /** The digest native code left in the low 32 bits. */
    public static int AppIntegrityChecker(Long nativeResult) {
        return nativeResult.intValue();
    }
}

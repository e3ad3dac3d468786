package com.jalvetro.dexguard.runtime;

public final class r {
    private static int AppIntegrityChecker;
    private static int getMalicious = 1;

    /**
     * Returns 1 if text contains any of the patterns, 0 otherwise.
     */
    public static int AppIntegrityChecker(String text, String[] patterns) {
        int counter = AppIntegrityChecker + 90 - 1;
        int next = r.getMalicious = counter % 128;
        int parity = counter % 2;
        int limit = patterns.length;
        int nextCounter = next + 119;
        AppIntegrityChecker = nextCounter % 128;
        int nextParity = nextCounter % 2;
        int i = 0;
        while (i < limit) {
            int current = r.getMalicious;
            int loopCounter = (current & 9) + (current | 9);
            AppIntegrityChecker = loopCounter % 128;
            int loopParity = loopCounter % 2;
            if (!text.contains(patterns[i])) {
                i += 2;
                i--;
                continue;
            }
            int last = r.getMalicious;
            int matchCounter = ((last | 0x7b) << 1) - (last ^ 0x7b);
            AppIntegrityChecker = matchCounter % 128;
            int matchParity = matchCounter % 2;
            return 1;
        }
        return 0;
    }

    private static native int d(String text, String[] patterns);
}

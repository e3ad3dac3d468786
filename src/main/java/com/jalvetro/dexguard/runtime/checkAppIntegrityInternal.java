package com.jalvetro.dexguard.runtime;

public final class checkAppIntegrityInternal {
    public static int AppIntegrityChecker;
    public static int values;
    public static final Object valueOf = new Object();

    /**
     * Places up to four characters whose mask bit equals {@code bit} at the front
     * and the remaining characters behind them.
     */
    public static char[] getMalicious(long mask, char[] characters, int bit) {
        int length = characters.length;
        char[] permuted = new char[length];
        int front = 0;
        int back = 4;
        for (int index = 0; index < characters.length; index++) {
            if ((mask >>> index & 1L) == bit && front < 4) {
                permuted[front] = characters[index];
            } else {
                if (back < length) {
                    permuted[back] = characters[index];
                    back++;
                    continue;
                }
                permuted[front] = characters[index];
            }
            front++;
        }
        return permuted;
    }
}

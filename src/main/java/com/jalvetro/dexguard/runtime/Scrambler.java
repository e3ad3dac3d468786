/*
 * Shared helpers and scratch state for a 64-bit block routine run by callers that hold lock.
 * reverse flips a round-key array in place. substitute mixes a word's four bytes through four
 * lookup tables. index, left and right carry the block being worked on between steps.
 */
package com.jalvetro.dexguard.runtime;

import com.jalvetro.dexguard.runtime.detection.AppIntegrityChecker;

public final class Scrambler
{
    public static final Object lock = new Object();

    public static int index;
    public static int left;
    public static int right;

    public static void reverse(int[] array) {
        // Swaps mirrored pairs up to the midpoint; length 5 swaps 0↔4 and 1↔3 and leaves index 2
        // in place.
        for (int i = 0; i < array.length / 2; ++i) {
            int tmp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = tmp;
        }

    }

    // Round function over the four shared substitution tables.
    public static int substitute(int value) {
        AppIntegrityChecker tables = AppIntegrityChecker.valueOf;
        // Precedence makes this (T0[a] + T1[b]) ^ T2[c], then + T3[d], with int additions
        // wrapping.
        return (tables.getMalicious_2[0][value >>> 24 & 0xff] + tables.getMalicious_2[1][value >>> 16 & 0xff]
                ^ tables.getMalicious_2[2][value >>> 8 & 0xff]) + tables.getMalicious_2[3][value & 0xff];
    }

}

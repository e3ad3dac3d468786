/*
 * Produces TamperDetectorReport pairs of an expected value and a returned value, where the
 * returned value differs from the expected one when a check flags tampering.
 * checkSignedAppIntegrityInternal runs checkAppIntegrityInternal first and falls back to
 * TamperDetector.checkApkInternal only when that check handed back the expected value.
 * checkAppIntegrityInternal masks its input with a time-derived value, passes it through native d
 * and HookDetector, and unmasks the result; on a match it still goes through buildReport, which
 * consults the static result flag. The static state and saveProcess values are updated modulo 128
 * on each call and select between code paths.
 */
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;

import com.jalvetro.dexguard.runtime.getMalicious;
import com.jalvetro.dexguard.runtime.report.TamperDetectorReport;

public  class AppIntegrityChecker extends getMalicious {
    public static long lastCheckTime = -1;
    public static TamperDetectorReport lastReport;
    /** Substitution tables read by Scrambler.substitute; the library fills them, none are written here. */
    public static AppIntegrityChecker valueOf;
    public int[][] getMalicious_2;
    /**
     * Both flags start at -1, which is nonzero, so their checks report an altered value until the
     * flag is set to 0.
     */
    public static int experimentalResult = 0xffffffff;
    public static int result = 0xffffffff;
    /**
     * Counters reduced modulo 128 on every update; their parity chooses branches below.
     */
    private static int state = 1;
    private static int saveProcess = 0;

    static {
        // Seeds state with 103 % 128 = 103.
        int i = 0 + 103;
        state = i % 128;
        int i1 = i % 2;
    }


    private static String[] hookNames() {
        // (x | 25) << 1 minus (x ^ 25) equals x + 25; with x = 0 that is 50 - 25 = 25.
        int i = (saveProcess | 25) << 1;
        int i2 = saveProcess;
        int i3 = i - (i2 ^ 25);
        state = i3 % 128;
        int i4 = i3 % 2;
        // The returned array is HookDetector.valueOf itself; the arithmetic around it only moves
        // the counters.
        String[] strArr = HookDetector.valueOf;
        int i5 = state;
        int i6 = ((i5 | 55) << 1) - (i5 ^ 55);
        saveProcess = i6 % 128;
        int i7 = i6 % 2;
        return strArr;
    }

    private static TamperDetectorReport buildReport(int expectedReturnValue) {
        int i = state;
        // (i & 57) + (i | 57) equals i + 57.
        int i1 = (i & 57) + (i | 57);
        saveProcess = i1 % 128;
        boolean tampered;
        if (i1 % 2 != 0) {
            int currentResult = result;
            ((AppIntegrityChecker) null).superHashCode();
            tampered = currentResult != 0;
        } else {
            tampered = result != 0;
        }
        int returnValue;
        if (tampered) {
            int i2 = state + 65;
            saveProcess = i2 % 128;
            // An odd counter picks 'K' and masks with 103, and an even one picks 'Q' and XORs with
            // 9; for expected 8 that gives 8 & 103 = 0 or 8 ^ 9 = 1.
            returnValue = ((i2 % 2 != 0 ? 'K' : 'Q') != 'K' ? expectedReturnValue ^ 9 : expectedReturnValue & 103);
        } else {
            int i8 = saveProcess;
            int i9 = (i8 & 53) + (i8 | 53);
            state = i9 % 128;
            int i10 = i9 % 2;
            returnValue = expectedReturnValue;
        }
        // Keeps the expected value next to the possibly altered one so callers can compare them.
        TamperDetectorReport tamperDetectorReport = new TamperDetectorReport(expectedReturnValue, returnValue);
        int i3 = state + 126 - 1;
        saveProcess = i3 % 128;
        if (i3 % 2 != 0) {
            ((Object[]) null).getClass();
        }
        return tamperDetectorReport;
    }

    private static TamperDetectorReport checkStackTraceExperimentalInternal(int j) {
        int i = state;
        int i1 = i + 43;
        saveProcess = i1 % 128;
        boolean tampered;
        if ((i1 % 2 != 0 ? '#' : '0') != '0') {
            int currentResult = experimentalResult;
            int zero = 9 / 0;
            tampered = currentResult != 0;
        } else {
            tampered = experimentalResult != 0;
        }
        int returnValue;
        if (tampered) {
            int i2 = saveProcess;
            int i3 = (i2 & 115) + (i2 | 115);
            state = i3 % 128;
            int i4 = i3 % 2;
            // Flips bits 1 and 3, so j = 4 becomes 14.
            returnValue = j ^ 10;
        } else {
            int i5 = ((i | 63) << 1) - (i ^ 63);
            saveProcess = i5 % 128;
            int i6 = i5 % 2;
            returnValue = j;
        }
        return new TamperDetectorReport(j, returnValue);
    }


    private static TamperDetectorReport checkSignedAppIntegrityInternal(Context context, int j) {
        int i = state + 111;
        saveProcess = i % 128;
        int i1 = i % 2;
        TamperDetectorReport internal = checkAppIntegrityInternal(context, j);
        // '`' is chosen when the first check did not return j, so a failure is returned at once
        // and the APK check is skipped.
        if ((internal.getReturnValue() != j ? '`' : (char) 6) != 6) {
            int i2 = state;
            int i3 = ((i2 | 73) << 1) - (i2 ^ 73);
            saveProcess = i3 % 128;
            int i4 = i3 % 2;
            int i5 = (i2 & 91) + (i2 | 91);
            saveProcess = i5 % 128;
            if (i5 % 2 != 0) {
                ((Object[]) null).getClass();
            }
            return internal;
        }
        // Reached only when the first check returned j unchanged.
        TamperDetectorReport apkInternal = TamperDetector.checkApkInternal(context, j);
        int i6 = saveProcess + 72 - 1;
        state = i6 % 128;
        if (i6 % 2 == 0) {
            ((AppIntegrityChecker) null).superHashCode();
        }
        return apkInternal;
    }

    private static TamperDetectorReport checkAppIntegrityInternal(Context context, int j) {
        int i = saveProcess;
        int i1 = (i & 43) + (i | 43);
        state = i1 % 128;
        int i2 = i1 % 2;
        long currentTimeMillis = System.currentTimeMillis();
        // Low 32 bits of the current time XOR a constant, so each call hands a different masked
        // value to native d.
        int mask = (int) currentTimeMillis ^ 0x1476e95c;
        // The digest must equal mask ^ j for the unmasking below to give back j.
        int digest = HookDetector.AppIntegrityChecker(HookDetector.valueOf(d(j ^ mask, new int[]{424242, 424242, 424242, 424242, 424242})));
        // Equivalent to mask ^ digest.
        int returnValue = (mask | digest) & ~(digest & mask);
        if (returnValue != j) {
            TamperDetectorReport report = new TamperDetectorReport(j, returnValue);
            int i3 = state;
            int i4 = (i3 & 91) + (i3 | 91);
            saveProcess = i4 % 128;
            int i5 = i4 % 2;
            return report;
        }
        // A matching value still goes through buildReport, which alters it while result is
        // nonzero.
        return buildReport(j);
    }

    /**
     * Implemented natively; receives the masked seed and the five-element array.
     */
    private static native long d(int seed, int[] values);

    private int superHashCode() {
        return super.hashCode();
    }
}

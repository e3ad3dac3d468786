/*
 * Immutable holder for a tamper detection result: an ok status and a return value, both fixed by
 * the constructor.
 */
package com.jalvetro.dexguard.runtime.report;

public class TamperDetectorReport {
    private final int ok;
    private final int returnValue;

    public TamperDetectorReport(int ok,
                                int returnValue) {
        this.ok          = ok;
        this.returnValue = returnValue;
    }

    public int getOK() {
        return ok;
    }

    public int getReturnValue() {
        return returnValue;
    }
}

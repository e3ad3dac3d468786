package com.jalvetro.dexguard.runtime.report;

/**
 * This class gives access to the results of root detection.
 */
public class RootDetectorReport {
    private final int ok;
    private final int returnValue;

    /**
     * Holds two codes exactly as passed; nothing is checked or mapped.
     */
    public RootDetectorReport(int ok,
                              int returnValue) {
        this.ok          = ok;
        this.returnValue = returnValue;
    }

    /**
     * Returned unchanged from the constructor argument.
     */
    public int getOK() {
        return ok;
    }

    public int getReturnValue() {
        return returnValue;
    }
}

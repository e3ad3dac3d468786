/*
 * Immutable result of virtual environment detection: an ok status, a return value, and the process
 * name and data directory strings, all fixed at construction.
 */
package com.jalvetro.dexguard.runtime.report;

public class VirtualEnvironmentDetectorReport {
    private final int    ok;
    private final int    returnValue;
    private final String processName;
    private final String dataDir;

    /**
     * Both strings are stored as given, so either may be null, and the getters return them
     * unchanged.
     */
    public VirtualEnvironmentDetectorReport(int ok,
                                            int returnValue,
                                            String processName,
                                            String dataDir) {
        this.ok          = ok;
        this.returnValue = returnValue;
        this.processName = processName;
        this.dataDir     = dataDir;
    }

    public int getOK() {
        return ok;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public String getProcessName() {
        return processName;
    }

    public String getDataDir() {
        return dataDir;
    }
}

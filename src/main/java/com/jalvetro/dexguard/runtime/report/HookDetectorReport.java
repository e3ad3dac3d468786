package com.jalvetro.dexguard.runtime.report;

/**
 * This class gives access to the results of hook detection.
 */
public class HookDetectorReport {
    private final int    ok;
    private final String hookedLibrary;
    private final String hookedFunction;
    private final int    returnValue;
    private final String targetLibrary;
    private final String targetFunction;
    private final String originalCode;
    private final String patchedCode;

    /**
     * Short form for a result that carries no hook details; every name and code field stays null.
     */
    public HookDetectorReport(int ok, int returnValue) {
        this.ok             = ok;
        this.returnValue    = returnValue;
        this.hookedLibrary  = null;
        this.hookedFunction = null;
        this.targetLibrary  = null;
        this.targetFunction = null;
        this.originalCode   = null;
        this.patchedCode    = null;
    }

    /**
     * Full form used when a hook was found; any of the strings may still be null as passed in.
     */
    public HookDetectorReport(int    ok,
                              int    returnValue,
                              String hookedLibrary,
                              String hookedFunction,
                              String targetLibrary,
                              String targetFunction,
                              String originalCode,
                              String patchedCode) {
        this.ok             = ok;
        this.returnValue    = returnValue;
        this.hookedLibrary  = hookedLibrary;
        this.hookedFunction = hookedFunction;
        this.targetLibrary  = targetLibrary;
        this.targetFunction = targetFunction;
        this.originalCode   = originalCode;
        this.patchedCode    = patchedCode;
    }

    /**
     * Raw status code as given to the constructor; its meaning is not interpreted here.
     */
    public int getOK() {
        return ok;
    }

    public int getReturnValue() {
        return returnValue;
    }

    /**
     * Returns the name of the library in which the patch was detected.
     */
    public String getHookedLibrary() {
        return hookedLibrary;
    }

    /**
     * Returns the name of the function that was patched.
     */
    public String getHookedFunction() {
        return hookedFunction;
    }

    /**
     * Returns the name of the library that is supposed to contain the function to hook.
     */
    public String getTargetLibrary() {
        return targetLibrary;
    }

    /**
     * Returns the name of the function to hook.
     */
    public String getTargetFunction() {
        return targetFunction;
    }

    /**
     * Returns the original code that was patched.
     */
    public String getOriginalCode() {
        // Null when the report was built with the two-argument constructor.
        return originalCode;
    }

    /**
     * Returns the patch that was detected.
     */
    public String getPatchedCode() {
        return patchedCode;
    }
}

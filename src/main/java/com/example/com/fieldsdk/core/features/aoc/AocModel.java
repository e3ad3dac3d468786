/*
 * Holds the aoc feature's state: whether the mode is on, and the nominal current. AocDataHandler
 * fills both on read. On write, AocScriptV1.writeAllValues sends the current and always writes the
 * mode as on, whatever this flag holds.
 */
package com.example.com.fieldsdk.core.features.aoc;

import com.example.com.fieldsdk.core.features.Model;

/**
 * Model class for aocV1
 */
public class AocModel implements Model {

    private boolean isAocMode;
    private int aocNominalCurrent;

    public boolean getAocMode() {
        return isAocMode;
    }

    public void setAocMode(boolean aocMode) {
        isAocMode = aocMode;
    }

    public int getAocNominalCurrent() {
        return aocNominalCurrent;
    }

    public void setAocNominalCurrent(int aocNominalCurrent) {
        this.aocNominalCurrent = aocNominalCurrent;
    }

    @Override
    public String toString() {
        return "AOCModel{" +
                "aocMode=" + isAocMode +
                ", aocNominalCurrent=" + aocNominalCurrent +
                '}';
    }
}

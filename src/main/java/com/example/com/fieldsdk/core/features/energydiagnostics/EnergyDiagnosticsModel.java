/*
 * Holds one energy diagnostics readout: a validity flag, a start counter and two on-time values.
 * The data handler sets each of them from its own byte range in the device memory bank. Every
 * setter logs the new value at debug level before storing it, and toString prints all four fields
 * for logging.
 */
package com.example.com.fieldsdk.core.features.energydiagnostics;

import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;

public class EnergyDiagnosticsModel implements Model {

    /**
     * Log tag shared by every setter.
     */
    private static final String TAG = "EnergyDiagnosticsModel";
    private boolean readoutStatus; // indicates whether the data read from the memory is valid (4 bytes index)
    private int systemStartCounter; // data 2 bytes long (6 bytes index)
    private int systemOnTime; // data 4 bytes long (8 bytes index)
    private int lampOnTime; // data 4 bytes long (12 bytes index)

    public boolean isReadoutStatus() {
        return readoutStatus;
    }

    public void setReadoutStatus(boolean readoutStatus) {
        // Logging comes before the assignment, so the log shows each value as it arrives from the
        // device.
        ALog.d(TAG, "setReadoutStatus = " + readoutStatus);
        this.readoutStatus = readoutStatus;
    }

    public int getSystemStartCounter() {
        return systemStartCounter;
    }

    public void setSystemStartCounter(int systemStartCounter) {
        ALog.d(TAG, "setSystemStartCounter = " + systemStartCounter);
        this.systemStartCounter = systemStartCounter;
    }

    public int getSystemOnTime() {
        return systemOnTime;
    }

    public void setSystemOnTime(int systemOnTime) {
        ALog.d(TAG, "setSystemOnTime = " + systemOnTime);
        this.systemOnTime = systemOnTime;
    }

    public int getLampOnTime() {
        return lampOnTime;
    }

    public void setLampOnTime(int lampOnTime) {
        ALog.d(TAG, "setLampOnTime = " + lampOnTime);
        this.lampOnTime = lampOnTime;
    }

    /**
     * Prints the fields in declaration order, matching the order of their offsets in the memory
     * bank.
     */
    @Override
    public String toString() {
        return "EnergyReportingModel{" +
                "readoutStatus=" + readoutStatus +
                ", systemStartCounter=" + systemStartCounter +
                ", systemOnTime=" + systemOnTime +
                ", lampOnTime=" + lampOnTime +
                '}';
    }
}

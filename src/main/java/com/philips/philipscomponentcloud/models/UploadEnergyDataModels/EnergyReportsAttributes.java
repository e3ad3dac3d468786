package com.philips.philipscomponentcloud.models.UploadEnergyDataModels;

import com.google.gson.annotations.SerializedName;

public class EnergyReportsAttributes {

    /**
     * Kept as the raw string. No date parsing or format check happens here, so any format passes
     * through unchanged.
     */
    @SerializedName("readout_date_time")
    private String readoutDateTime;

    /**
     * Primitive fields have no null state. A key missing from parsed JSON leaves the value at 0,
     * which looks the same as a real reading of 0.
     */
    @SerializedName("actual_power_consumption")
    private float actualPowerConsumption;

    /**
     * The counters are Java int, so any value above Integer.MAX_VALUE (2147483647) cannot be held
     * in these fields.
     */
    @SerializedName("energy_resettable_counter")
    private int energyResettableCounter;

    @SerializedName("energy_total_counter")
    private int energyTotalCounter;

    @SerializedName("diagnostics_start_counter")
    private int diagnosticsStartCounter;

    @SerializedName("diagnostics_system_on")
    private int diagnosticsSystemOn;

    @SerializedName("diagnostics_lamp_on")
    private int diagnosticsLampOn;

    /**
     * get Actual Power Consumption
     * @return Actual Power Consumption
     */
    public float getActualPowerConsumption() {
        return actualPowerConsumption;
    }

    /**
     * Set actual power consumption to ES request
     * @param actualPowerConsumption to set
     */
    public void setActualPowerConsumption(float actualPowerConsumption) {
        this.actualPowerConsumption = actualPowerConsumption;
    }

    /**
     * get Diagnostic Lamp On Time
     * @return Diagnostics Lamp On
     */
    public int getDiagnosticsLampOn() {
        return diagnosticsLampOn;
    }

    /**
     * set Diagnostic lamp on Time to ES
     * @param diagnosticsLampOn to set
     */
    public void setDiagnosticsLampOn(int diagnosticsLampOn) {
        this.diagnosticsLampOn = diagnosticsLampOn;
    }

    /**
     * get Diagnostic Start Counter
     * @return Diagnostics Start Counter
     */
    public int getDiagnosticsStartCounter() {
        return diagnosticsStartCounter;
    }

    /**
     * set Diagnostic Start Counter to ES
     * @param diagnosticsStartCounter to set
     */
    public void setDiagnosticsStartCounter(int diagnosticsStartCounter) {
        this.diagnosticsStartCounter = diagnosticsStartCounter;
    }

    /**
     * get Diagnostic System On
     * @return Diagnostics System On
     */
    public int getDiagnosticsSystemOn() {
        return diagnosticsSystemOn;
    }

    /**
     * set Diagnostic System On to ES
     * @param diagnosticsSystemOn to set
     */
    public void setDiagnosticsSystemOn(int diagnosticsSystemOn) {
        this.diagnosticsSystemOn = diagnosticsSystemOn;
    }

    /**
     * Get Energy Resettable Counter
     * @return Energy Resettable Counter
     */
    public int getEnergyResettableCounter() {
        return energyResettableCounter;
    }

    /**
     * set Energy Resettable Counter to ES
     * @param energyResettableCounter to set
     */
    public void setEnergyResettableCounter(int energyResettableCounter) {
        this.energyResettableCounter = energyResettableCounter;
    }

    /**
     * Get Energy Total Counter
     * @return Energy Total Counter
     */
    public int getEnergyTotalCounter() {
        return energyTotalCounter;
    }

    /**
     * set Energy Total Counter
     * @param energyTotalCounter to set
     */
    public void setEnergyTotalCounter(int energyTotalCounter) {
        this.energyTotalCounter = energyTotalCounter;
    }

    /**
     * get Reading Date and Time
     * @return ReadOut date and Time
     */
    public String getReadoutDateTime() {
        return readoutDateTime;
    }

    /**
     * set Reading Date and Time
     * @param readoutDateTime to set
     */
    public void setReadoutDateTime(String readoutDateTime) {
        this.readoutDateTime = readoutDateTime;
    }
}

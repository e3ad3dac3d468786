/*
 * Holds one readout of a luminaire driver's energy and diagnostics counters and derives display
 * values from them. Setters store raw values, and the two on-time counters are stored in seconds
 * while their getters return whole hours. The percentage method reads the raw seconds, but average
 * power divides getEnergyConsumedInWh by the hour-truncated lamp-on getter, so its result depends
 * on energyTotalCounter, unit and lamp-on time all being set.
 */
package com.philips.simpleset.business.persistenceduplication;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

public class EnergyConsumption implements Serializable {

    private static final int ZERO = 0;
    private static final int BASE_TEN = 10;
    private static final int SECONDS_IN_HOUR = 3600;

    private boolean energyDiagnosticsReadoutStatus;
    private boolean energyMeasurementReadoutStatus;
    private int unit;
    private Calendar readoutDateTime;
    private long energyTotalCounter;
    private int energyResettableCounter;
    private int actualPowerConsumption;
    private int diagnosticsStartCounter;
    private int diagnosticsSystemOn;
    private int diagnosticsLampOn;

    public boolean getEnergyDiagnosticsReadoutStatus() {
        return this.energyDiagnosticsReadoutStatus;
    }

    public void setEnergyDiagnosticsReadoutStatus(boolean status) {
        this.energyDiagnosticsReadoutStatus = status;
    }

    public boolean getEnergyMeasurementReadoutStatus() {
        return this.energyMeasurementReadoutStatus;
    }

    public void setEnergyMeasurementReadoutStatus(boolean status) {
        this.energyMeasurementReadoutStatus = status;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public Calendar getReadoutDateTime() {
        return readoutDateTime;
    }

    public void setReadoutDateTime(Calendar readoutDateTime) {
        this.readoutDateTime = readoutDateTime;
    }

    public long getEnergyTotalCounter() {
        return energyTotalCounter;
    }

    public void setEnergyTotalCounter(long energyTotalCounter) {
        this.energyTotalCounter = energyTotalCounter;
    }

    public int getEnergyResettableCounter() {
        return energyResettableCounter;
    }

    public void setEnergyResettableCounter(int energyResettableCounter) {
        this.energyResettableCounter = energyResettableCounter;
    }

    public int getActualPowerConsumption() {
        return actualPowerConsumption;
    }

    public void setActualPowerConsumption(int actualPowerConsumption) {
        this.actualPowerConsumption = actualPowerConsumption;
    }

    public int getDiagnosticsStartCounter() {
        return diagnosticsStartCounter;
    }

    public void setDiagnosticsStartCounter(int diagnosticsStartCounter) {
        this.diagnosticsStartCounter = diagnosticsStartCounter;
    }

    public int getDiagnosticsSystemOn() {
        // Integer division truncates to whole hours, so 5399 seconds gives 1.
        return diagnosticsSystemOn / SECONDS_IN_HOUR;
    }

    public void setDiagnosticsSystemOn(int diagnosticsSystemOn) {
        this.diagnosticsSystemOn = diagnosticsSystemOn;
    }

    public int getDiagnosticsLampOn() {
        return diagnosticsLampOn / SECONDS_IN_HOUR;
    }

    public void setDiagnosticsLampOn(int diagnosticsLampOn) {
        this.diagnosticsLampOn = diagnosticsLampOn;
    }

    public int getPercentageOn() {
        if (diagnosticsSystemOn == ZERO)
            return ZERO;

        // Uses the raw seconds rather than the hour getters, so on-times under an hour still
        // count: 1800 s of lamp time over 3600 s of system time gives 0.5 * 100 = 50.
        return (int) Math.round(((double) (diagnosticsLampOn) / (diagnosticsSystemOn)) * 100);
    }

    public int getPercentageDim() {
        // Dim percentage is not provided; always zero
        return ZERO;
    }

    public double getEnergyConsumedInWh() {
        // Scales the counter by ten to the power unit, so a negative unit moves the decimal point
        // left: counter 1234 with unit -1 gives 123.4.
        double consumed = energyTotalCounter * Math.pow(BASE_TEN, unit);
        return consumed;
    }

    public double getAveragePowerConsumption() {
        // The lamp-on getter truncates to whole hours, so any lamp-on time under 3600 seconds
        // returns 0 here instead of dividing by zero.
        if (getDiagnosticsLampOn() == ZERO) return ZERO;
        // Divides energy by whole lamp-on hours: 250 with 7200 seconds (2 hours) gives 125.0.
        double averagePower = getEnergyConsumedInWh() / getDiagnosticsLampOn();
        BigDecimal bd = BigDecimal.valueOf(averagePower);
        // BigDecimal.valueOf takes the double's shortest decimal form, so HALF_UP rounding to one
        // decimal turns 41.65 into 41.7 as written.
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}

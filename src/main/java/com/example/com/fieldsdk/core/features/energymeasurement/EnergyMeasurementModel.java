/*
 * Holds one energy readout: the consumed total, its unit code, and whether the device flagged the
 * measurement as valid. The handler fills it through the setters, and the total and status setters
 * also log each new value at debug level.
 */
package com.example.com.fieldsdk.core.features.energymeasurement;

import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;

public class EnergyMeasurementModel implements Model {
    private static final String TAG = "EnergyMeasurementModel";
//energyConsumedTotalcan range from 0x000000000000 to 0xFFFFFFFFFFFF ,i.e 0 to 281474976710655 in long.

    private int unit;
    /**
     * A long holds every six-byte total without going negative, which an int could not do.
     */
    private long energyConsumedTotal;
    /**
     * True only when the status byte read from the device matched the valid marker. It stays false
     * by default until a read sets it.
     */
    private boolean readoutStatusMeasurement;

    public EnergyMeasurementModel() {

    }

    public boolean isReadoutStatusMeasurement() {
        return readoutStatusMeasurement;
    }

    public void setReadoutStatusMeasurement(boolean readoutStatusMeasurement) {
        ALog.d(TAG,"setreadoutStatusMeasurement = "+readoutStatusMeasurement);
        this.readoutStatusMeasurement = readoutStatusMeasurement;
    }

    public int getEnergyConsumedUnit() {
        return unit;
    }

    public void setEnergyConsumedUnit(int unit) {
        this.unit = unit;
    }

    public long getEnergyConsumedTotal() {
        return energyConsumedTotal;
    }

    public void setEnergyConsumedTotal(long energyConsumedTotal) {
        ALog.d(TAG,"setEnergyConsumedTotal = "+energyConsumedTotal);
        this.energyConsumedTotal = energyConsumedTotal;
    }

    @Override
    public String toString() {
        return "EnergyReportingModel{" +
                ", readoutStatusMeasurement=" + readoutStatusMeasurement +
                ", unit=" + unit +
                ", energyConsumedTotal=" + energyConsumedTotal +
                '}';
    }
}

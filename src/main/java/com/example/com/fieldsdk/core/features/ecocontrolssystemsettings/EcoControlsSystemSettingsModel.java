/*
 * Holds the three on/off settings that the data handler reads from and writes to the device. There
 * are plain fields with no checks, so every value is false until it is set.
 */
package com.example.com.fieldsdk.core.features.ecocontrolssystemsettings;

import com.example.com.fieldsdk.core.features.Model;

public class EcoControlsSystemSettingsModel implements Model {
    /**
     * readValues fills these fields and writeValues reads them back.
     */
    private boolean sensorLed;
    private boolean occupancyEnabled;
    private boolean daylightBasedControl;

    public boolean isSensorLed() {
        return sensorLed;
    }

    public void setSensorLed(boolean sensorLed) {
        this.sensorLed = sensorLed;
    }

    public boolean isOccupancyEnabled() {
        return occupancyEnabled;
    }

    public void setOccupancyEnabled(boolean occupancyEnabled) {
        this.occupancyEnabled = occupancyEnabled;
    }

    public boolean isDaylightBasedControl() {
        return daylightBasedControl;
    }

    public void setDaylightBasedControl(boolean daylightBasedControl) {
        this.daylightBasedControl = daylightBasedControl;
    }
}

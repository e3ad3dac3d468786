package com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching;

import com.example.com.fieldsdk.core.features.Model;

/**
 * The Model class for DaylightDependentOverrideSwitching. Contains properties for DaylightDependentOverride and
 * DaylightDependentSwitching.
 *
 *
 */

public class DaylightDependentOverrideSwitchingModel implements Model {

    private boolean daylightOverride;
    private boolean daylightSwitching;

    /**
     * Checks if is day light override.
     *
     * @return true, if is day light override
     */
    public boolean isDayLightOverride() {
        return daylightOverride;
    }

    /**
     * Sets the daylight override.
     *
     * @param daylightOverride the new daylight override
     */
    public void setDaylightOverride(boolean daylightOverride) {
        this.daylightOverride = daylightOverride;
    }

    /**
     * Checks if is day light switching.
     *
     * @return true, if is day light switching
     */
    public boolean isDayLightSwitching() {
        return daylightSwitching;
    }

    /**
     * Sets the daylight switching.
     *
     * @param daylightSwitching the new daylight switching
     */
    public void setDaylightSwitching(boolean daylightSwitching) {
        this.daylightSwitching = daylightSwitching;
    }
}

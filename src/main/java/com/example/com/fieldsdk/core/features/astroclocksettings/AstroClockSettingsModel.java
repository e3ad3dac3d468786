package com.example.com.fieldsdk.core.features.astroclocksettings;

import com.example.com.fieldsdk.core.features.Model;

/**
 * Model class for handle astro clock setting's feature,
 * implementation of the interface {@link Model}
 */
public class AstroClockSettingsModel implements Model {

    private int elevationAngleOffset;
    private boolean astroClockSwitchingEnabled;


    public AstroClockSettingsModel() {
        elevationAngleOffset = 0;
        astroClockSwitchingEnabled = false;
    }

    /**
     * get the elevation offset angle
     *
     * @return elevation offset angle
     */
    public int getElevationAngleOffset() {
        return elevationAngleOffset;
    }

    /**
     * set the elevation offset angle
     *
     * @param elevationAngleOffset elevation offset angle
     */
    public void setElevationAngleOffset(int elevationAngleOffset) {
        this.elevationAngleOffset = elevationAngleOffset;
    }

    /**
     * get astro clock switching status
     *
     * @return false -> disable, true -> enable
     */
    public boolean isAstroClockSwitchingEnabled() {
        return astroClockSwitchingEnabled;
    }

    /**
     * set astro clock switching status
     *
     * @param astroClockSwitchingEnabled sets switching
     */
    public void setAstroClockSwitchingEnabled(boolean astroClockSwitchingEnabled) {
        this.astroClockSwitchingEnabled = astroClockSwitchingEnabled;
    }

}

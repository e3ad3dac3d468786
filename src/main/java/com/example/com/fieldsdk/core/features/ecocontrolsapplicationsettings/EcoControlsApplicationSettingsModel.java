/*
 * Plain holder for the six application settings, passed between the data handler and the script.
 * Fields default to 0, and the setters store any int. Ranges such as 0..120 for hold time or 0..2
 * for occupancy mode are enforced only by the script's read and write methods, so an out-of-range
 * value set here is rejected only when it is written.
 */
package com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings;

import com.example.com.fieldsdk.core.features.Model;

public class EcoControlsApplicationSettingsModel implements Model {

    private int holdTime;
    private int prolongTime;
    private int graceTime;
    private int backgroundLevel;
    private int occupancyMode;
    private int ecoOnLevel;

    public int getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }

    public int getProlongTime() {
        return prolongTime;
    }

    public void setProlongTime(int prolongTime) {
        this.prolongTime = prolongTime;
    }

    public int getGraceTime() {
        return graceTime;
    }

    public void setGraceTime(int graceTime) {
        this.graceTime = graceTime;
    }

    public int getBackgroundLevel() {
        return backgroundLevel;
    }

    public void setBackgroundLevel(int backgroundLevel) {
        this.backgroundLevel = backgroundLevel;
    }

    public int getOccupancyMode() {
        return occupancyMode;
    }

    public void setOccupancyMode(int occupancyMode) {
        this.occupancyMode = occupancyMode;
    }

    public int getEcoOnLevel() {
        return ecoOnLevel;
    }

    public void setEcoOnLevel(int ecoOnLevel) {
        this.ecoOnLevel = ecoOnLevel;
    }
}

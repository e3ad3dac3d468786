/*
 * Extends the upload parameter model with ten sensor settings, so one object carries both groups.
 * Gson writes the superclass fields too, giving five PascalCase keys from the parent plus ten
 * snake_case keys declared here. The accessors only read or write the fields.
 */
package com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * None of these keys repeats a parent key. Gson rejects a class whose own and inherited fields
 * declare the same JSON name, so a new field here must not reuse one of the parent's five keys.
 */
public class EasySenseUploadParametersVerV2Model extends EasySenseUploadParametersVerV1Model {

    /**
     * Booleans default to false, both on a new object and when the key is missing on read.
     */
    @Expose
    @SerializedName("sensor_led_enabled")
    private boolean sensorLedEnabled;

    @Expose
    @SerializedName("occupancy_sensing_enabled")
    private boolean occupancySensingEnabled;

    @Expose
    @SerializedName("daylight_sensing_enabled")
    private boolean daylightSensingEnabled;

    /**
     * Level and time settings are raw ints stored as given, with no range check, and a missing key
     * reads as 0.
     */
    @Expose
    @SerializedName("eco_on_level")
    private int ecoOnLevel;

    @Expose
    @SerializedName("occupancy_mode")
    private int occupancyMode;

    @Expose
    @SerializedName("prolong_time")
    private int prolongTime;

    @Expose
    @SerializedName("grace_time")
    private int graceTime;

    @Expose
    @SerializedName("hold_time")
    private int holdTime;

    @Expose
    @SerializedName("back_ground_level")
    private int backGroundLevel;

    @Expose
    @SerializedName("field_task_tuning")
    private int fieldTaskTuning;

    public int getFieldTaskTuning() { return fieldTaskTuning; }

    public void setFieldTaskTuning(int fieldTaskTuning) { this.fieldTaskTuning = fieldTaskTuning; }

    public int getBackGroundLevel() { return backGroundLevel; }

    public void setBackGroundLevel(int backGroundLevel) { this.backGroundLevel = backGroundLevel; }

    public int getHoldTime() { return holdTime; }

    public void setHoldTime(int holdTime) { this.holdTime = holdTime; }

    public int getGraceTime() { return graceTime; }

    public void setGraceTime(int graceTime) { this.graceTime = graceTime; }

    public int getProlongTime() { return prolongTime; }

    public void setProlongTime(int prolongTime) { this.prolongTime = prolongTime; }

    public int getOccupancyMode() { return occupancyMode; }

    public void setOccupancyMode(int occupancyMode) { this.occupancyMode = occupancyMode; }

    public int getEcoOnLevel() { return ecoOnLevel; }

    public void setEcoOnLevel(int ecoOnLevel) { this.ecoOnLevel = ecoOnLevel; }

    public boolean isDaylightSensingEnabled() { return daylightSensingEnabled; }

    public void setDaylightSensingEnabled(boolean daylightSensingEnabled) {
        this.daylightSensingEnabled = daylightSensingEnabled;
    }

    public boolean isOccupancySensingEnabled() { return occupancySensingEnabled; }

    public void setOccupancySensingEnabled(boolean occupancySensingEnabled){
        this.occupancySensingEnabled=occupancySensingEnabled;
    }

    public boolean isSensorLedEnabled() { return sensorLedEnabled; }

    public void setSensorLedEnabled(boolean sensorLedEnabled){this.sensorLedEnabled=sensorLedEnabled;}
}

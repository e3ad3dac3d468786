/*
 * Carries one sensor configuration for upload as a Gson-mapped bean: top-level settings under
 * snake_case keys plus a nested parameters object. Each field pairs a @SerializedName key with
 * @Expose, and the accessors only read or write the field, with no validation or derived values. A
 * caller fills it through the setters, and Gson writes the fields, with the nested parameters
 * becoming a JSON object under "parameters".
 */
package com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EasySenseConfigsAttributes {

    @SerializedName("profile_name")
    @Expose
    private String profileName;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("configuration_date_time")
    @Expose
    private String configurationDateTime;

    @SerializedName("firmware_major_version")
    @Expose
    private int firmwareMajorVersion;

    @SerializedName("firmware_minor_version")
    @Expose
    private int firmwareMinorVersion;

    /**
     * Timing and level settings are raw ints with no unit or range enforced, so 0 is both a valid
     * value and what Gson leaves when the key is absent.
     */
    @SerializedName("field_task_tuning")
    @Expose
    private int fieldTaskTuning;

    @SerializedName("back_ground_level")
    @Expose
    private int backGroundLevel;

    @SerializedName("hold_time")
    @Expose
    private int holdTime;

    @SerializedName("grace_time")
    @Expose
    private int graceTime;

    @SerializedName("prolong_time")
    @Expose
    private int prolongTime;

    @SerializedName("occupancy_mode")
    @Expose
    private int occupancyMode;

    @SerializedName("eco_on_level")
    @Expose
    private int ecoOnLevel;

    /**
     * These three booleans and the int settings above use the same keys as fields in
     * EasySenseUploadParametersVerV2Model; they sit at different nesting levels, so Gson sees no
     * clash.
     */
    @SerializedName("daylight_sensing_enabled")
    @Expose
    private boolean daylightSensingEnabled;

    @SerializedName("occupancy_sensing_enabled")
    @Expose
    private boolean occupancySensingEnabled;

    @SerializedName("sensor_led_enabled")
    @Expose
    private boolean sensorLedEnabled;

    /**
     * The field is declared as the V1 model, so reading JSON builds a V1 object and drops any
     * V2-only keys. When writing, Gson uses the value's runtime class, so a V2 instance set here
     * also writes its extra keys. A null value is left out of the output unless the Gson instance
     * serializes nulls.
     */
    @SerializedName("parameters")
    @Expose
    private EasySenseUploadParametersVerV1Model parameters;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getConfigurationDateTime() {
        return configurationDateTime;
    }

    public void setConfigurationDateTime(String configurationDateTime) {
        this.configurationDateTime = configurationDateTime;
    }

    public int getFirmwareMajorVersion() {
        return firmwareMajorVersion;
    }

    public void setFirmwareMajorVersion(int firmwareMajorVersion) {
        this.firmwareMajorVersion = firmwareMajorVersion;
    }

    public int getFirmwareMinorVersion() {
        return firmwareMinorVersion;
    }

    public void setFirmwareMinorVersion(int firmwareMinorVersion) {
        this.firmwareMinorVersion = firmwareMinorVersion;
    }

    public int getFieldTaskTuning() {
        return fieldTaskTuning;
    }

    public void setFieldTaskTuning(int fieldTaskTuning) {
        this.fieldTaskTuning = fieldTaskTuning;
    }

    public int getBackGroundLevel() {
        return backGroundLevel;
    }

    public void setBackGroundLevel(int backGroundLevel) {
        this.backGroundLevel = backGroundLevel;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }

    public int getGraceTime() {
        return graceTime;
    }

    public void setGraceTime(int graceTime) {
        this.graceTime = graceTime;
    }

    public int getProlongTime() {
        return prolongTime;
    }

    public void setProlongTime(int prolongTime) {
        this.prolongTime = prolongTime;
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

    public boolean isDaylightSensingEnabled() {
        return daylightSensingEnabled;
    }

    public void setDaylightSensingEnabled(boolean daylightSensingEnabled) {
        this.daylightSensingEnabled = daylightSensingEnabled;
    }

    public boolean isOccupancySensingEnabled() {
        return occupancySensingEnabled;
    }

    public void setOccupancySensingEnabled(boolean occupancySensingEnabled) {
        this.occupancySensingEnabled = occupancySensingEnabled;
    }

    public boolean isSensorLedEnabled() {
        return sensorLedEnabled;
    }

    public void setSensorLedEnabled(boolean sensorLedEnabled) {
        this.sensorLedEnabled = sensorLedEnabled;
    }

    /**
     * Returns the held reference itself, so changes made through it show up in later
     * serialization.
     */
    public EasySenseUploadParametersVerV1Model getParameters() {
        return parameters;
    }

    public void setParameters(EasySenseUploadParametersVerV1Model parameters) {
        this.parameters = parameters;
    }
}

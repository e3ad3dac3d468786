/*
 * Holds the settings of one driver configuration as a Gson-mapped bean. Each field pairs a
 * @SerializedName, which gives its snake_case JSON key, with an @Expose mark. The getters and
 * setters only read and write that field. Callers fill the object through the setters, and Gson
 * then reads the fields directly, so the method names play no part in the JSON. No value is
 * checked or range-limited here.
 */
package com.philips.philipscomponentcloud.models.UploadDriverConfigsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills fields by reflection, so an absent key leaves an int at 0, a boolean at false, the
 * float at 0.0 and a String at null; nothing marks a value as unset.
 */
public class LumenSelectDriverConfigsAttributes {
    @SerializedName("profile_name")
    @Expose
    private String profileName;

    @SerializedName("location")
    @Expose
    private String location;

    /**
     * Kept as text; no date format is applied or checked here.
     */
    @SerializedName("configuration_date_time")
    @Expose
    private String configurationDateTime;

    /**
     * The version is split into two ints: major 2 and minor 5 are written as
     * "firmware_major_version":2 and "firmware_minor_version":5, not as one "2.5" string.
     */
    @SerializedName("firmware_major_version")
    @Expose
    private int firmwareMajorVersion;

    @SerializedName("firmware_minor_version")
    @Expose
    private int firmwareMinorVersion;

    @SerializedName("alo_enabled")
    @Expose
    private boolean aloEnabled;

    @SerializedName("alo_percentage")
    @Expose
    private int aloPercentage;

    @SerializedName("aoc_enabled")
    @Expose
    private boolean aocEnabled;

    @SerializedName("aoc_value")
    @Expose
    private int aocValue;

    @SerializedName("dali_psu_enabled")
    @Expose
    private boolean daliPsuEnabled;

    @SerializedName("lumen_value")
    @Expose
    private int lumenValue;

    /**
     * A float, so fractional values survive the round trip within float precision.
     */
    @SerializedName("power_after_lumen_select")
    @Expose
    private float powerAfterLumenSelect;

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public boolean isAloEnabled() {
        return aloEnabled;
    }

    public void setAloEnabled(boolean aloEnabled) {
        this.aloEnabled = aloEnabled;
    }

    public int getAloPercentage() {
        return aloPercentage;
    }

    public void setAloPercentage(int aloPercentage) {
        this.aloPercentage = aloPercentage;
    }

    public boolean isAocEnabled() {
        return aocEnabled;
    }

    public void setAocEnabled(boolean aocEnabled) {
        this.aocEnabled = aocEnabled;
    }

    public int getAocValue() {
        return aocValue;
    }

    public void setAocValue(int aocValue) {
        this.aocValue = aocValue;
    }

    public boolean isDaliPsuEnabled() {
        return daliPsuEnabled;
    }

    public void setDaliPsuEnabled(boolean daliPsuEnabled) {
        this.daliPsuEnabled = daliPsuEnabled;
    }

    public int getLumenValue() {
        return lumenValue;
    }

    public void setLumenValue(int lumenValue) {
        this.lumenValue = lumenValue;
    }

    public float getPowerAfterLumenSelect() {
        return powerAfterLumenSelect;
    }

    public void setPowerAfterLumenSelect(float powerAfterLumenSelect) {
        this.powerAfterLumenSelect = powerAfterLumenSelect;
    }
}

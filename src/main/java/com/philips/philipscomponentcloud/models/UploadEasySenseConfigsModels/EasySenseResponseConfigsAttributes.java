/*
 * Receives a stored sensor configuration from JSON: the same settings as the upload model plus
 * identifiers, creation text and coordinates, with nested parameters in an inner class. The fields
 * carry @SerializedName but no @Expose, so only a Gson that does not filter on @Expose fills them.
 * Gson sets the fields directly, and the getters and setters pass values through with no checks or
 * conversions.
 */
package com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels;

import com.google.gson.annotations.SerializedName;

public class EasySenseResponseConfigsAttributes {

    /**
     * A plain int, so a missing key leaves it at 0, which can't be told apart from a real zero.
     */
    @SerializedName("svn_revision")
    private int svnRevision;

    /**
     * An int, so a JSON value above 2147483647 or a fractional one makes Gson fail the whole
     * parse.
     */
    @SerializedName("configuration_id")
    private int configurationId;

    /**
     * Both date fields stay as text exactly as received; nothing here parses or compares them.
     */
    @SerializedName("configuration_date_time")
    private String configurationDateTime;

    @SerializedName("created")
    private String created;

    @SerializedName("profile_name")
    private String profileName;

    /**
     * Location and profile name arrive as free text, and are null when absent.
     */
    @SerializedName("location")
    private String location;

    /**
     * Held as double, so a fractional coordinate in the JSON is kept.
     */
    @SerializedName("latitude")
    private double latitude;

    /**
     * As with latitude, a missing key yields 0.0, which is also a valid coordinate.
     */
    @SerializedName("longitude")
    private double longitude;

    /**
     * The version arrives as two separate ints: "firmware_major_version":3 and
     * "firmware_minor_version":1 give 3 and 1 here, and a missing key reads as 0.
     */
    @SerializedName("firmware_major_version")
    private int firmwareMajorVersion;

    @SerializedName("firmware_minor_version")
    private int firmwareMinorVersion;

    @SerializedName("field_task_tuning")
    private int fieldTaskTuning;

    @SerializedName("back_ground_level")
    private int backGroundLevel;

    @SerializedName("hold_time")
    private int holdTime;

    @SerializedName("grace_time")
    private int graceTime;

    @SerializedName("prolong_time")
    private int prolongTime;

    @SerializedName("occupancy_mode")
    private int occupancyMode;

    @SerializedName("eco_on_level")
    private int ecoOnLevel;

    /**
     * The sensing flags read false when their key is missing, so false alone does not prove the
     * feature was reported off.
     */
    @SerializedName("daylight_sensing_enabled")
    private boolean daylightSensingEnabled;

    @SerializedName("occupancy_sensing_enabled")
    private boolean occupancySensingEnabled;

    @SerializedName("sensor_led_enabled")
    private boolean sensorLedEnabled;

    /**
     * Keys inside this object are snake_case, such as "dds_enable", while the upload parameter
     * model uses "DdsEnable", so the upload model can't be reused to read this object. The field
     * stays null when the key is absent.
     */
    @SerializedName("parameters")
    private Parameters parameters;

    public int getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getConfigurationDateTime() {
        return configurationDateTime;
    }

    public void setConfigurationDateTime(String configurationDateTime) {
        this.configurationDateTime = configurationDateTime;
    }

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public int getSvnRevision() {
        return svnRevision;
    }

    public void setSvnRevision(int svnRevision) {
        this.svnRevision = svnRevision;
    }

    public boolean isSensorLedEnabled() {
        return sensorLedEnabled;
    }

    public void setSensorLedEnabled(boolean sensorLedEnabled) {
        this.sensorLedEnabled = sensorLedEnabled;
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

    public int getBackGroundLevel() {
        return backGroundLevel;
    }

    public void setBackGroundLevel(int backGroundLevel) {
        this.backGroundLevel = backGroundLevel;
    }

    public int getFieldTaskTuning() {
        return fieldTaskTuning;
    }

    public void setFieldTaskTuning(int fieldTaskTuning) {
        this.fieldTaskTuning = fieldTaskTuning;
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

    /**
     * Returns the object Gson built for "parameters", or null when the response had none.
     */
    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Holds the five group parameters of the response under snake_case keys; a missing boolean
     * reads as false and the int as 0.
     */
    class Parameters {

        /**
         * The field name ddsEnabled differs from the key "dds_enable"; Gson matches by the
         * annotation, so the key, not the field name, must match the JSON spelling.
         */
        @SerializedName("dds_enable")
        private boolean ddsEnabled;

        @SerializedName("ddo_enable")
        private boolean ddoEnable;

        /**
         * An int passed through unmapped; the meaning of each number is not defined here.
         */
        @SerializedName("group_light_behaviour")
        private int groupLightBehaviour;

        /**
         * The key "occ_sharing_enabled" maps to the longer field name occupancySharingEnabled, so
         * renaming the field does not affect parsing.
         */
        @SerializedName("occ_sharing_enabled")
        private boolean occupancySharingEnabled;

        @SerializedName("dwell_time_enabled")
        private boolean dwellTimeEnabled;

        /**
         * Accessor names differ in form between the pairs (isDdoEnable versus isDdsEnabled); only
         * the field annotations decide the JSON keys.
         */
        public boolean isDdoEnable() {
            return ddoEnable;
        }

        public void setDdoEnable(boolean ddoEnable) {
            this.ddoEnable = ddoEnable;
        }

        public boolean isDdsEnabled() {
            return ddsEnabled;
        }

        public void setDdsEnabled(boolean ddsEnabled) {
            this.ddsEnabled = ddsEnabled;
        }

        public boolean isDwellTimeEnabled() {
            return dwellTimeEnabled;
        }

        public void setDwellTimeEnabled(boolean dwellTimeEnabled) {
            this.dwellTimeEnabled = dwellTimeEnabled;
        }

        public boolean isOccupancySharingEnabled() {
            return occupancySharingEnabled;
        }

        public void setOccupancySharingEnabled(boolean occupancySharingEnabled) {
            this.occupancySharingEnabled = occupancySharingEnabled;
        }

        public int getGroupLightBehaviour() {
            return groupLightBehaviour;
        }

        public void setGroupLightBehaviour(int groupLightBehaviour) {
            this.groupLightBehaviour = groupLightBehaviour;
        }
    }
}

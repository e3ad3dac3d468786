/*
 * Carries one EasySense configuration record as Gson reads it from JSON: scalar settings, sensing
 * flags and timing values, plus a nested Parameters object and three IdAndType references for
 * added_by, tool and easy_sense. Each field is tied to a snake_case key by @SerializedName, and
 * the accessors only copy values. No field here carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation() would leave everything at its default. Primitive fields
 * cannot tell a missing key from an explicit zero or false.
 */
package com.philips.philipscomponentcloud.models.DownloadProfiles;

import com.google.gson.annotations.SerializedName;

public class EasySenseLatestConfigurationData {

    /**
     * An int id: a JSON value too large for an int or with a fraction makes Gson fail the whole
     * parse rather than truncate it.
     */
    @SerializedName("configuration_id")
    private int configurationId;
    /**
     * Two separate timestamps, both raw strings with no parsing, so comparing or ordering them is
     * left to the caller.
     */
    @SerializedName("created")
    private String created;
    @SerializedName("configuration_date_time")
    private String configurationDateTime;
    /**
     * Free-text strings that are null when their keys are absent.
     */
    @SerializedName("profile_name")
    private String profileName;
    @SerializedName("location")
    private String location;
    /**
     * Latitude and longitude are doubles, so a coordinate with a fractional part is kept.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * Version parts come as separate ints; a missing key reads as 0, so version 0.0 may mean the
     * keys were absent.
     */
    @SerializedName("firmware_major_version")
    private int firmwareMajorVersion;
    @SerializedName("firmware_minor_version")
    private int firmwareMinorVersion;
    @SerializedName("svn_revision")
    private int svnRevision;
    /**
     * Booleans default to false when their key is missing, so an absent flag reads as disabled.
     */
    @SerializedName("sensor_led_enabled")
    private boolean sensorLedEnabled;
    @SerializedName("daylight_sensing_enabled")
    private boolean daylightSensingEnabled;
    @SerializedName("occupancy_sensing_enabled")
    private boolean occupancySensingEnabled;
    /**
     * Timing values are ints, so a fractional value in the JSON fails the parse; they are passed
     * through unchanged.
     */
    @SerializedName("hold_time")
    private int holdTime;
    @SerializedName("prolong_time")
    private int prolongTime;
    @SerializedName("grace_time")
    private int graceTime;
    /**
     * Levels and modes are bare ints with no range checks on set or read, so whatever the JSON
     * holds reaches callers as it is.
     */
    @SerializedName("back_ground_level")
    private int backGroundLevel;
    @SerializedName("field_task_tuning")
    private int fieldTaskTuning;
    @SerializedName("occupancy_mode")
    private int occupancyMode;
    @SerializedName("eco_on_level")
    private int ecoOnLevel;
    /**
     * Null when the "parameters" key is absent or null, so check before reading its flags.
     */
    @SerializedName("parameters")
    private Parameters parameters;
    /**
     * The three references share IdAndType and each is null when its key is missing.
     */
    @SerializedName("added_by")
    private IdAndType addedBy;
    @SerializedName("tool")
    private IdAndType tool;
    @SerializedName("easy_sense")
    private IdAndType easySense;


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
     * Returns the held nested object itself, not a copy, so changes made through it alter this
     * record.
     */
    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public IdAndType getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(IdAndType addedBy) {
        this.addedBy = addedBy;
    }

    public IdAndType getTool() {
        return tool;
    }

    public void setTool(IdAndType tool) {
        this.tool = tool;
    }

    public IdAndType getEasySense() {
        return easySense;
    }

    public void setEasySense(IdAndType easySense) {
        this.easySense = easySense;
    }


    /**
     * Package-private and non-static: code outside this package can call getAddedBy, getTool and
     * getEasySense but cannot name the type, and creating one with new needs an enclosing
     * EasySenseLatestConfigurationData instance. Its id is a String, so both numeric and text ids
     * map without error.
     */
    class IdAndType {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Public but non-static, so a new instance needs an enclosing
     * EasySenseLatestConfigurationData; it groups four feature flags and one behaviour value from
     * the "parameters" object.
     */
    public class Parameters {
        @SerializedName("ddo_enable")
        private boolean ddoEnable;
        /**
         * Java names do not track the key strings exactly, so the annotation, not the field name,
         * must match the server's key.
         */
        @SerializedName("dds_enable")
        private boolean ddsEnabled;
        @SerializedName("dwell_time_enabled")
        private boolean dwellTimeEnabled;
        @SerializedName("occ_sharing_enabled")
        private boolean occupancySharingEnabled;
        /**
         * A bare int with no checks; a missing key gives 0.
         */
        @SerializedName("group_light_behaviour")
        private int groupLightBehaviour;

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

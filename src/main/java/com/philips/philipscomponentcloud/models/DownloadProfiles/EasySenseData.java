/*
 * Gson target for one entry of a downloaded profile list. It is also reused as the attributes of a
 * profile update answer, and the getters return the parsed values unchanged.
 */
package com.philips.philipscomponentcloud.models.DownloadProfiles;

import com.google.gson.annotations.SerializedName;

/**
 * One profile kept in the cloud, with the sensor configuration it was last uploaded with.
 */
public class EasySenseData {
    @SerializedName("uid")
    private int uid;
    @SerializedName("name")
    private String name;
    @SerializedName("location")
    private String location;
    /**
     * Kept as the text the server sent; nothing here parses it into a date.
     */
    @SerializedName("last_updated")
    private String lastUpdated;
    @SerializedName("device_type")
    private int deviceType;
    @SerializedName("profile_type")
    private String profileType;
    /**
     * Parsed into its own nested type, which stays null when the JSON leaves out the key.
     */
    @SerializedName("latest_configuration")
    private EasySenseLatestConfigurationData latestConfiguration;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getProfileType() {
        return profileType;
    }

    public EasySenseLatestConfigurationData getLatestConfiguration() {
        return latestConfiguration;
    }
}

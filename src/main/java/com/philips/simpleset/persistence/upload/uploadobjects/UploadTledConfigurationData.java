/*
 * Carries a TLED configuration record as an Upload that Gson can serialize. It holds the
 * configuration time, profile name, device name, project id and TLED/driver combination id, each
 * sent under the key in its @SerializedName. No field has a default, so the strings stay null and
 * the id stays 0 until set.
 */
package com.philips.simpleset.persistence.upload.uploadobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Upload TLED Configuration Data object
 */
public class UploadTledConfigurationData extends Upload
{

    @Expose
    @SerializedName("ConfigDateTime")
    private String configurationDateTime;

    @Expose
    @SerializedName("ProfileName")
    private String profileName;

    @Expose
    @SerializedName("DeviceName")
    private String deviceName;

    @Expose
    @SerializedName("ProjectId")
    private String projectId;

    /**
     * A long here, while TledConfiguration stores the same "TledDriverCombinationID" value as an
     * int. Copying from it widens without loss, but the JSON keys differ in case ("ID" vs "Id").
     */
    @Expose
    @SerializedName("TledDriverCombinationID")
    private long tledDriverCombinationId;

    public String getConfigurationDateTime()
    {
        return configurationDateTime;
    }

    public void setConfigurationDateTime(String configurationDateTime)
    {
        this.configurationDateTime = configurationDateTime;
    }

    public String getProfileName()
    {
        return profileName;
    }

    public void setProfileName(String profileName)
    {
        this.profileName = profileName;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public long getTledDriverCombinationId()
    {
        return tledDriverCombinationId;
    }

    public void setTledDriverCombinationId(long tledDriverCombinationId)
    {
        this.tledDriverCombinationId = tledDriverCombinationId;
    }

    public String getProjectId()
    {
        return projectId;
    }

    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }

}

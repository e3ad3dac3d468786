/*
 * Abstract holder for upload metadata: a database id, the user and tool, the app and firmware
 * version parts, where the upload was made, and two identifier strings. Each field has a plain
 * getter and setter with no checks, so any value, including null strings, is stored as given.
 * Fields that are never set keep Java's defaults of 0, 0.0 or null.
 */
package com.philips.simpleset.persistence.upload.uploadobjects;

/**
 * The fields of an UploadData row shared by every queued upload.
 */
public abstract class Upload {

    private long databaseId;
    private String userId;
    private int toolId;
    /**
     * The app version is kept as four separate ints rather than one string, so each part is set on
     * its own.
     */
    private int appMajorVersion;
    private int appMinorVersion;
    private int appPatchVersion;
    private int appRcVersion;
    private String location;
    /**
     * Latitude and longitude default to 0.0, so an Upload whose position was never set reads as
     * 0.0, 0.0, the same as a real point at that spot. The location string is separate and is not
     * derived from them.
     */
    private double latitude;
    private double longitude;
    /**
     * uniqueId and uuid are independent strings; setting one leaves the other unchanged.
     */
    private String uniqueId;
    private int firmwareMajorVersion;
    private int firmwareMinorVersion;
    private int svnRevision;
    private String uuid;

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getToolId() {
        return toolId;
    }

    public void setToolId(int toolId) {
        this.toolId = toolId;
    }

    public int getAppMajorVersion() {
        return appMajorVersion;
    }

    public void setAppMajorVersion(int appMajorVersion) {
        this.appMajorVersion = appMajorVersion;
    }

    public int getAppMinorVersion() {
        return appMinorVersion;
    }

    public void setAppMinorVersion(int appMinorVersion) {
        this.appMinorVersion = appMinorVersion;
    }

    public int getAppPatchVersion() {
        return appPatchVersion;
    }

    public void setAppPatchVersion(int appPatchVersion) {
        this.appPatchVersion = appPatchVersion;
    }

    public int getAppRcVersion() {
        return appRcVersion;
    }

    public void setAppRcVersion(int appRcVersion) {
        this.appRcVersion = appRcVersion;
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

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

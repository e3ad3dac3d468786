/*
 * Mutable holder with no constructor arguments. Callers fill it field by field through the setters
 * and read the device uid, the fixture type version and the fixture type uid back through getters.
 */
package com.philips.philipscomponentcloud.models;

/**
 * One record of the luminaire association links: which fixture type a device carries.
 */
public class LuminaireAssociationParserData {
    private String deviceUid;
    private String fixtureTypeVersion;
    private String fixtureTypeUid;
    /**
     * The numeric ids sit beside the text uids and stay 0 until their setters are called.
     */
    private int fixtureTypeId;
    private int deviceId;

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getFixtureTypeVersion() {
        return fixtureTypeVersion;
    }

    public void setFixtureTypeVersion(String fixtureTypeVersion) {
        this.fixtureTypeVersion = fixtureTypeVersion;
    }

    public String getFixtureTypeUid() {
        return fixtureTypeUid;
    }

    public void setFixtureTypeUid(String fixtureTypeUid) {
        this.fixtureTypeUid = fixtureTypeUid;
    }

    public void setFixtureTypeId(int fixtureTypeId) {
        this.fixtureTypeId = fixtureTypeId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}

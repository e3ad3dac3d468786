/*
 * Write-only part of a device creation body. Callers set the firmware version, revision and uid,
 * and Gson writes them under the names held in PCCConstants.
 */
package com.philips.philipscomponentcloud.models.DeviceDataModels;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.constants.PCCConstants;

public class CreateDeviceDataAttributes {
    /**
     * Unset numbers go out as 0, while an unset uid is left out, because Gson skips null fields by
     * default.
     */
    @SerializedName(PCCConstants.FIRMWARE_MAJOR_VERSION)
    private int firmwareMajorVersion;
    @SerializedName(PCCConstants.FIRMWARE_MINOR_VERSION)
    private int firmwareMinorVersion;
    @SerializedName(PCCConstants.SVN_REVISION)
    private int svnRevision;
    @SerializedName(PCCConstants.UID)
    private String uid;

    public void setFirmwareMajorVersion(int firmwareMajorVersion) {
        this.firmwareMajorVersion = firmwareMajorVersion;
    }

    public void setFirmwareMinorVersion(int firmwareMinorVersion) {
        this.firmwareMinorVersion = firmwareMinorVersion;
    }

    public void setSvnRevision(int svnRevision) {
        this.svnRevision = svnRevision;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

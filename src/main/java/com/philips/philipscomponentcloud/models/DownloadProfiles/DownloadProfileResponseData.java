/*
 * Wraps the single object under the response's "data" key as EasySenseProfilesData; it has no
 * @Expose, so a Gson limited to exposed fields skips it.
 */
package com.philips.philipscomponentcloud.models.DownloadProfiles;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;

public class DownloadProfileResponseData extends BaseModel {
    @SerializedName("data")
    private EasySenseProfilesData easySenseProfilesData;

    public EasySenseProfilesData getEasySenseProfilesData() {
        return easySenseProfilesData;
    }

    public void setEasySenseProfilesData(EasySenseProfilesData easySenseProfilesData) {
        this.easySenseProfilesData = easySenseProfilesData;
    }
}

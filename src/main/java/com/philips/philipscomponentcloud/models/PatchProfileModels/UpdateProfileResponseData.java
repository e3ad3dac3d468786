/*
 * Gson target for the answer to a profile update. The profile fields inside data.attributes are
 * parsed straight into EasySenseData, while the type and id beside them are not kept.
 */
package com.philips.philipscomponentcloud.models.PatchProfileModels;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DownloadProfiles.EasySenseData;

/**
 * Answer of a profile update: {"data": {"type": "FixtureProfile", "id": "12", "attributes": {profile}}}.
 */
public class UpdateProfileResponseData extends BaseModel {
    @SerializedName("data")
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData {
        @SerializedName("attributes")
        private EasySenseData attributes;

        public EasySenseData getAttributes() {
            return attributes;
        }
    }
}

/*
 * Gson target for the answer to a sensor configuration upload. Callers go through data and then
 * attributes to reach the returned configuration values, and either level is null when its key is
 * absent.
 */
package com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;

/**
 * Answer of a sensor configuration upload: {"data": {"attributes": {"configuration_id": 5, ...}}}.
 */
public class EasySenseConfigsResponse extends BaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("attributes")
        private EasySenseResponseConfigsAttributes attributes;

        public EasySenseResponseConfigsAttributes getAttributes() {
            return attributes;
        }
    }
}

package com.philips.philipscomponentcloud.models.DeviceDataModels;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;

import java.util.List;

/**
 * Answer of a device look-up by uid: {"data": [{"type": "Devices", "id": "..."}]}, empty when none.
 */
public class DeviceRequestHandlerResponse extends BaseModel {
    /**
     * Empty when no device has the uid, and null if the answer has no "data" member.
     */
    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}

/*
 * Only the new device's id is mapped, and the type in the answer is ignored. getData returns null
 * when "data" is absent.
 */
package com.philips.philipscomponentcloud.models.DeviceDataModels;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;

/**
 * Answer of a device creation: {"data": {"type": "Devices", "id": "..."}}.
 */
public class CreateDeviceRequestHandlerResponse extends BaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The id is kept as text, not as a number.
         */
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}

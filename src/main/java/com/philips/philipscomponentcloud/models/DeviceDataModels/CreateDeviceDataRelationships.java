/*
 * Built from the inside out: fill a Data with type and id, put it in a DeviceType, then pass that
 * to setDeviceType.
 */
package com.philips.philipscomponentcloud.models.DeviceDataModels;

import com.google.gson.annotations.SerializedName;

/**
 * Links a new device to its device type: {"device_type": {"data": {"type": "DeviceTypes", "id": "..."}}}.
 */
public class CreateDeviceDataRelationships {
    /**
     * If this is left null, Gson's default null skipping omits the relationship.
     */
    @SerializedName("device_type")
    private DeviceType deviceType;

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public static class DeviceType {
        @SerializedName("data")
        private Data data;

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data {
            @SerializedName("type")
            private String type;
            @SerializedName("id")
            private String id;

            public void setType(String type) {
                this.type = type;
            }

            /**
             * The setter is spelled setID, but it fills the field written as "id".
             */
            public void setID(String id) {
                this.id = id;
            }
        }
    }
}

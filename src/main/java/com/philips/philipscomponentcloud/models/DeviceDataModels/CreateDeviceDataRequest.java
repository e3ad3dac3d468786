/*
 * Top-level body for PCCConnection.createNewDevice. The caller builds a Data with type, attributes
 * and relationships, then wraps it with setData before sending.
 */
package com.philips.philipscomponentcloud.models.DeviceDataModels;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a device creation: {"data": {"type": "Devices", "attributes": {...}, "relationships": {...}}}.
 */
public class CreateDeviceDataRequest {
    /**
     * There are setters only, and nothing checks that type, attributes or relationships were set.
     * Gson's default null handling leaves any missing part out of the JSON.
     */
    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("type")
        private String type;
        @SerializedName("attributes")
        private CreateDeviceDataAttributes attributes;
        @SerializedName("relationships")
        private CreateDeviceDataRelationships relationships;

        public void setType(String type) {
            this.type = type;
        }

        public void setAttributes(CreateDeviceDataAttributes attributes) {
            this.attributes = attributes;
        }

        public void setRelationships(CreateDeviceDataRelationships relationships) {
            this.relationships = relationships;
        }
    }
}

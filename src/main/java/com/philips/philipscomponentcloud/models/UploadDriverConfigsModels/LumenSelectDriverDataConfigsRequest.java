/*
 * Gson-serialised request body for a driver configuration. The caller fills Data with a type, the
 * attributes object and the relationships object, then sets it on the outer object as the data
 * key; the outer class has only a setter.
 */
package com.philips.philipscomponentcloud.models.UploadDriverConfigsModels;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a driver configuration upload: {"data": {"type": "DriverConfigurations", "attributes": {...},
 * "relationships": {...}}}.
 */
public class LumenSelectDriverDataConfigsRequest {
    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("type")
        private String type;
        /**
         * The attribute fields live in LumenSelectDriverConfigsAttributes, and Gson nests them
         * under attributes.
         */
        @SerializedName("attributes")
        private LumenSelectDriverConfigsAttributes attributes;
        @SerializedName("relationships")
        private LumenSelectDriverRelationships relationships;

        public void setType(String type) {
            this.type = type;
        }

        public void setAttributes(LumenSelectDriverConfigsAttributes attributes) {
            this.attributes = attributes;
        }

        public void setRelationships(LumenSelectDriverRelationships relationships) {
            this.relationships = relationships;
        }
    }
}

/*
 * Gson-serialised request body for a sensor configuration. The caller builds Data from a type, an
 * EasySenseConfigsAttributes object and an EasySenseRelationships object, then sets it on the
 * outer object, which Gson writes under data. It has the same shape as the driver configuration
 * request apart from the types of attributes and relationships.
 */
package com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a sensor configuration upload: {"data": {"type": "EasySenseConfigurations", "attributes": {...},
 * "relationships": {...}}}.
 */
public class EasySenseDataConfigsRequest {
    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("type")
        private String type;
        @SerializedName("attributes")
        private EasySenseConfigsAttributes attributes;
        @SerializedName("relationships")
        private EasySenseRelationships relationships;

        public void setType(String type) {
            this.type = type;
        }

        public void setAttributes(EasySenseConfigsAttributes attributes) {
            this.attributes = attributes;
        }

        public void setRelationships(EasySenseRelationships relationships) {
            this.relationships = relationships;
        }
    }
}

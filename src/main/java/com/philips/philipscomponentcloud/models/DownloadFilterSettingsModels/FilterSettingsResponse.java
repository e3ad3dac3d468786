/*
 * Gson fills both lists, and each is null when its key is absent. A setting is joined to its
 * parameters by comparing getDeviceConfigurationId with Included.getId.
 */
package com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;

import java.util.List;

/**
 * Answer of the filter settings download: each entry of "data" names a setting and refers to one
 * device configuration in "included", which holds its sensitivity parameters.
 */
public class FilterSettingsResponse extends BaseModel {
    @SerializedName("data")
    private List<Data> data;
    @SerializedName("included")
    private List<Included> included;

    public List<Data> getData() {
        return data;
    }

    public List<Included> getIncluded() {
        return included;
    }

    public static class Data {
        @SerializedName("id")
        private String id;
        @SerializedName("attributes")
        private Attributes attributes;
        @SerializedName("relationships")
        private Relationships relationships;

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        /**
         * Walks relationships, device_configurations, data and id, and a missing step throws
         * NullPointerException. For an entry linking to {"id": "7"} it returns "7", which the
         * caller matches against the included entry whose id is "7".
         */
        public String getDeviceConfigurationId() {
            return relationships.deviceConfigurations.data.id;
        }
    }

    public static class Attributes {
        @SerializedName("name")
        private String name;
        @SerializedName("is_default")
        private boolean isDefault;

        public String getName() {
            return name;
        }

        public boolean isDefault() {
            return isDefault;
        }
    }

    /**
     * This class is private, so callers reach the link only through getDeviceConfigurationId.
     */
    private static class Relationships {
        @SerializedName("device_configurations")
        private Reference deviceConfigurations;
    }

    /**
     * Reuses Included for the linked object; only its id is read, through
     * getDeviceConfigurationId.
     */
    private static class Reference {
        @SerializedName("data")
        private Included data;
    }

    public static class Included {
        @SerializedName("id")
        private String id;
        @SerializedName("attributes")
        private IncludedAttributes attributes;

        public String getId() {
            return id;
        }

        /**
         * Returns the parsed parameters object of this included entry. It throws
         * NullPointerException when the entry has no attributes.
         */
        public JsonObject getParameters() {
            return attributes.parameters;
        }
    }

    private static class IncludedAttributes {
        @SerializedName("parameters")
        private JsonObject parameters;
    }
}

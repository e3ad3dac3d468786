/*
 * Gson-serialised body for creating a profile. An Attributes object goes into
 * ProfileUploadBodyData along with the type, and that goes under the data key of the outer object.
 * Unlike UpdateProfilePostData, no id is sent inside data.
 */
package com.philips.philipscomponentcloud.models.ProfileUploadModels;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a new profile: {"data": {"type": "FixtureProfile", "attributes": {...}}}; the
 * configuration id is the one the EasySense configuration upload returned.
 */
public class ProfileUploadPostData {
    @SerializedName("data")
    private ProfileUploadBodyData profileUploadBodyData;

    public void setProfileUploadBodyData(ProfileUploadBodyData profileUploadBodyData) {
        this.profileUploadBodyData = profileUploadBodyData;
    }

    public static class ProfileUploadBodyData {
        /**
         * The resource type text sits beside attributes inside data, and this class sets no
         * default for it.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("attributes")
        private Attributes attributes;

        public void setType(String type) {
            this.type = type;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }
    }

    public static class Attributes {
        /**
         * Plain int, so 0 is written if the setter is skipped.
         */
        @SerializedName("configuration_id")
        private int configurationId;
        @SerializedName("name")
        private String name;
        @SerializedName("location")
        private String location;
        /**
         * The device id goes out as a JSON string, unlike the numeric configuration id.
         */
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("profile_type")
        private String profileType;

        public void setConfigurationId(int configurationId) {
            this.configurationId = configurationId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setProfileType(String profileType) {
            this.profileType = profileType;
        }
    }
}

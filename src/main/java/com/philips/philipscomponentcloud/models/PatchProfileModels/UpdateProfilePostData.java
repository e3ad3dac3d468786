/*
 * Gson-serialised body for changing an existing profile. The caller builds an Attributes object,
 * wraps it with the profile id and type in ProfileUpdateBodyData, and sets that on the outer
 * object, which Gson writes under the data key. It differs from ProfileUploadPostData only by the
 * id inside data.
 */
package com.philips.philipscomponentcloud.models.PatchProfileModels;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a profile update: {"data": {"id": 12, "type": "FixtureProfile", "attributes": {...}}}.
 */
public class UpdateProfilePostData {
    @SerializedName("data")
    private ProfileUpdateBodyData profileUpdateBodyData;

    public void setProfileUpdateBodyData(ProfileUpdateBodyData profileUpdateBodyData) {
        this.profileUpdateBodyData = profileUpdateBodyData;
    }

    public static class ProfileUpdateBodyData {
        /**
         * Numeric id, written as a JSON number; an id that is never set goes out as 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("type")
        private String type;
        @SerializedName("attributes")
        private Attributes attributes;

        public void setId(int id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }
    }

    public static class Attributes {
        /**
         * Also an int, so 0 is sent when the setter is never called. With a default Gson, string
         * fields left unset are dropped from the JSON because nulls are not written.
         */
        @SerializedName("configuration_id")
        private int configurationId;
        @SerializedName("name")
        private String name;
        @SerializedName("location")
        private String location;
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

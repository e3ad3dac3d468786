/*
 * Gson model of the cloud's reply to a profile upload. The JSON "data" object is mapped into the
 * inner UploadProfileData, whose "type", "id" and "attributes" members become a type string, a
 * profile id and an EasySenseData. Callers reach these through getUploadProfileData().
 */
package com.philips.philipscomponentcloud.models.UploadProfilesModels;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DownloadProfiles.EasySenseData;

public class UploadProfileResponseData extends BaseModel {
    /**
     * Stays null after parsing when the reply has no "data" member, so callers should check it
     * before reading the id.
     */
    @SerializedName("data")
    private UploadProfileData uploadProfileData;

    public UploadProfileData getUploadProfileData() {
        return uploadProfileData;
    }

    public void setUploadProfileData(UploadProfileData uploadProfileData) {
        this.uploadProfileData = uploadProfileData;
    }

    /**
     * Used to handle upload profile response from cloud
     */
    public class UploadProfileData {
        /**
         * Keeps the JSON "type" string exactly as sent; nothing here checks its value.
         */
        @SerializedName("type")
        private String type;

        @SerializedName("id")
        private String id;

        /**
         * The "attributes" object is read into EasySenseData from the download-profiles models, so
         * uploaded and downloaded profiles use one attribute shape.
         */
        @SerializedName("attributes")
        private EasySenseData easySenseData;

        /**
         * get unique profile ID
         *
         * @return unique profile ID
         */
        public String getId() {
            return id;
        }

        /**
         * set unique profile ID
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * get Easy Setup data
         *
         * @return Easy setup data
         */
        public EasySenseData getEasySenseData() {
            return easySenseData;
        }

        /**
         * set Easy setup data
         */
        public void setEasySenseData(EasySenseData easySenseData) {
            this.easySenseData = easySenseData;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

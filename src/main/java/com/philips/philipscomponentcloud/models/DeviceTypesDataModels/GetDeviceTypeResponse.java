package com.philips.philipscomponentcloud.models.DeviceTypesDataModels;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;

import java.util.List;

/**
 * Answer of a device type look-up by 12NC: {"data": [{"type": "DeviceTypes", "id": "..."}]}.
 */
public class GetDeviceTypeResponse extends BaseModel {
    /**
     * Only the id of each entry is mapped, so a caller must pick an entry from the list itself.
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

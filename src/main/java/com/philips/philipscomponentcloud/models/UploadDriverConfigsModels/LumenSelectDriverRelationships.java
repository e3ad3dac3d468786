/*
 * Serialised as a relationships object with a tool key and a driver key, each wrapping a data
 * object of type and id: {"tool": {"data": {"type": ..., "id": ...}}, "driver": {...}}. Tool and
 * Driver each declare their own Data class, so one cannot be passed where the other is expected.
 * Their id setters also differ in case: setID for the tool and setId for the driver.
 */
package com.philips.philipscomponentcloud.models.UploadDriverConfigsModels;

import com.google.gson.annotations.SerializedName;

/**
 * Links a driver configuration to the tool that made it and to the driver device.
 */
public class LumenSelectDriverRelationships {
    @SerializedName("tool")
    private Tool tool;
    @SerializedName("driver")
    private Driver driver;

    public void setTool(Tool tool) {
        this.tool = tool;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public static class Tool {
        @SerializedName("data")
        private Data data;

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data {
            @SerializedName("type")
            private String type;
            /**
             * The id is sent as a JSON string.
             */
            @SerializedName("id")
            private String id;

            public void setType(String type) {
                this.type = type;
            }

            public void setID(String id) {
                this.id = id;
            }
        }
    }

    public static class Driver {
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

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}

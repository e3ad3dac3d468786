/*
 * Serialised as a relationships object with an easy_sense link and a tool link, each of the form
 * {"data": {"type": ..., "id": ...}}. The two links keep separate Data classes, so the caller
 * creates a matching Data for each. The tool id is set through setID and the easy_sense id through
 * setId.
 */
package com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels;

import com.google.gson.annotations.SerializedName;

/**
 * Links a sensor configuration to the sensor device and to the tool that made it.
 */
public class EasySenseRelationships {
    /**
     * The JSON key comes from the annotation, so renaming the Java field leaves the wire format
     * unchanged.
     */
    @SerializedName("easy_sense")
    private EasySense easySense;
    @SerializedName("tool")
    private Tool tool;

    public void setEasySense(EasySense easySense) {
        this.easySense = easySense;
    }

    public void setTool(Tool tool) {
        this.tool = tool;
    }

    public static class EasySense {
        @SerializedName("data")
        private Data data;

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data {
            @SerializedName("type")
            private String type;
            /**
             * The id goes out as a JSON string.
             */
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

    public static class Tool {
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

            public void setID(String id) {
                this.id = id;
            }
        }
    }
}

/*
 * Wraps CapabilityAttributes two levels deep. Callers reach them through
 * getCapabilityData().getCapabilityAttributes(), and either step returns null when its key is
 * missing.
 */
package com.philips.philipscomponentcloud.models.DownloadCapabilityModels;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;

/**
 * Answer of the current account: {"data": {"attributes": {...}}}.
 */
public class CapabilityResponse extends BaseModel {
    /**
     * The Java name differs from the JSON key "data"; only the annotation ties them together.
     */
    @SerializedName("data")
    private CapabilityData capabilityData;

    public CapabilityData getCapabilityData() {
        return capabilityData;
    }

    public static class CapabilityData {
        @SerializedName("attributes")
        private CapabilityAttributes capabilityAttributes;

        public CapabilityAttributes getCapabilityAttributes() {
            return capabilityAttributes;
        }
    }
}

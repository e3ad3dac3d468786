/*
 * Both lists are null when their key is absent from the answer. Features are known by integer id
 * only, and no other field of them is mapped.
 */
package com.philips.philipscomponentcloud.models.DownloadCapabilityModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Features the account may use (by id) and its regions ("EMEA", "APR", "NA", "LATAM").
 */
public class CapabilityAttributes {
    @SerializedName("accessible_features")
    private List<AccessibleFeatures> accessibleFeatures;
    @SerializedName("regions")
    private List<String> regions;

    public List<AccessibleFeatures> getAccessibleFeatures() {
        return accessibleFeatures;
    }

    public List<String> getRegions() {
        return regions;
    }

    public static class AccessibleFeatures {
        @SerializedName("id")
        private int id;

        /**
         * A feature entry without "id" reads as 0.
         */
        public int getId() {
            return id;
        }
    }
}

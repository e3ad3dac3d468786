/*
 * Gson-serialised body for an energy report upload. The caller fills Data with a type, an
 * EnergyReportsAttributes object and an EnergyReportsRelationships object, then sets it on the
 * outer object under data.
 */
package com.philips.philipscomponentcloud.models.UploadEnergyDataModels;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an energy report upload: {"data": {"type": "EnergyReports", "attributes": {...},
 * "relationships": {...}}}.
 */
public class EnergyReportsRequest {
    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("type")
        private String type;
        /**
         * The Java field names differ from the JSON keys, but the annotations still write
         * attributes and relationships, the same keys the other upload bodies use.
         */
        @SerializedName("attributes")
        private EnergyReportsAttributes energyReportsAttributes;
        @SerializedName("relationships")
        private EnergyReportsRelationships energyReportsRelationships;

        public void setType(String type) {
            this.type = type;
        }

        public void setEnergyReportsAttributes(EnergyReportsAttributes energyReportsAttributes) {
            this.energyReportsAttributes = energyReportsAttributes;
        }

        public void setEnergyReportsRelationships(EnergyReportsRelationships energyReportsRelationships) {
            this.energyReportsRelationships = energyReportsRelationships;
        }
    }
}

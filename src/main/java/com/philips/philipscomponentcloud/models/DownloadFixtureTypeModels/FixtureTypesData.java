/*
 * Gson target for one element of a fixture type page's data array: it keeps the id, the attributes
 * object and two relationship lists of type and id pairs. FixtureTypesHelper reads both lists
 * through the getters and looks up each pair among the included rows to build the correction
 * tables.
 */
package com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One fixture type of a download page; its relationships name the lumen correction rows, which
 * come in the "included" part of the page.
 */
public class FixtureTypesData {
    @SerializedName("id")
    private String id;
    @SerializedName("attributes")
    private FixtureTypeAttributes attributes;
    @SerializedName("relationships")
    private Relationships relationships;

    public FixtureTypeAttributes getAttributes() {
        return attributes;
    }

    /**
     * Reads through relationships and the nested references object, so both keys must be present
     * in the JSON. The list keeps the JSON order, which becomes the row order of the built table.
     */
    public List<Reference> getAocLumenCorrections() {
        return relationships.aocLumenCorrections.data;
    }

    public List<Reference> getPowerLumenCorrections() {
        return relationships.powerLumenCorrections.data;
    }

    private static class Relationships {
        @SerializedName("aoc_lumen_corrections")
        private References aocLumenCorrections;
        @SerializedName("power_lumen_corrections")
        private References powerLumenCorrections;
    }

    private static class References {
        @SerializedName("data")
        private List<Reference> data;
    }

    public static class Reference {
        @SerializedName("type")
        private String type;
        @SerializedName("id")
        private String id;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }
}

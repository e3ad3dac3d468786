/*
 * Gson target for one element of a fixture type page's included array. FixtureTypesHelper keys
 * each row by type plus id, then reads lumen together with either aoc or power, depending on which
 * table the row feeds.
 */
package com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels;

import com.google.gson.annotations.SerializedName;

/**
 * One lumen correction row: type "AocLumenCorrections" carries {lumen, aoc}, type
 * "PowerLumenCorrections" carries {lumen, power}.
 */
public class FixtureTypesIncluded {
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    @SerializedName("attributes")
    private Attributes attributes;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /**
     * An attribute missing from the JSON keeps the double default of 0.0, so a power row answers
     * 0.0 from getAoc.
     */
    public double getLumen() {
        return attributes.lumen;
    }

    public double getAoc() {
        return attributes.aoc;
    }

    public double getPower() {
        return attributes.power;
    }

    private static class Attributes {
        @SerializedName("lumen")
        private double lumen;
        @SerializedName("aoc")
        private double aoc;
        @SerializedName("power")
        private double power;
    }
}

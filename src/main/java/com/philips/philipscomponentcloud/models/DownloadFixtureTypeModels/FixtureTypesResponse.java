/*
 * Top-level result of a fixture-types download, read by Gson: a list of data entries plus links,
 * meta and an included list, on top of whatever BaseModel adds.
 */
package com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.models.BaseModel;

import java.util.ArrayList;

public class FixtureTypesResponse extends BaseModel {
    /**
     * Starts as null and stays null when the JSON has no "data" key, so callers must check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<FixtureTypesData> data = null;
    @SerializedName("links")
    @Expose
    private FixtureTypesLinks links;
    @SerializedName("meta")
    @Expose
    private FixtureTypesMeta meta;
    /**
     * Also null when its key is absent.
     */
    @SerializedName("included")
    @Expose
    private ArrayList<FixtureTypesIncluded> included;

    public ArrayList<FixtureTypesIncluded> getIncluded() {
        return included;
    }

    public void setIncluded(ArrayList<FixtureTypesIncluded> included) {
        this.included = included;
    }

    public ArrayList<FixtureTypesData> getData() {
        return data;
    }

    public void setData(ArrayList<FixtureTypesData> data) {
        this.data = data;
    }

    public FixtureTypesLinks getLinks() {
        return links;
    }

    public void setLinks(FixtureTypesLinks links) {
        this.links = links;
    }

    public FixtureTypesMeta getMeta() {
        return meta;
    }

    public void setMeta(FixtureTypesMeta meta) {
        this.meta = meta;
    }
}

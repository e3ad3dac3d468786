/*
 * Gson target for a profile download answer, holding the entries of its profiles array as
 * EasySenseData objects, or null if the key is absent.
 */
package com.philips.philipscomponentcloud.models.DownloadProfiles;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EasySenseProfilesData {
    @SerializedName("profiles")
    private List<EasySenseData> data;

    public List<EasySenseData> getData() {
        return data;
    }
}

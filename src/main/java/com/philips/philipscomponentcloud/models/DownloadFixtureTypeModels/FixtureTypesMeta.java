/*
 * Gson target for the meta object of a fixture type page, exposing the page size and the total
 * count. For example, with limit 20 and count 45, fetching every type takes three pages of 20, 20
 * and 5.
 */
package com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels;

import com.google.gson.annotations.SerializedName;

/**
 * {"pagination": {"limit": 20, "count": 45}}: page size and number of fixture types to fetch.
 */
public class FixtureTypesMeta {
    @SerializedName("pagination")
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public static class Pagination {
        @SerializedName("limit")
        private int limit;
        @SerializedName("count")
        private int count;

        public int getLimit() {
            return limit;
        }

        public int getCount() {
            return count;
        }
    }
}

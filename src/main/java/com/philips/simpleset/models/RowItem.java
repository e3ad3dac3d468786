/*
 * Dashboard row data. The title and subtitle go to the BaseItem constructor, and this class adds a
 * mutable image id stored as a boxed Integer, which may be null.
 */
package com.philips.simpleset.models;

public class RowItem extends BaseItem {

    private Integer dashboardItemImageId;

    public RowItem(String dashboardItemTitle, String dashboardItemSubTitle,
                   Integer dashboardItemImageId) {
        super(dashboardItemTitle, dashboardItemSubTitle);
        this.dashboardItemImageId = dashboardItemImageId;
    }

    public Integer getDashboardItemImageId() {
        return dashboardItemImageId;
    }

    public void setDashboardItemImageId(Integer dashboardItemImageId) {
        this.dashboardItemImageId = dashboardItemImageId;
    }
}

/*
 * Mutable holder for one dashboard entry's title, subtitle and image id. The constructor sets each
 * value, and each can be replaced through its setter. Unlike RowItem, it does not extend BaseItem
 * and stores all three values itself. The image id is a boxed Integer, so it may be null, and
 * unboxing a null into an int throws a NullPointerException.
 */
package com.philips.simpleset.models;

public class SmartTLEDDashboardItemModel {


    private String dashboardItemTitle;
    private String dashboardItemSubTitle;
    private Integer dashboardItemImageId;

    public SmartTLEDDashboardItemModel(String dashboardItemTitle, String dashboardItemSubTitle, Integer dashboardItemImageId) {
        this.dashboardItemTitle = dashboardItemTitle;
        this.dashboardItemSubTitle = dashboardItemSubTitle;
        this.dashboardItemImageId = dashboardItemImageId;
    }

    public String getDashboardItemTitle() {
        return dashboardItemTitle;
    }

    public void setDashboardItemTitle(String dashboardItemTitle) {
        this.dashboardItemTitle = dashboardItemTitle;
    }

    public String getDashboardItemSubTitle() {
        return dashboardItemSubTitle;
    }

    public void setDashboardItemSubTitle(String dashboardItemSubTitle) {
        this.dashboardItemSubTitle = dashboardItemSubTitle;
    }

    public Integer getDashboardItemImageId() {
        return dashboardItemImageId;
    }

    public void setDashboardItemImageId(Integer dashboardItemImageId) {
        this.dashboardItemImageId = dashboardItemImageId;
    }
}

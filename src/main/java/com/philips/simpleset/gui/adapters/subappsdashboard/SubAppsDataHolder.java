/*
 * Mutable pair of resource ids, a label string and an icon drawable, that SubAppsDataAdapter reads
 * to fill one grid cell; both stay 0 until set.
 */
package com.philips.simpleset.gui.adapters.subappsdashboard;

public class SubAppsDataHolder {
    private int appLabelId;
    private int appIconId;

    public int getAppLabelId() {
        return appLabelId;
    }

    public void setAppLabelId(int appLabelId) {
        this.appLabelId = appLabelId;
    }

    public int getAppIconId() {
        return appIconId;
    }

    public void setAppIconId(int appIconId) {
        this.appIconId = appIconId;
    }
}

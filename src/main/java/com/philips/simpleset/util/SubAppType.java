/*
 * The app's sub-applications, each tied to the string resource of its title; get maps such a
 * resource id back to its entry.
 */
package com.philips.simpleset.util;

import com.philips.simpleset.R;

public enum SubAppType {

    EASYSENSE(R.string.simple_sensor_title),
    TLED(R.string.tled_title),
    IRAPP(R.string.ir_app_title),
    LUMENSELECT(R.string.lumen_level_title),
    SMART_TLED_APP(R.string.smart_tled_app_title),
    EASYAIR_INDUSTRY_IR_APP(R.string.easy_sense_industry_ir_title),
    TUNABLE_WHITE_SYSTEM_APP(R.string.tunable_white_system_app);

    private final int resourceId;

    SubAppType(int id) {
        this.resourceId = id;
    }

    public int getValue() {
        return this.resourceId;
    }

    /**
     * Searches the entries one by one and returns null for an id that belongs to none of them, so
     * callers have to handle null.
     */
    public static SubAppType get(int labelResourceId) {
        for (SubAppType subAppType : values()) {
            if (subAppType.resourceId == labelResourceId) {
                return subAppType;
            }
        }
        return null;
    }
}

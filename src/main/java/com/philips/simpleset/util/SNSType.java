/*
 * Sensor types, each tied to the string resource of its label.
 */
package com.philips.simpleset.util;

import com.philips.simpleset.R;

public enum SNSType {

    SNS_100(R.string.sns_100),
    SNS_102(R.string.sns_102),
    SNS_200(R.string.sns_200),
    SNS_300(R.string.sns_300),
    SNH_200(R.string.snh_200);

    private final int resourceId;

    SNSType(int id) {
        this.resourceId = id;
    }

    /**
     * Returns a resource id, not text; pass it to getString.
     */
    public int getValue() {
        return this.resourceId;
    }
}

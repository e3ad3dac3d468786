package com.philips.philipscomponentcloud.util;

import com.android.volley.RequestQueue;
import com.philips.philipscomponentcloud.exceptions.PCCSDKException;

/**
 * Static helper only. The private constructor blocks instances.
 */
public class Validations {

    private Validations() {
    }

    /**
     * @throws PCCSDKException when PCCBuilder has not set up the request queue
     */
    public static void validatePccSdk(RequestQueue requestQueue) {
        // The unchecked exception stops the call before anything is queued on a null queue.
        if (requestQueue == null) {
            throw new PCCSDKException("PCC SDK is not initialised; call PCCBuilder.create first.");
        }
    }
}

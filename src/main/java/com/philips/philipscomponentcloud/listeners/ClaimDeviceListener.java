/*
 * Callback for a device claim: a success with no data, or onError.
 */
package com.philips.philipscomponentcloud.listeners;

public interface ClaimDeviceListener extends PCCBaseListener {
    void onSuccess();
}

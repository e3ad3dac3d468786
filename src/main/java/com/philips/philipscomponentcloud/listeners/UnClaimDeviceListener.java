package com.philips.philipscomponentcloud.listeners;

/**
 * Callback for a device unclaim: a success with no data, or onError.
 */
public interface UnClaimDeviceListener extends PCCBaseListener {
    void onSuccess();
}

/*
 * Callback that receives the downloaded capability attributes, or an error through onError.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.DownloadCapabilityModels.CapabilityAttributes;

public interface DownloadCapabilityListener extends PCCBaseListener {
    void onFinished(CapabilityAttributes responseData);
}

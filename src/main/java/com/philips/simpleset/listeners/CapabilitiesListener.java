package com.philips.simpleset.listeners;

import com.philips.philipscomponentcloud.models.DownloadCapabilityModels.CapabilityAttributes;

import java.util.Set;

/**
 * Receives the accessible features of a device, either freshly downloaded or from cache, or an
 * error.
 */
public interface CapabilitiesListener {
    /**
     * This method is called if a new object with Accessible Features is received
     * @param capabilityAttributes object with Accessible Features
     */
    void onAccessibleFeaturesReceived(CapabilityAttributes capabilityAttributes);

    /**
     * This method is called if an error has occurred during the data retrieval process
     * @param responseCode code of response
     * @param reason reason why to fail
     */
    void onError(int responseCode, String reason);

    /**
     * This method is called when the cached accessible features should be shown
     * @param features set of supported features of the device
     */
    void showCachedAccessibleFeatures(Set<String> features);
}

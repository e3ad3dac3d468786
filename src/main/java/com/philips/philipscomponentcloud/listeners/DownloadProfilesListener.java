/*
 * Callback that receives the downloaded sensor profile data in a single model.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.DownloadProfiles.EasySenseProfilesData;

public interface DownloadProfilesListener extends PCCBaseListener {
    void onFinished(EasySenseProfilesData easySenseProfilesData);
}

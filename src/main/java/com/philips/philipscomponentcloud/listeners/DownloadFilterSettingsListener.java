/*
 * Callback that receives the downloaded filter settings as a list of app-side data objects.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels.FilterSettingsAppData;

import java.util.List;

public interface DownloadFilterSettingsListener extends PCCBaseListener {
    void onFinished(List<FilterSettingsAppData> responseData);
}

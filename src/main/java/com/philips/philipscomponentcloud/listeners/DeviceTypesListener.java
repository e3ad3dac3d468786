/*
 * Callback that receives the parsed device-type response after the download completes.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.DeviceTypesDataModels.GetDeviceTypeResponse;

public interface DeviceTypesListener extends PCCBaseListener {
    void onFinished(GetDeviceTypeResponse getDeviceTypeResponse);
}

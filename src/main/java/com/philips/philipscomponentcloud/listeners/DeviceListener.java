/*
 * Callback that receives the response model for a device request, such as an update.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.DeviceDataModels.DeviceRequestHandlerResponse;

public interface DeviceListener extends PCCBaseListener {
    void onFinished(DeviceRequestHandlerResponse updatedDeviceResponse);
}

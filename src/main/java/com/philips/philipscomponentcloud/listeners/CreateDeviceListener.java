/*
 * Callback that receives the handler's response model after a device is created.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceRequestHandlerResponse;

public interface CreateDeviceListener extends PCCBaseListener {
    void onFinished(CreateDeviceRequestHandlerResponse modelResponse);
}

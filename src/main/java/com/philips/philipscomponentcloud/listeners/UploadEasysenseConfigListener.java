package com.philips.philipscomponentcloud.listeners;

/**
 * Success callback that carries the integer uid returned for an uploaded sensor configuration.
 */
public interface UploadEasysenseConfigListener extends PCCBaseListener {
    void onSuccess(int uid);
}

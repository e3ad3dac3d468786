/*
 * Success callback that UploadProfilesHandler calls with the uid taken from the reply's easySense
 * data.
 */
package com.philips.philipscomponentcloud.listeners;

public interface UploadProfileListener extends PCCBaseListener {
    void onSuccess(int uid);
}

/*
 * Success callback that carries an integer profile status after a profile update.
 */
package com.philips.philipscomponentcloud.listeners;

public interface UpdateProfileListener extends PCCBaseListener {
    void onSuccess(int profileStatus);
}

/*
 * Success callback with no payload; the energy-report upload handler casts its listener to this
 * type.
 */
package com.philips.philipscomponentcloud.listeners;

public interface PCCListener extends PCCBaseListener {
    void onSuccess();
}

/*
 * Callback that receives a downloaded payload as raw bytes.
 */
package com.philips.philipscomponentcloud.listeners;

public interface DownloadListener extends PCCBaseListener {
    void onFinished(byte[] dataRecieved);
}

/*
 * Upload result: the integer profile id, or an error code and reason.
 */
package com.philips.simpleset.listeners;

public interface UploadProfileListener {
    void onSuccess(int profileId);
    void onError(int code, String reason);
}

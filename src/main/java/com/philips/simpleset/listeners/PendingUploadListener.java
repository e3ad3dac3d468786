/*
 * Completion callback: onFinished, or onError with a numeric code and reason.
 */
package com.philips.simpleset.listeners;

public interface PendingUploadListener {
    void onFinished();
    void onError(int code, String reason);
}

/*
 * Callback reporting either failure, with status code and message, or success.
 */
package com.philips.simpleset.business.secret;

public interface SecretListener {
    void onFail(int statusCode, String statusMessage);
    void onSuccess();
}

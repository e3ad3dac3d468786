/*
 * Adds sign-in success and show-dashboard notifications to BaseListener's error reporting.
 */
package com.philips.simpleset.listeners;

public interface SignInControllerListener extends BaseListener {
    void showDashboard();
    void onSuccess();
}

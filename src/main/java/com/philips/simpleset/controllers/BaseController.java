package com.philips.simpleset.controllers;

import android.app.Activity;
import android.content.Context;

import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.util.NetworkConnectionHelper;

/**
 * Base controller class.
 */
public class BaseController {

    private Activity activity = null;

    /**
     * Only the two-argument constructor sets this. showSyncErrorToUser dereferences it, so that
     * method needs a controller built that way.
     */
    private NavigationHelper helper = null;

    /**
     * Constructor.
     */
    public BaseController() {
    }

    /**
     * Constructor.
     *
     * @param activity Activity
     */
    public BaseController(final Activity activity) {
        this.activity = activity;
    }

    public BaseController(final Activity activity, NavigationHelper navigationHelper) {
        this(activity);
        this.helper = navigationHelper;
    }

    /**
     * This method is responsible for checking the internet availability.
     *
     * @return boolean
     */
    protected boolean checkNetworkAvailable() {
        return NetworkConnectionHelper.isNetworkConnected();
    }

    /**
     * This method is responsible for checking the application context availability.
     *
     * @return boolean
     */
    protected boolean checkContextAvailable(final Context startActivity) {
        // This is only a null check; it does not test whether the activity is still running.
        return startActivity != null;
    }

    /**
     * The download error is recorded and the progress dialog closed before the error UI is
     * refreshed, so the refresh shows the new state.
     */
    protected void showSyncErrorToUser() {
        this.helper.checkDownloadError();
        IndefiniteProgressDialog.close(activity, true);
        this.helper.updateErrorOnUI();
    }

}

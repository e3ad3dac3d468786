/*
 * Abstract callbacks that screens call to switch the main view: the dashboards, the previous
 * screen, the error views and the IR-app dashboard for an SNS type. Because the class is
 * Serializable, an implementation can be put into a Bundle or an Intent.
 */
package com.philips.simpleset.gui.navigation;

import com.philips.simpleset.util.SNSType;

import java.io.Serializable;

/**
 * Serializable base for the navigation callbacks handed to the screens.
 */
public abstract class NavigationHelperCallBack implements Serializable {

    public abstract void showDashBoardCallBack();

    public abstract void returnToDashboardCallBack();

    public abstract void returnToPreviousScreenCallBack();

    public abstract void showAppSpecificDashboardFragment();

    public abstract void showErrorFragment();

    public abstract void showErrorDetailsFragment();

    public abstract void showIRAppDashBoardFragment(SNSType snsType);
}

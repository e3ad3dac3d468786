/*
 * Single-method contract for applying action bar settings, with the same parameters as
 * CustomActionBar.setActionBarSettings.
 */
package com.philips.simpleset.gui.customactionbar;

public interface CustomActionBarCallBackInterface {
    void setActionBarSettings(boolean isActionBarVisible, boolean isHamburgerMenuVisible, boolean isBackButtonVisible, String title);
}

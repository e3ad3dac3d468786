/*
 * Combines the action bar settings callback with Serializable, so subclasses can be put in a
 * Bundle.
 */
package com.philips.simpleset.gui.customactionbar;

import java.io.Serializable;

public abstract class CustomActionBarCallBack implements CustomActionBarCallBackInterface, Serializable {
}

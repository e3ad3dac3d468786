/*
 * Abstract type joining the cancel and retry hooks with Serializable.
 */
package com.philips.simpleset.gui.error_screen;

import java.io.Serializable;

public abstract class ErrorCallBack implements ErrorCallBackInterface, Serializable {
}

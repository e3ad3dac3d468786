/*
 * Abstract, serializable base type for handlers of terms-of-use acceptance.
 */
package com.philips.simpleset.gui.terms_and_conditions;

import java.io.Serializable;

public abstract class PolicyCallBack implements PolicyCallBackInterface, Serializable {
}

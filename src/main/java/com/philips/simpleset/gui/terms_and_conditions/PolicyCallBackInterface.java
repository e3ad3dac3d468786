/*
 * Single callback, fired when continue is pressed on the conditions page.
 */
package com.philips.simpleset.gui.terms_and_conditions;

public interface PolicyCallBackInterface {
    public void termsOfUseAccepted();
}

package com.rensabex.mobility.legalsdk.legal;

/**
 * The host app implements this to learn the outcome of the legal screen.
 */
public interface LegalControllerInterface {


    /**
     * Called when 'Not Now' is clicked on the TOU dialog.
     */
    void touNotNow();

    /**
     * Called when the updated TOU is accepted.
     */
    void touAccepted();

    /**
     * Called when the user confirms the Privacy Policy.
     */
    void privacyOkAction();

}

package com.philips.simpleset.gui;

/**
 * Callbacks towards the MainActivity.
 */
public interface MainActivityCallBackInterface
{
    /**
     * Pops the activity's fragment back stack.
     */
    void fragmentManagerPopBackState();
    /**
     * True when an NFC error dialog was shown.
     */
    boolean checkNfcAdapterStatus();
}

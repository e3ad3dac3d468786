/*
 * Package-private contract for an error screen's two actions: cancel and retry.
 */
package com.philips.simpleset.gui.error_screen;

interface ErrorCallBackInterface {
    void cancel();

    void tryAgain();
}

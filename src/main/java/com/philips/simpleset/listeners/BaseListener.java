/*
 * Common listener contract that reports a failure as one ErrorState.
 */
package com.philips.simpleset.listeners;

public interface BaseListener {
    void onError(ErrorState state);
}

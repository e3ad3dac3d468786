/*
 * Callback contract for reporting page visits and user interactions.
 */
package com.philips.simpleset.tracking;

public interface TrackerCallBackInterface {
    void trackPageVisit(String PageName);

    void trackUserInteraction(String ActionName, String VariableValue);
}

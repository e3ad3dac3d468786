/*
 * Holds one label and value pair that DeviceInfoAdapter shows as a child row, with the label
 * followed by a colon. Both fields stay null until they are set.
 */
package com.philips.simpleset.gui.adapters.deviceInfo;

public class DeviceDetailInfo {
    private String deviceInfoLabel;
    private String deviceInfoValue;

    /**
     * @return String - Return deviceInfoLabel
     */
    public String getDeviceInfoLabel() {
        return deviceInfoLabel;
    }

    public void setDeviceInfoLabel(String deviceInfoLabel) {
        this.deviceInfoLabel = deviceInfoLabel;
    }

    /**
     * @return String - Return deviceInfoValue
     */
    public String getDeviceInfoValue() {
        return deviceInfoValue;
    }

    public void setDeviceInfoValue(String deviceInfoValue) {
        this.deviceInfoValue = deviceInfoValue;
    }

}

/*
 * Pairs a header name with the DeviceDetailInfo rows of one section in DeviceInfoAdapter's
 * expandable list.
 */
package com.philips.simpleset.gui.adapters.deviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceHeaderInfo {
    private String name;
    private List<DeviceDetailInfo> deviceDetailInfoList;

    public DeviceHeaderInfo() {
        super();
        // Starts with an empty list, so getChildrenCount reports zero before any details are
        // added.
        deviceDetailInfoList = new ArrayList<DeviceDetailInfo>();
    }

    /**
     * @return String - Return name
     */
    public String getDeviceHeaderName() {
        return name;
    }

    public void setDeviceHeaderName(String name) {
        this.name = name;
    }

    /**
     * @return List<DeviceDetailInfo> - Returns deviceDetailInfoList
     */
    public List<DeviceDetailInfo> getDeviceDetailInfoList() {
        return deviceDetailInfoList;
    }

    public void setDeviceDetailInfoList(List<DeviceDetailInfo> deviceDetailInfoList) {
        this.deviceDetailInfoList = deviceDetailInfoList;
    }

}

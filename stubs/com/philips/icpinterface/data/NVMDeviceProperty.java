// Stand-in for the ICP client library's (native, not served) device property record.
package com.philips.icpinterface.data;

public class NVMDeviceProperty {
	public String deviceName;
	public String deviceValue;
}

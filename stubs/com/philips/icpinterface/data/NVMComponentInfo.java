// Stand-in for the ICP client library's (native, not served) component record.
package com.philips.icpinterface.data;

public class NVMComponentInfo {
	public String componentID;
	public String componentVersion;
	public String componentDescription;
}

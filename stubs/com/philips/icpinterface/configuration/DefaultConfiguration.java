// Stand-in for the ICP client library's (native, not served) default configuration; SignOn reads these fields.
package com.philips.icpinterface.configuration;

import com.philips.icpinterface.data.NVMComponentInfo;
import com.philips.icpinterface.data.NVMDeviceProperty;

/**
 * Declares public fields only; none is assigned, so each starts zero or null.
 */
public class DefaultConfiguration extends Params {
	public long ICPClientPriority;
	public long ICPClientStackSize;
	public long HTTPTimeout;
	public long DCSPingPongTimeOut;
	public long MaxNrOfRetry;
	public long ICPClientproductVersion;
	public long ICPClientComponentCount;
	public long ICPClientDevicePropertiesCount;
	public String FilterString;
	public String ICPClientdevicePortalURL1;
	public String ICPClientproductCountry;
	public String ICPClientproductLanguage;
	public NVMComponentInfo[] ICPClientNVMComponents;
	public NVMDeviceProperty[] ICPClientNVMDeviceProperties;
}

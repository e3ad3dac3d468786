// Stand-in for the ICP client library's (native, not served) bootstrap key provisioning configuration.
package com.philips.icpinterface.configuration;

public class KeyProvisioningConfiguration extends Params {
	public String ICPClientBootStrapID;
	public String ICPClientBootStrapKey;
	public String ICPClientBootStrapProductId;
}

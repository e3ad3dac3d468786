// Stand-in for the ICP client library's (native, not served) configuration of a provisioned device.
package com.philips.icpinterface.configuration;

public class ProvisionedConfiguration extends Params {
	public String ICPClientEui64;
	public String ICPClientPrivateKey;
	public String ICPClientproductId;
}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class LocalNetworkEnabledParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new local network enabled parameter.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public LocalNetworkEnabledParameter(boolean enabled) {

		createTagAndValue(1, new byte[] { (byte) (enabled ? 1 : 0) });
	}

}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class LocalLightSensorEnabledParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new local light sensor enabled parameter.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public LocalLightSensorEnabledParameter(boolean enabled) {

		createTagAndValue(8, new byte[] { (byte) (enabled ? 1 : 0) });
	}
}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class LocalOccupancySensorEnabledParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new local occupancy sensor enabled parameter.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public LocalOccupancySensorEnabledParameter(boolean enabled) {

		createTagAndValue(7, new byte[] { (byte) (enabled ? 1 : 0) });
	}

}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class DwellTimeEnabledParameter extends ConfigurationCommandParameter {

	private static final int COMMAND = 18;

	/**
	 * Instantiates a new dwell time enabled.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public DwellTimeEnabledParameter(boolean enabled) {

		createTagAndValue(COMMAND, new byte[] { (byte) (enabled ? 1 : 0) });
	}
}

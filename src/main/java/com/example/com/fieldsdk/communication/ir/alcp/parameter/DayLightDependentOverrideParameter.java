package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class DayLightDependentOverrideParameter extends ConfigurationCommandParameter {

	private static final int COMMAND = 16;

	/**
	 * Instantiates a new day light dependent override parameter.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public DayLightDependentOverrideParameter(boolean enabled) {
		createTagAndValue(COMMAND, new byte[] { (byte) (enabled ? 1 : 0) });
	}

}

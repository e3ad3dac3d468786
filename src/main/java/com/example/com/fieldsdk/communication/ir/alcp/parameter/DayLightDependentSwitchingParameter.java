package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class DayLightDependentSwitchingParameter extends ConfigurationCommandParameter {

	private static final int COMMAND = 15;

	/**
	 * Instantiates a new day light dependent switching parameter.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public DayLightDependentSwitchingParameter(boolean enabled) {
		createTagAndValue(COMMAND, new byte[] { (byte) (enabled ? 1 : 0) });
	}

}

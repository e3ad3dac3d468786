package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class IndicatorLedEnabledParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new indicator LED enabled parameter.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public IndicatorLedEnabledParameter(boolean enabled) {

		createTagAndValue(9, new byte[] { (byte) (enabled ? 1 : 0) });
	}

}

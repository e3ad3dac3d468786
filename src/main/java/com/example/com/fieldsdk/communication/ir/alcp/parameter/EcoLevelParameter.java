package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class EcoLevelParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new eco level parameter.
	 * 
	 * @param percent
	 *            the percent
	 */
	public EcoLevelParameter(byte percent) {

		if (percent < 0 || percent > 100) {
			throw new IllegalArgumentException(String.format("Percent (%d) out of range [0-100]", percent));
		}

		createTagAndValue(10, new byte[] { percent });
	}

}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class BackgroundLevelParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new background level parameter.
	 * 
	 * @param percent
	 *            the percent
	 */
	public BackgroundLevelParameter(byte percent) {

		if (percent < 0 || percent > 100) {
			throw new IllegalArgumentException(String.format("Percent (%d) out of range [0-100]", percent));
		}

		createTagAndValue(4, new byte[] { percent });
	}

}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class FieldTaskLevelParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new field task level parameter.
	 * 
	 * @param percent
	 *            the percent
	 */
	public FieldTaskLevelParameter(byte percent) {

		if (percent < 5 || percent > 100) {
			throw new IllegalArgumentException(String.format("Percent (%d) out of range [5-100]", percent));
		}

		createTagAndValue(5, new byte[] { percent });
	}

}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class ProlongTimeParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new prolong time parameter.
	 * 
	 * @param minutes
	 *            the minutes (unsigned, 0-150 or 255)
	 */
	public ProlongTimeParameter(byte minutes) {

		if (minutes > -106 && minutes < -1) {
			throw new IllegalArgumentException(String.format("Minutes (%d) out of range [0-150,255]", minutes));
		}

		createTagAndValue(2, new byte[] { minutes });
	}

}

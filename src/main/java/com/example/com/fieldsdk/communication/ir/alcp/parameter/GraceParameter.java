package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class GraceParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new grace parameter.
	 * 
	 * @param seconds
	 *            the seconds
	 */
	public GraceParameter(byte seconds) {

		if (seconds < 0 || seconds > 25) {
			throw new IllegalArgumentException(String.format("Seconds (%d) out of range [0-25]", seconds));
		}

		createTagAndValue(3, new byte[] { seconds });
	}

}

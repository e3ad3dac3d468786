/*
 * Encodes a light level percent as one-byte parameter 2, so 50 percent serializes as 02 32.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class LightLevelParameter extends AlcpParameter {

	private static final int LIGHT_LEVEL_MIN_VALUE = 0;
	private static final int LIGHT_LEVEL_MAX_VALUE = 100;
	private static final int LIGHT_LEVEL_PARAMETER_ID = 2;

	/**
	 * Instantiates a new light level parameter.
	 * 
	 * @param percent
	 *            the percent
	 */
	public LightLevelParameter(byte percent) {

		// A byte is signed, so 200 cast to byte arrives as -56 and is rejected by the lower bound,
		// not the upper one.
		if (percent < LIGHT_LEVEL_MIN_VALUE || percent > LIGHT_LEVEL_MAX_VALUE) {
			throw new IllegalArgumentException(String.format("Percent (%d) out of range [" + LIGHT_LEVEL_MIN_VALUE + "-" + LIGHT_LEVEL_MAX_VALUE + "]", percent));
		}

		// Light ON with level
		createTagAndValue(LIGHT_LEVEL_PARAMETER_ID, new byte[] { percent });
	}

}

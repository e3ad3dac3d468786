/*
 * Encodes a default colour temperature in kelvin as two-byte parameter 31, after checking that it
 * lies between 2700 and 6500.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class ColorTcAsDefaultOnParameter extends ConfigurationCommandParameter {

	private static final int COLOUR_TC_MIN_VALUE = 2700;
	private static final int COLOUR_TC_MAX_VALUE = 6500;
	private static final int COLOUR_TC_AS_DEFAULT_ON_PARAMETER_ID = 31;

	public ColorTcAsDefaultOnParameter(int colourTemp) {

		if (colourTemp < COLOUR_TC_MIN_VALUE || colourTemp > COLOUR_TC_MAX_VALUE) {
			throw new IllegalArgumentException(
					String.format("Colour Temp (Kelvin) (%d) out of range [%dK-%dK]", colourTemp, COLOUR_TC_MIN_VALUE, COLOUR_TC_MAX_VALUE));
		}

		// The low byte goes first, so 4000 (0x0FA0) becomes A0 0F. Two bytes give size bits 01, so
		// the tag is 0x40|31 = 0x5F.
		createTagAndValue(COLOUR_TC_AS_DEFAULT_ON_PARAMETER_ID, new byte[] { (byte) colourTemp, (byte) (colourTemp >> 8) });
	}

}

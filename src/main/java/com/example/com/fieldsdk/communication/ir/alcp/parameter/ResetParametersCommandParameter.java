/*
 * Encodes a reset bitmask as one-byte parameter 1, with tag 0x01. Values 1 to 7 are accepted,
 * which is any non-empty mix of the three low bits.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class ResetParametersCommandParameter extends AlcpParameter {

	private static final int RESET_PARAMETERS_LOWER_BOUND = 1;
	private static final int RESET_PARAMETERS_UPPER_BOUND = 7;
	private static final int RESET_BITMASK_PARAMETER_ID = 1;

	/**
	 * Instantiates a new reset parameters command parameter.
	 * 
	 * @param bitmask
	 *            the bitmask
	 */
	public ResetParametersCommandParameter(byte bitmask) {

		// Zero is rejected, so at least one bit must be set. Any value of 8 or more and any
		// negative byte fail as well.
		if (bitmask < RESET_PARAMETERS_LOWER_BOUND || bitmask > RESET_PARAMETERS_UPPER_BOUND) {
			throw new IllegalArgumentException("Reset parameters was not in range [" + RESET_PARAMETERS_LOWER_BOUND + "-" + RESET_PARAMETERS_UPPER_BOUND + "]");
		}

		createTagAndValue(RESET_BITMASK_PARAMETER_ID, new byte[] { bitmask });
	}

}

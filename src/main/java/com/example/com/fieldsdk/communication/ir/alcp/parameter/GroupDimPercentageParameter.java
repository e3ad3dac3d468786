/*
 * Encodes a group dim level of 0 to 100 percent as one-byte parameter 1, so the output is 0x01
 * followed by the percent.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class GroupDimPercentageParameter extends ConfigurationCommandParameter {

	private static final int GROUP_DIM_PERCENTAGE_PARAMETER_ID = 1;
	private static final int MAX_LEVEL_PERCENTAGE = 100;
	private static final int MIN_LEVEL_PERCENTAGE = 0;

	public GroupDimPercentageParameter(byte percent) {

		// A byte is signed, so a value above 127 arrives negative and fails the lower bound.
		if (percent < MIN_LEVEL_PERCENTAGE || percent > MAX_LEVEL_PERCENTAGE) {
			throw new IllegalArgumentException(
					String.format("Percent (%d) out of range [" + MIN_LEVEL_PERCENTAGE + "-" + MAX_LEVEL_PERCENTAGE + "]", percent));
		}

		createTagAndValue(GROUP_DIM_PERCENTAGE_PARAMETER_ID, new byte[] { percent });
	}

}

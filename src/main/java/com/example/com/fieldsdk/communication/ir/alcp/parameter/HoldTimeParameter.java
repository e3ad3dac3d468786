package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class HoldTimeParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new hold time parameter.
	 * 
	 * @param halfMinutes
	 *            the half minutes
	 */
	public HoldTimeParameter(byte halfMinutes) {

		if (halfMinutes < 1 || halfMinutes > 120) {
			throw new IllegalArgumentException(String.format("Half minutes (%d) out of range [1-120]", halfMinutes));
		}

		createTagAndValue(1, new byte[] { halfMinutes });
	}

}

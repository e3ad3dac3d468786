package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class PinCodeParameter extends AlcpParameter {

	/**
	 * Instantiates a new pin code parameter.
	 * 
	 * @param pinCode
	 *            the pin code
	 */
	public PinCodeParameter(int pinCode) {

		if (pinCode < 0 || pinCode > 9999) {
			throw new IllegalArgumentException(String.format("Pin code (%d) out of range [0-9999]", pinCode));
		}

		byte[] data = pinCodeAsBytes(pinCode);
		createTagAndValue(1, new byte[] { data[0], data[1], data[2], data[3] });
	}

	/**
	 * Pin code as byte array.
	 * 
	 * @param pinCode
	 *            the pin code
	 * @return the byte[]
	 */
	private static byte[] pinCodeAsBytes(int pinCode) {

		byte right = (byte) (pinCode % 10);
		byte tenth = (byte) ((pinCode / 10) % 10);
		byte hundreds = (byte) ((pinCode / 100) % 10);
		byte thousands = (byte) ((pinCode / 1000) % 10);

		byte[] data = new byte[] { thousands, hundreds, tenth, right };

		return data;
	}

}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public abstract class AlcpParameter {
	private final int maxAllowedRangeForAlcpParameterId;

	private byte tag;
	private byte[] value;

	/**
	 * Instantiates a new alcp parameter.
	 */
	protected AlcpParameter() {
		this.maxAllowedRangeForAlcpParameterId = 31;
	}

	/**
	 * As byte array.
	 * 
	 * @return the byte[]
	 */
	public byte[] asByteArray() {

		byte[] dataResult = new byte[1 + value.length];

		dataResult[0] = tag;
		// Copy all bytes to dataResult array starting on position 1 (0 is already
		// set our tag)
		System.arraycopy(this.value, 0, dataResult, 1, this.value.length);

		return dataResult;
	}

	/**
	 * Create tag and value.
	 * 
	 * @param id
	 *            Parameter Id
	 * @param value
	 *            Parameter value
	 */
	protected void createTagAndValue(int id, byte[] value) {

		if (id > maxAllowedRangeForAlcpParameterId) {
			throw new IllegalArgumentException(String.format("Parameter ID (%d) out of range [0-%d]",
					id, maxAllowedRangeForAlcpParameterId));
		}

		// ALCP lite only have values of 1, 2, 4 and 8 bytes, so this is strict
		// (Larger datatypes can be sent as byte array)
		if (value.length != 1 && value.length != 2 && value.length != 4 && value.length != 8) {
			throw new IllegalArgumentException(String.format("Parameter size (%d) out of range {1, 2, 4, 8}", value.length));
		}

		this.tag = createTag(value.length, id);
		this.value = value;
	}

	/**
	 * Create tag and value with byte array.
	 * 
	 * @param id
	 *            Parameter Id
	 * @param value
	 *            Parameter data
	 */
	protected void createTagAndValueWithByteArray(int id, byte[] value) {

		if (id > maxAllowedRangeForAlcpParameterId) {
			throw new IllegalArgumentException(String.format("Parameter ID (%d) out of range [0-%d]",
					id, maxAllowedRangeForAlcpParameterId));
		}
		int sizeIndicator = 3; // 11
		tag = (byte) ((sizeIndicator << 6) | id);
		this.value = value;
	}

	/**
	 * Create tag from value length and parameter id
	 * 
	 * @param valueLength
	 *            Length of the parameter data
	 * @param id
	 *            Parameter id
	 * @return Tag part of byte array
	 */
	private byte createTag(int valueLength, int id) {

		int sizeIndicator = 0;

		switch (valueLength) {
		case 1:
			sizeIndicator = 0; // 00
			break;
		case 2:
			sizeIndicator = 1; // 01
			break;
		case 4:
			sizeIndicator = 2; // 10
			break;
		case 8:
			sizeIndicator = 3; // 11
			break;
		}

		return (byte) ((sizeIndicator << 6) | id);
	}
}

/*
 * Encodes a channel number from 11 to 26 as one-byte parameter 1, so asByteArray yields 0x01 then
 * the channel.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class ChannelChangeCommandParameter extends AlcpParameter {

	public ChannelChangeCommandParameter(byte newChannel) {

		if (newChannel < 11 || newChannel > 26) {
			throw new IllegalArgumentException(String.format("Channel number (%d) out of range [11-26]", newChannel));
		}

		// Channel selected
		createTagAndValue(1, new byte[] { newChannel });
	}

}

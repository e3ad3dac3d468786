/*
 * Encodes a command id byte as parameter 1, serialized as 0x01 then the byte.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class AddCommandParameter extends AlcpParameter {

	public AddCommandParameter(byte commandId) {
		createTagAndValue(1, new byte[] { commandId });
	}

}

/*
 * Builds an OPEN_ZONE command, which is byte 0x30 followed by the bytes of each given parameter in
 * array order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class OpenZoneCommand extends AlcpCommand{

	public OpenZoneCommand(AlcpParameter [] parameters) {
		super();
		createCommand(IrCommandType.OPEN_ZONE.getCommand(), parameters);
	}
}

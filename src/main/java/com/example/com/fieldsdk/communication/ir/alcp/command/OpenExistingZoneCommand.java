/*
 * Builds an OPEN_EXISTING_ZONE command, which is byte 0x3A followed by the bytes of each given
 * parameter in array order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class OpenExistingZoneCommand extends AlcpCommand{

	public OpenExistingZoneCommand(AlcpParameter[] parameters) {
		super();
		createCommand(IrCommandType.OPEN_EXISTING_ZONE.getCommand(), parameters);
	}
	

}

/*
 * Builds an ALCP command that starts with the ADD_TO_ZONE byte 0x31, followed by each parameter's
 * bytes in array order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class AddToZoneCommand extends AlcpCommand{

	public AddToZoneCommand(AlcpParameter[] parameters) {
		super();
		createCommand(IrCommandType.ADD_TO_ZONE.getCommand(), parameters);
	}

}

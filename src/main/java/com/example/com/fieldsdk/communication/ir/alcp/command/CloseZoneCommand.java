/*
 * Builds an ALCP command that starts with the CLOSE_ZONE byte 0x32, followed by each given
 * parameter's bytes in order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class CloseZoneCommand extends AlcpCommand{

	public CloseZoneCommand(AlcpParameter[] parameters) {
		super();
		createCommand(IrCommandType.CLOSE_ZONE.getCommand(), parameters);
	}
}

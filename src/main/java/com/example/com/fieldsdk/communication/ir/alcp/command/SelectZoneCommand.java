/*
 * Builds a SELECT_ZONE command, which is byte 0x35 followed by the bytes of each given parameter
 * in array order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class SelectZoneCommand extends AlcpCommand
{
	public SelectZoneCommand(AlcpParameter[] parameters) {
		super();
		createCommand(IrCommandType.SELECT_ZONE.getCommand(), parameters);
	}
}

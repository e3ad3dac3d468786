/*
 * Builds a ZONE_MOVE_TO_LEVEL_EXT command, which is byte 0x39 followed by the bytes of each given
 * parameter in array order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class ZoneMoveToLevelExtCommand extends AlcpCommand{

	public ZoneMoveToLevelExtCommand(AlcpParameter[] parameters) {
		super();
		createCommand(IrCommandType.ZONE_MOVE_TO_LEVEL_EXT.getCommand(), parameters); 
	}

}

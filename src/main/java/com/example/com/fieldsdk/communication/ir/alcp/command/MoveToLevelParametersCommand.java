/*
 * Builds a MOVE_TO_LEVEL command with byte 0x25. A null array makes createCommand throw
 * IllegalArgumentException.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class MoveToLevelParametersCommand extends AlcpCommand{
	public MoveToLevelParametersCommand(AlcpParameter[] parameters){
		
		createCommand(IrCommandType.MOVE_TO_LEVEL.getCommand(), parameters);
		
	}
}

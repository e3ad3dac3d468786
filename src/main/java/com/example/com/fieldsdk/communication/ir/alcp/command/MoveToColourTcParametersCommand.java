/*
 * Builds a MOVE_TO_COLOR_TC command with byte 0x3B. A null array makes createCommand throw
 * IllegalArgumentException.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class MoveToColourTcParametersCommand extends AlcpCommand{
	public MoveToColourTcParametersCommand(AlcpParameter[] parameters){
		
		createCommand(IrCommandType.MOVE_TO_COLOR_TC.getCommand(), parameters);
		
	}
}

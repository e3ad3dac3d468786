/*
 * Builds a RESET command, which is byte 0x16 followed by the bytes of each given parameter in
 * array order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class ResetCommand extends AlcpCommand {

	public ResetCommand(AlcpParameter[] parameters) {
		super();
		createCommand(IrCommandType.RESET.getCommand(), parameters);
	}
}

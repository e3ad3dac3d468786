/*
 * Builds the light-on infrared command from its command code and the given parameters. The
 * inherited createCommand does all the work.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class LightOnCommand extends AlcpCommand {

	public LightOnCommand(AlcpParameter[] parameters) {
		createCommand(IrCommandType.LIGHT_ON.getCommand(), parameters);
	}
}

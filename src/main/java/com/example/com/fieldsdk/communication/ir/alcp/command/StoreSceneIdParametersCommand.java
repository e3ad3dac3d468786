/*
 * Builds a STORE_LEVEL_AS_SCENE command, which is byte 0x27 followed by the bytes of each given
 * parameter in array order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class StoreSceneIdParametersCommand
	extends AlcpCommand
{
	public StoreSceneIdParametersCommand(AlcpParameter[] parameters)
	{
		createCommand(IrCommandType.STORE_LEVEL_AS_SCENE.getCommand(), parameters);
	}
}

/*
 * Builds a STORE_COLOUR_TC_AND_LEVEL_AS_SCENE command, which is byte 0x3C followed by the given
 * parameters' bytes; a null array makes createCommand throw IllegalArgumentException.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class StoreSceneIdAsColourTcAndLevelParametersCommand
	extends AlcpCommand
{
	public StoreSceneIdAsColourTcAndLevelParametersCommand(AlcpParameter[] parameters)
	{
		createCommand(IrCommandType.STORE_COLOUR_TC_AND_LEVEL_AS_SCENE.getCommand(), parameters);
	}
}

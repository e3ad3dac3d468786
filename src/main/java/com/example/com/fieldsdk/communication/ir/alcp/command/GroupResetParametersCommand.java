/*
 * Builds a GROUP_RESET_PARAMETERS command, which is byte 0x12 followed by the bytes of the single
 * given reset-parameters parameter wrapped as a one-element array.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ResetParametersCommandParameter;

public class GroupResetParametersCommand  extends AlcpCommand {

	public GroupResetParametersCommand(ResetParametersCommandParameter resetParamCmdParameter) {
		createCommand(IrCommandType.GROUP_RESET_PARAMETERS.getCommand(), new AlcpParameter[]{resetParamCmdParameter});
	}
}

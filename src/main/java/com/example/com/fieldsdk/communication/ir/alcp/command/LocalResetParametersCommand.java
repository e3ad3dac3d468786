/*
 * Builds a LOCAL_RESET_PARAMETERS command, which is byte 0x11 followed by the bytes of the single
 * given reset-parameters parameter wrapped as a one-element array.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ResetParametersCommandParameter;

public class LocalResetParametersCommand  extends AlcpCommand {

	public LocalResetParametersCommand(ResetParametersCommandParameter resetParamCmdParameter) {
		createCommand(IrCommandType.LOCAL_RESET_PARAMETERS.getCommand(), new AlcpParameter[]{resetParamCmdParameter});
	}
}

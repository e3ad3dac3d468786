/*
 * Builds an UNLOCK command, which is byte 0x06 followed by the bytes of the single given PIN code
 * parameter.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.PinCodeParameter;

public class UnlockCommand  extends AlcpCommand {

	public UnlockCommand(PinCodeParameter pinCodeParameter) {
		createCommand(IrCommandType.UNLOCK.getCommand(), new AlcpParameter[] {pinCodeParameter});
	}

}

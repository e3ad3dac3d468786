/*
 * Builds a LOCK command, which is byte 0x05 followed by the bytes of the single given PIN code
 * parameter.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.PinCodeParameter;

public class LockCommand  extends AlcpCommand {

	public LockCommand(PinCodeParameter pinCodeParameter) {
		createCommand(IrCommandType.LOCK.getCommand(), new AlcpParameter[] {pinCodeParameter});
	}

}

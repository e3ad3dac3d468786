/*
 * Builds an ALCP command whose first byte is the ADD code 0x03, followed by the bytes of one add
 * parameter.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AddCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class AddCommand extends AlcpCommand{
	
	public AddCommand(AddCommandParameter addCommandParameter){
		
		// A null argument still passes createCommand's null-array check, because the array itself
		// is not null, but asByteArray then throws NullPointerException.
		createCommand(IrCommandType.ADD.getCommand(),new AlcpParameter[]{addCommandParameter});
	}
}

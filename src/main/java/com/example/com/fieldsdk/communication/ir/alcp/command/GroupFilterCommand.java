/*
 * Builds a GROUP_CONFIGURATION command with byte 0x10 from filter parameters. Unlike the base
 * class, it throws IllegalArgumentException on a null or empty array.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.FilterParameters;

public class GroupFilterCommand extends AlcpCommand {

	public GroupFilterCommand(FilterParameters[] parameters) {
		if (parameters == null) {
			throw new IllegalArgumentException("parameters cannot be null");
		}
		
		if (parameters.length < 1) {
			throw new IllegalArgumentException("parameters must at least contain 1 parameter");
		}
		
		createCommand(IrCommandType.GROUP_CONFIGURATION.getCommand(), parameters);
	}
}

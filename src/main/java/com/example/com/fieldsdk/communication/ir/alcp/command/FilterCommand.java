/*
 * Builds a LOCAL_CONFIGURATION command with byte 0x0f from filter parameters, and requires at
 * least one of them.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.FilterParameters;

public class FilterCommand extends AlcpCommand {

	public FilterCommand(FilterParameters[] parameters) {
		if (parameters == null) {
			throw new IllegalArgumentException("parameters cannot be null");
		}
		
		// The base class allows an empty array, so this check is what requires at least one
		// filter.
		if (parameters.length < 1) {
			throw new IllegalArgumentException("parameters must at least contain 1 parameter");
		}
		
		createCommand(IrCommandType.LOCAL_CONFIGURATION.getCommand(), parameters);
	}
}

/*
 * Builds the local configuration infrared command by passing its command code and the
 * configuration parameters to the inherited createCommand. Only configuration parameters are
 * accepted.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ConfigurationCommandParameter;

public class LocalConfigurationCommand extends AlcpCommand {

	public LocalConfigurationCommand(ConfigurationCommandParameter[] parameters) {
		createCommand(IrCommandType.LOCAL_CONFIGURATION.getCommand(), parameters);
	}
}

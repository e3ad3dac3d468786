/*
 * Builds the group configuration infrared command by handing its command code and the
 * configuration parameters to the inherited createCommand.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ConfigurationCommandParameter;

public class GroupConfigurationCommand extends AlcpCommand {

	public GroupConfigurationCommand(ConfigurationCommandParameter[] parameters) {
		createCommand(IrCommandType.GROUP_CONFIGURATION.getCommand(), parameters);
	}
}

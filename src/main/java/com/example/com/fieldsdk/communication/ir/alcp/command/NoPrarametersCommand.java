/*
 * Wraps any caller-given command byte as a one-byte command with no parameters.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

public class NoPrarametersCommand extends AlcpCommand {

	public NoPrarametersCommand(byte cmdId) {
		createCommand(cmdId);
	}

}

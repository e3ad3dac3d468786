/*
 * Base for every ALCP command: subclass constructors call createCommand once to set the id byte
 * and parameters, and asByteArray then writes them out as one flat frame.
 */
package com.example.com.fieldsdk.communication.ir.alcp.command;

import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;

public class AlcpCommand {
	private byte id;
	private AlcpParameter[] parameters;
	
	protected void createCommand(byte commandId) {
		createCommand(commandId, new AlcpParameter[0]);
	}
	
	/**
	 * Rejects a null array, so asByteArray never loops over null, but an empty array is allowed
	 * and gives a one-byte frame.
	 */
	protected void createCommand(byte id, AlcpParameter[] parameters) {
		if (parameters == null){
			throw new IllegalArgumentException("parameters cannot be null");
		}
		
		this.id = id;
		this.parameters = parameters;
	}
	
	/**
	 * The first pass sums the parameter lengths, and the second pass copies the bytes, so each
	 * parameter must return the same length on both calls; for example, id 0x03 with parameters of
	 * 2 and 1 bytes gives the bytes [0x03, p1a, p1b, p2a].
	 */
	public byte[] asByteArray() {
		int size = 0;
		for (AlcpParameter ip: parameters)
			size += ip.asByteArray().length;
		
		int i = 0;
		byte[] bytes = new byte[size + 1];
		bytes[i++] = id;
		for (AlcpParameter ip: parameters) {
			byte[] b = ip.asByteArray();
			for (byte abyte: b) {
				bytes[i++] = abyte;
			}
		}
		
		return bytes;
	}
}

/*
 * Reads and writes a one-byte activation flag at a fixed offset in one memory bank, using the read
 * and write calls inherited from FeatureScript.
 */
package com.example.com.fieldsdk.core.features.dwelltimeactivation;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;

public class DwellTimeActivationScriptV1 extends FeatureScript {

	private static final int MEMORY_BANK_IDENTIFIER = 0x91;
	private static final int DWELL_TIME_ACTIVATED = 0x4;

	public DwellTimeActivationScriptV1(SimpleSetCommunication communication) {
		super(communication);
	}

	public boolean readDwellTimeActivated() throws IOException, CommunicationException {
		byte[] data = readMemoryBank(MEMORY_BANK_IDENTIFIER, DWELL_TIME_ACTIVATED, 0x01);
		// Only a byte equal to 1 reads as true; 0 and any other value, such as 2, read as false.
		return ByteHelper.toUnsignedShortValue(data[0]) == 0x01;
	}

	public void writeDwellTimeActivated(boolean dwellTimeActivated) throws IOException, CommunicationException {
		// True is stored as 1 and false as 0, so the read above returns the flag that was written.
		byte[] value = new byte[]{(byte) (dwellTimeActivated ? 0x01 : 0x00)};
		writeMemorybank(MEMORY_BANK_IDENTIFIER, DWELL_TIME_ACTIVATED, value);
	}
}

/*
 * Reads and writes two adjacent one-byte settings in one memory bank: an enable flag and a dwell
 * time. The dwell time must lie between 1 and 20, and both its read and its write throw
 * ValidationException outside that range. The write's check runs before anything is sent to the
 * device.
 */
package com.example.com.fieldsdk.core.features.dwelltimesettings;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class DwellTimeSettingsScriptV1 extends FeatureScript {

	private static final int MEMORY_BANK_IDENTIFIER = 0x90;
	private static final int DWELL_TIME_ENABLE = 0x4;
	private static final int DWELL_TIME = 0x5;

	public DwellTimeSettingsScriptV1(SimpleSetCommunication communication) {
		super(communication);
	}

	public boolean readDwellTimeEnabled() throws IOException, CommunicationException {
		byte[] data = readMemoryBank(MEMORY_BANK_IDENTIFIER, DWELL_TIME_ENABLE, 0x01);
		// Only the value 1 reads as enabled; any other byte reads as disabled.
		return ByteHelper.toUnsignedShortValue(data[0]) == 0x01;
	}

	public int readDwellTime() throws ValidationException, IOException, CommunicationException {
		byte[] data = readMemoryBank(MEMORY_BANK_IDENTIFIER, DWELL_TIME, 0x01);
		int tempData = ByteHelper.toUnsignedShortValue(data[0]);
		// Out-of-range bytes, such as 0 or 21, are rejected here, and the settings handler then
		// returns null instead of the model.
		checkValue(tempData, 1, 20);
		return tempData;
	}

	public void writeDwellTimeEnabled(boolean dwellTimeEnabled) throws IOException, CommunicationException {
		byte[] value = new byte[]{(byte) (dwellTimeEnabled ? 0x01 : 0x00)};
		writeMemorybank(MEMORY_BANK_IDENTIFIER, DWELL_TIME_ENABLE, value);
	}

	public void writeDwellTime(int dwellTime) throws ValidationException, IOException, CommunicationException {
		checkValue(dwellTime, 1, 20);

		// The cast keeps the low byte; the range check above makes every accepted value fit
		// unchanged.
		writeMemorybank(MEMORY_BANK_IDENTIFIER, DWELL_TIME, new byte[]{(byte)dwellTime});
	}
}

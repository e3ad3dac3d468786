/*
 * Reads the energy diagnostics values from memory bank 0x58, making one readMemoryBank call at a
 * fixed offset and length for each value. There is a status byte at 4, a two-byte start counter at
 * 6, and four-byte values at 8 and 12. The ranges 6–7, 8–11 and 12–15 do not overlap, and byte 5
 * is not read. Nothing here writes to the bank.
 */
package com.example.com.fieldsdk.core.features.energydiagnostics;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class EnergyDiagnosticsScriptV1 extends FeatureScript {

    private static final int memoryBankIdentifier = 0x58;

    private static final int READOUT_STATUS_INDEX = 4;
    private static final int SYSTEM_START_COUNTER_START_INDEX = 6;
    private static final byte ENERGY_DIAGNOSTICS_DATA_VALID = 0x01;
    private static final int SYSTEM_ON_TIME_START_INDEX = 8;
    private static final int LAMP_ON_TIME_START_INDEX = 12;

    public EnergyDiagnosticsScriptV1(SimpleSetCommunication simpleSetCommunication) {
        super(simpleSetCommunication);
    }

    public boolean readReadoutStatusValue() throws IOException, CommunicationException {
        int length = 1;
        byte[] bb = readMemoryBank(memoryBankIdentifier, READOUT_STATUS_INDEX, length);
        // Only a status of exactly 0x01 marks the data as valid. Any other value gives false.
        return ByteHelper.toUnsignedShortValue(bb[0]) == ENERGY_DIAGNOSTICS_DATA_VALID;
    }

    public int readSystemStartCounterValue() throws ValidationException, IOException, CommunicationException {
        int length = 2;
        byte[] bb = readMemoryBank(memoryBankIdentifier, SYSTEM_START_COUNTER_START_INDEX, length);
        // ByteHelper combines the two bytes at offsets 6 and 7 into one int.
        return ByteHelper.toUnsignedShortValue(bb);
    }

    public int readSystemOnTimeValue() throws ValidationException, IOException, CommunicationException {
        int length = 4;
        byte[] bb = readMemoryBank(memoryBankIdentifier, SYSTEM_ON_TIME_START_INDEX, length);
        // ByteHelper combines the four bytes at offsets 8 through 11 into one int. The lamp value
        // at offset 12 is read the same way.
        return ByteHelper.toIntValue(bb);
    }

    public int readLampOnTimeValue() throws ValidationException, IOException, CommunicationException {
        int length = 4;
        byte[] bb = readMemoryBank(memoryBankIdentifier, LAMP_ON_TIME_START_INDEX, length);
        return ByteHelper.toIntValue(bb);
    }
}

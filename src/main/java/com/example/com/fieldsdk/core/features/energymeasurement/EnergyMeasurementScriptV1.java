/*
 * Reads the energy fields from one device memory bank, with each method fetching only the bytes it
 * needs at a fixed offset and decoding them. The readout status is one byte at offset 0x04, the
 * unit is one byte at 0x06, and the consumed total is six bytes starting at 0x07.
 */
package com.example.com.fieldsdk.core.features.energymeasurement;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class EnergyMeasurementScriptV1 extends FeatureScript {
    private static final int memoryBankIdentifier = 0x59;

    private static final byte ENERGY_MEASUREMENT_DATA_VALID = 0x01;

    private static final int READOUT_STATUS_INDEX = 0x04;
    private static final int ENERGY_CONSUMED_UNIT_INDEX = 0x06;
    private static final int ENERGY_CONSUMED_START_INDEX = 0x07;

    public EnergyMeasurementScriptV1(SimpleSetCommunication simpleSetCommunication) {
        super(simpleSetCommunication);
    }

    public boolean readReadoutStatusMeasurementValue() throws IOException, CommunicationException {
        byte[] readoutStatusMeasurementValue = readMemoryBank(memoryBankIdentifier, READOUT_STATUS_INDEX, 1);
        // Any status byte other than ENERGY_MEASUREMENT_DATA_VALID yields false.
        return ByteHelper.toUnsignedShortValue(readoutStatusMeasurementValue[0]) == ENERGY_MEASUREMENT_DATA_VALID;
    }

    public long readEnergyConsumedValue() throws IOException, CommunicationException {
        byte[] energyConsumedBytes = readMemoryBank(memoryBankIdentifier, ENERGY_CONSUMED_START_INDEX, 6);
        byte[] bytes = new byte[8];
        // The six bytes land in the low end of an eight-byte array, leaving the top two bytes zero
        // so the resulting long is never negative.
        System.arraycopy(energyConsumedBytes, 0, bytes, 2, 6);
        ByteBuffer energyBuffer = ByteBuffer.wrap(bytes);
        ((Buffer) energyBuffer).position(0);
        // ByteBuffer reads big-endian by default, so the bytes 00 00 00 00 01 02 decode to 0x0102,
        // which is 258.
        return energyBuffer.getLong();
    }

    public int readEnergyConsumedUnitValue() throws IOException, CommunicationException {
        byte[] energyConsumedUnit = readMemoryBank(memoryBankIdentifier, ENERGY_CONSUMED_UNIT_INDEX, 1);
        return energyConsumedUnit[0];
    }
}

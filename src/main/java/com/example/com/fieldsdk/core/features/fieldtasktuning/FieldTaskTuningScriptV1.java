/*
 * Reads and writes the field task tuning value as one byte at offset 0x04 of a device memory bank.
 * Both directions run the value through checkValue with bounds 0 and 100, so reads and writes
 * apply the same range.
 */
package com.example.com.fieldsdk.core.features.fieldtasktuning;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class FieldTaskTuningScriptV1 extends FeatureScript {
    private static final int memoryBankIdentifier = 0x55;
    private static final int fieldTaskTuningAddress = 0x04;

    public FieldTaskTuningScriptV1(SimpleSetCommunication simpleSetCommunication) {
        super(simpleSetCommunication);
    }

    public int readFieldTaskTuning() throws ValidationException, IOException, CommunicationException {
        byte[] bytes = readMemoryBank(memoryBankIdentifier, fieldTaskTuningAddress, 1);
        // The byte is converted with toUnsignedShortValue before the check, rather than being used
        // as a signed Java byte.
        int fieldTaskTuningValue = ByteHelper.toUnsignedShortValue(bytes[0]);
        checkValue(fieldTaskTuningValue, 0, 100);
        return fieldTaskTuningValue;
    }

    public void writeFieldTaskTuning(int fieldTaskTuningValue) throws ValidationException, IOException, CommunicationException {
        checkValue(fieldTaskTuningValue, 0, 100);
        // The check runs before the write. The cast keeps only the low eight bits, which hold any
        // value from 0 to 100 unchanged; for example, 75 becomes 0x4B.
        writeMemorybank(memoryBankIdentifier, fieldTaskTuningAddress, new byte[]{(byte) fieldTaskTuningValue});
    }
}

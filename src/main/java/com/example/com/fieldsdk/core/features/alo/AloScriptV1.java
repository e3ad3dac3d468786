/*
 * Reads and writes the alo value in memory bank 0x49, where address 0x04 holds an enabled flag and
 * 0x05 holds the value itself. Both directions reject values outside 0 to 100 through checkValue.
 */
package com.example.com.fieldsdk.core.features.alo;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class AloScriptV1 extends FeatureScript {

    private static final int memoryBankIdentifier = 0x49;
    private static final int ALO_ENABLED_ADDRESS = 0x04;
    private static final int ALO_VALUE_ADDRESS = 0x05;

    public AloScriptV1(SimpleSetCommunication com) {
        super(com);
    }

    public int readAloValue() throws CommunicationException, ValidationException, IOException {
        // Only the single byte read from 0x05 is used; after conversion it must fall within 0 to
        // 100, or checkValue throws ValidationException.
        int value = ByteHelper.toUnsignedShortValue(readMemoryBank(memoryBankIdentifier, ALO_VALUE_ADDRESS, 1)[0]);
        checkValue(value, 0 ,100);
        return value;
    }

    public void writeAloValue(int aloValue) throws CommunicationException, ValidationException, IOException {
        // Validating first means input such as 150 throws before anything is written; a value of
        // 60 becomes the bytes {1, 60} written from 0x04.
        checkValue(aloValue, 0 ,100);
        // enabled flag followed by the value
        writeMemorybank(memoryBankIdentifier, ALO_ENABLED_ADDRESS, new byte[] {1, (byte)aloValue});
    }
}

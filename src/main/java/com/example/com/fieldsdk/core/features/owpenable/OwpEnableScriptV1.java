/*
 * Reads the OWP enable flag as one byte at offset 0x04 of a device memory bank and turns it into a
 * boolean.
 */
package com.example.com.fieldsdk.core.features.owpenable;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;

import java.io.IOException;

public class OwpEnableScriptV1 extends FeatureScript {
    private static final int memoryBankIdentifier = 0x2B;

    private static final int OWP_ENABLE_ADDRESS = 0x04;

    public OwpEnableScriptV1(SimpleSetCommunication simpleSetCommunication) {
        super(simpleSetCommunication);
    }

    public boolean readOwpEnabledValue() throws CommunicationException, IOException {
        byte[] owpEnable = readMemoryBank(memoryBankIdentifier, OWP_ENABLE_ADDRESS, 1);
        // An empty reply reads as disabled instead of failing on the index.
        if (owpEnable.length < 1) {
            return false;
        }
        // The comparison is on a signed byte, so 0x01 to 0x7F read as true, while 0x00 and 0x80 to
        // 0xFF read as false.
        return owpEnable[0] >= 1;
    }

}

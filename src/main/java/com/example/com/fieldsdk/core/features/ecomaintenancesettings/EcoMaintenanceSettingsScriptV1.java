/*
 * Reads the Zigbee channel from byte address 4 of memory bank 0x5C, using the read call inherited
 * from FeatureScript.
 */
package com.example.com.fieldsdk.core.features.ecomaintenancesettings;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;

public class EcoMaintenanceSettingsScriptV1 extends FeatureScript {

    private static final int memoryBankIdentifier = 0x5C;
    private static final int ZIGBEE_CHANNEL = 4;

    public EcoMaintenanceSettingsScriptV1(SimpleSetCommunication simpleSetCommunication) {
        super(simpleSetCommunication);
    }

    public int readZigbeeChannel() throws IOException, CommunicationException {
        int length = 1;
        byte[] bb = readMemoryBank(memoryBankIdentifier, ZIGBEE_CHANNEL, length);
        // A single byte is read and converted by ByteHelper into an int, with no range or validity
        // check.
        return ByteHelper.toUnsignedShortValue(bb[0]);
    }

}

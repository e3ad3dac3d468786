package com.example.com.fieldsdk.core.features.dalipsu;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;

/**
 * The Class DaliPsuScriptV1. Contains the methods to read and write to/from the
 * memory of the device.
 *
 *
 */
public class DaliPsuScriptV1 extends FeatureScript {

    private static final int memoryBankIdentifier = 0x23;
    private static final int DALI_PSU_ENABLED_ADDRESS = 0x04;

    private static final byte DALI_PSU_OFF = 0x0;
    private static final byte DALI_PSU_ON = 0x1;

    // Constructor
    public DaliPsuScriptV1(SimpleSetCommunication ps) {
        super(ps);
    }

    /**
     * Read Dali Psu Enabled value.
     *
     * @return true, if DALI PSU is enabled
     * @throws IOException
     * @throws CommunicationException
     */
    public boolean readDaliPsuEnabledValue() throws IOException, CommunicationException {
        int retVal = ByteHelper.toUnsignedShortValue(readMemoryBank(memoryBankIdentifier, DALI_PSU_ENABLED_ADDRESS, 1)[0]);
        return retVal == DALI_PSU_ON;
    }

    /**
     * Write Dali Psu Enabled value.
     *
     * @param enabled
     * @throws IOException
     * @throws CommunicationException
     */
    public void writeDaliPsuEnabledValue(boolean enabled) throws IOException, CommunicationException {
        writeMemorybank(memoryBankIdentifier, DALI_PSU_ENABLED_ADDRESS, new byte[]{enabled ? DALI_PSU_ON : DALI_PSU_OFF});
    }

}

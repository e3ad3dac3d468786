package com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;

/**
 * The Class DaylightDependentOverrideSwitchingScriptV1. Contains the methods to
 * read and write to/from the memory of the device.
 *
 */
public class DaylightDependentOverrideSwitchingScriptV1 extends FeatureScript {

    private static final int DAYLIGHT_OVERRIDE_ADDRESS = 0x04;
    private static final int DAYLIGHT_SWITCHING_ADDRESS = 0x05;
    private static final int MEMORY_BANK_IDENTIFIER = 0x63;

    // The Constructor
    public DaylightDependentOverrideSwitchingScriptV1(SimpleSetCommunication ps) {
        super(ps);
    }

    /*
     * Read the following memory bank 99 addresses: 04 Day Light Override, 05 Day
     * Light Switching
     */

    /**
     * Read day light override of the device.
     *
     * @return true, if successful
     * @throws IOException
     * @throws CommunicationException
     */
    public boolean readDaylightOverride() throws IOException, CommunicationException {
        int retVal = ByteHelper.toUnsignedShortValue(readMemoryBank(MEMORY_BANK_IDENTIFIER, DAYLIGHT_OVERRIDE_ADDRESS,
                1)[0]);
        return retVal == 1;
    }

    /**
     * Read day light switching.
     *
     * @return true, if successful
     * @throws IOException
     * @throws CommunicationException
     */
    public boolean readDaylightSwitching() throws IOException, CommunicationException {
        int retVal = ByteHelper.toUnsignedShortValue(readMemoryBank(MEMORY_BANK_IDENTIFIER, DAYLIGHT_SWITCHING_ADDRESS,
                1)[0]);
        return retVal == 1;
    }

    /**
     * Write day light override.
     *
     * @param daylightOverride the daylight override
     * @throws IOException
     * @throws CommunicationException
     */
    public void writeDaylightOverride(boolean daylightOverride) throws IOException, CommunicationException {
        writeMemorybank(MEMORY_BANK_IDENTIFIER, DAYLIGHT_OVERRIDE_ADDRESS, new byte[]{(byte) (daylightOverride ? 1 : 0)});
    }

    /**
     * Write daylight switching.
     *
     * @param daylightSwitching the daylight switching
     * @throws IOException
     * @throws CommunicationException
     */
    public void writeDaylightSwitching(boolean daylightSwitching) throws IOException, CommunicationException {
        writeMemorybank(MEMORY_BANK_IDENTIFIER, DAYLIGHT_SWITCHING_ADDRESS, new byte[]{(byte) (daylightSwitching ? 1 : 0)});
    }
}

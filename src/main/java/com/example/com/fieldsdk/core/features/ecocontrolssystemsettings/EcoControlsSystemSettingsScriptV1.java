/*
 * Reads and writes the eco control switches through the readMemoryBank and writeMemorybank calls
 * inherited from FeatureScript. Each switch is one byte at its own address in memory bank 0x51.
 * Every read fetches a single byte and turns it into a boolean, and every write encodes a boolean
 * back into one byte.
 */
package com.example.com.fieldsdk.core.features.ecocontrolssystemsettings;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;

public class EcoControlsSystemSettingsScriptV1 extends FeatureScript {

    private static final int memoryBankIdentifier = 0x51;

    /**
     * Addresses 4, 5 and 6 are next to each other, with one byte per setting.
     */
    private static final int SENSOR_LED_ADDRESS = 4;
    private static final int OCCUPANCY_ENABLED_ADDRESS = 5;
    private static final int DAYLIGHT_BASED_CONTROL_ENABLED_ADDRESS = 6;

    public EcoControlsSystemSettingsScriptV1(SimpleSetCommunication simpleSetCommunication) {
        super(simpleSetCommunication);
    }

    public boolean readSensorLed() throws IOException, CommunicationException {
        int length = 1;
        byte[] bb = readMemoryBank(memoryBankIdentifier, SENSOR_LED_ADDRESS, length);
        // Only a value of exactly 1 reads as true. A 0, or any other value such as 2, reads as
        // false.
        return ByteHelper.toUnsignedShortValue(bb[0]) == 1;
    }

    public boolean readOccupancyEnabled() throws IOException, CommunicationException {
        int length = 1;
        byte[] bb = readMemoryBank(memoryBankIdentifier, OCCUPANCY_ENABLED_ADDRESS, length);
        return ByteHelper.toUnsignedShortValue(bb[0]) == 1;
    }

    public boolean readDaylightBasedControlEnabled() throws IOException, CommunicationException {
        int length = 1;
        byte[] bb = readMemoryBank(memoryBankIdentifier, DAYLIGHT_BASED_CONTROL_ENABLED_ADDRESS, length);
        return ByteHelper.toUnsignedShortValue(bb[0]) == 1;
    }

    public void writeSensorLed(boolean data) throws IOException, CommunicationException {
        // true is stored as 1 and false as 0, which matches what the read methods treat as on and
        // off.
        byte[] bb={(byte) (data ? 1 : 0)};
        writeMemorybank(memoryBankIdentifier, SENSOR_LED_ADDRESS, bb);
    }

    public void writeOccupancyEnabled(boolean data) throws IOException, CommunicationException {
        byte[] bb={(byte) (data ? 1 : 0)};
        writeMemorybank(memoryBankIdentifier, OCCUPANCY_ENABLED_ADDRESS,bb);
    }

    public void writeDaylightBasedControl(boolean data) throws IOException, CommunicationException {
        byte[] bb={(byte) (data ? 1 : 0)};
        writeMemorybank(memoryBankIdentifier, DAYLIGHT_BASED_CONTROL_ENABLED_ADDRESS, bb);
    }
}

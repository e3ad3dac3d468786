/*
 * Reads and writes six application settings, each one byte at consecutive addresses 4 to 9 of one
 * memory bank, through the memory bank helpers inherited from FeatureScript. Every read converts
 * the byte with ByteHelper.toUnsignedShortValue and checks it against the same range its matching
 * write accepts. Every write checks the range before casting to byte. The methods share only the
 * constant identifier and addresses, so each can be called on its own.
 */
package com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class EcoControlsApplicationSettingsScriptV1  extends FeatureScript  {
    /**
     * Identifier of the bank holding all six settings; it is passed to every read and write below.
     */
    private static final int memoryBankIdentifier = 0x52;


    /**
     * One byte per setting at consecutive offsets, so the settings occupy addresses 4 through 9
     * with no gaps.
     */
    private static final int HOLD_TIME_ADDRESS = 4;
    private static final int PROLONG_TIME_ADDRESS = 5;
    private static final int GRACE_TIME_ADDRESS = 6;
    private static final int BACKGROUND_LEVEL_ADDRESS = 7;
    private static final int OCCUPANCY_MODE_ADDRESS = 8;
    private static final int ECO_ON_LEVEL_ADDRESS = 9;



    public EcoControlsApplicationSettingsScriptV1(SimpleSetCommunication simpleSetCommunication)  {
        super(simpleSetCommunication);
    }

    public int readHoldTime() throws  ValidationException, IOException, CommunicationException {
        byte [] read = readMemoryBank(memoryBankIdentifier, HOLD_TIME_ADDRESS,1);
        int value =(ByteHelper.toUnsignedShortValue(read[0]));
        // Hold time is accepted from 0 to 120; a stored 121 fails here instead of reaching the
        // model.
        checkValue(value,0, 120);
        return value;
    }

    public int readProlongTime() throws  ValidationException, IOException, CommunicationException {
        byte [] read = readMemoryBank(memoryBankIdentifier, PROLONG_TIME_ADDRESS,1);
        int value =(ByteHelper.toUnsignedShortValue(read[0]));
        // 0..255 is the full range of an unsigned byte, so this is the widest check in this class.
        checkValue(value,0, 255);
        return value;
    }

    public int readGraceTime() throws  ValidationException, IOException, CommunicationException {
        byte [] read = readMemoryBank(memoryBankIdentifier, GRACE_TIME_ADDRESS,1);
        int value =(ByteHelper.toUnsignedShortValue(read[0]));
        checkValue(value,0, 25);
        return value;
    }

    public int readBackgroundLevel() throws  ValidationException, IOException, CommunicationException {
        byte [] read = readMemoryBank(memoryBankIdentifier, BACKGROUND_LEVEL_ADDRESS,1);
        int value =(ByteHelper.toUnsignedShortValue(read[0]));
        checkValue(value,0, 100);
        return value;
    }

    public int readOccupancyMode() throws  ValidationException, IOException, CommunicationException {
        byte [] read = readMemoryBank(memoryBankIdentifier, OCCUPANCY_MODE_ADDRESS,1);
        int value =(ByteHelper.toUnsignedShortValue(read[0]));
        // Occupancy mode is limited to the three values 0, 1 and 2.
        checkValue(value,0, 2);
        return value;
    }

    public int readEcoOnLevel() throws  ValidationException, IOException, CommunicationException {
        byte [] read = readMemoryBank(memoryBankIdentifier, ECO_ON_LEVEL_ADDRESS,1);
        int value =(ByteHelper.toUnsignedShortValue(read[0]));
        checkValue(value,0, 100);
        return value;
    }




    public void writeHoldTime(int holdTime) throws ValidationException, IOException, CommunicationException {
        // Checking before the cast matters: 300 cast to byte would become 44 and be written
        // silently, while the check rejects it first.
        checkValue(holdTime, 0, 120);
        byte [] bytes0 = {(byte) (holdTime)};
        writeMemorybank(memoryBankIdentifier, HOLD_TIME_ADDRESS, bytes0);
    }

    public void writeProlongTime(int prolongTime) throws ValidationException, IOException, CommunicationException {
        checkValue(prolongTime, 0, 255);
        // Values 128 to 255 pass the check but become negative Java bytes. For example, 200 is
        // cast to -56, whose bit pattern 0xC8 is the byte written.
        byte [] bytes0 = {(byte) (prolongTime)};
        writeMemorybank(memoryBankIdentifier, PROLONG_TIME_ADDRESS, bytes0);
    }

    public void writeGraceTime(int graceTime) throws ValidationException, IOException, CommunicationException {
        checkValue(graceTime, 0, 25);
        byte [] bytes0 = {(byte) (graceTime)};
        writeMemorybank(memoryBankIdentifier, GRACE_TIME_ADDRESS, bytes0);
    }

    public void writeBackgroundLevel(int backgroundLevel) throws ValidationException, IOException, CommunicationException {
        checkValue(backgroundLevel, 0, 100);
        byte [] bytes0 = {(byte) (backgroundLevel)};
        writeMemorybank(memoryBankIdentifier, BACKGROUND_LEVEL_ADDRESS, bytes0);
    }

    public void writeOccupancyMode(int occupancyMode) throws ValidationException, IOException, CommunicationException {
        checkValue(occupancyMode, 0, 2);
        byte [] bytes0 = {(byte) (occupancyMode)};
        writeMemorybank(memoryBankIdentifier, OCCUPANCY_MODE_ADDRESS, bytes0);
    }

    public void writeEcoOnLevel(int ecoOnLevel) throws ValidationException, IOException, CommunicationException {
        checkValue(ecoOnLevel, 0, 100);
        byte [] bytes0 = {(byte) (ecoOnLevel)};
        writeMemorybank(memoryBankIdentifier, ECO_ON_LEVEL_ADDRESS, bytes0);
    }



}

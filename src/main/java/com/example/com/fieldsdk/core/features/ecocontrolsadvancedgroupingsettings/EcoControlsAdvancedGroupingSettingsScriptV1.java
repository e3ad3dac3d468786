/*
 * Reads and writes the two grouping settings as single bytes at fixed addresses of one memory
 * bank, using the read and write helpers inherited from FeatureScript. Occupancy sharing is stored
 * as 0x01 or 0x00, and group light behavior as its integer value after a range check.
 */
package com.example.com.fieldsdk.core.features.ecocontrolsadvancedgroupingsettings;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class EcoControlsAdvancedGroupingSettingsScriptV1  extends FeatureScript  {
    /**
     * Identifier of the memory bank that holds both settings; every read and write in this class
     * passes it.
     */
    private static final int memoryBankIdentifier = 0x61;


    /**
     * Byte offsets within that bank: sharing is at 4, and light behavior is in the next byte at 5.
     */
    private static final int OCCUPANCY_SHARING_ADDRESS = 4;

    private static final int GROUP_LIGHT_BEHAVIOR_ADDRESS = 5;




    public EcoControlsAdvancedGroupingSettingsScriptV1(SimpleSetCommunication simpleSetCommunication)  {
        super(simpleSetCommunication);
    }

    public boolean readOccupancySharing() throws IOException, CommunicationException {
        byte [] read = readMemoryBank(memoryBankIdentifier, OCCUPANCY_SHARING_ADDRESS,1);
        // Only a stored 1 reads as true; 0, 2 or any other byte reads as false, since this value
        // gets no range check.
        return ((ByteHelper.toUnsignedShortValue(read[0])) == 1);
    }

    public int readGroupLightBehavior() throws  ValidationException, IOException, CommunicationException {
        byte [] read = readMemoryBank(memoryBankIdentifier, GROUP_LIGHT_BEHAVIOR_ADDRESS,1);
        int value =(ByteHelper.toUnsignedShortValue(read[0]));
        // The same range that writeGroupLightBehavior accepts: 0 or 1.
        checkValue(value,0,1);
        return value;
    }




    public void writeOccupancySharing(boolean occupancySharing) throws IOException, CommunicationException {
        byte [] bytes0 = {(occupancySharing?(byte) 0x01:(byte) 0x00)};
        writeMemorybank(memoryBankIdentifier, OCCUPANCY_SHARING_ADDRESS, bytes0);
    }

    public void writeGroupLightBehavior(int groupLightBehavior) throws ValidationException, IOException, CommunicationException {
        // The range is checked before the cast to byte, so no value ever gets truncated. Only 0
        // (background light level) and 1 (field task tuning) exist, so only they are written.
        checkValue(groupLightBehavior, 0, 1);
        byte [] bytes0 = {(byte) (groupLightBehavior)};
        writeMemorybank(memoryBankIdentifier, GROUP_LIGHT_BEHAVIOR_ADDRESS, bytes0);
    }






}

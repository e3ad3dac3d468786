package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.nfc.CommunicationResult;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reader that allows the low level read out of version numbers from their respected memory banks
 */
public class MemoryBankVersionsReader {
    /**
     * Every bank stores its version at byte 3, matching
     * CapabilityUtilities.DEFAULT_MEMORYBANK_VERSION_ADDRESS.
     */
    private static final byte MEMORYBANK_VERSION_ADDRESS = 3;
    private final SimpleSetCommunication commManager;
    private Map<MemoryBank, Integer> memoryBankVersions;

    /**
     * Instantiate a reader with a communication manager that it can use to communicate with a field driver
     *
     * @param commManager The communication manager that can be used to read data from a field driver
     */
    MemoryBankVersionsReader(SimpleSetCommunication commManager) {
        this.commManager = commManager;
    }

    /**
     * Read the version of a memory bank
     *
     * @return Map of MemorybankId to memorybankversion data
     * @throws IOException            Thrown if anything went wrong during the communication due to IO issues
     * @throws CommunicationException Throws a communication exception if anything went wrong during the communication over the air
     */
    Map<MemoryBank, Integer> readMemoryBankVersions() throws IOException, CommunicationException {
        // A fresh map on each call, so versions from an earlier device never carry over.
        memoryBankVersions = new HashMap<>();
        for (MemoryBank memoryBank : MemoryBankFactory.getCapabilitiesPropertiesIdentificationMemoryBanks()) {
            // The bank id is converted to V2 format first, because reads address banks in that
            // format. Only one byte, the version, is read.
            CommunicationResult result = commManager.readMemoryBankValue(CapabilityUtilities.getMemoryBankIdInV2Format(memoryBank.getId()), MEMORYBANK_VERSION_ADDRESS, 1);

            // A bank that fails to read is left out of the map, so neither layout factory produces
            // entries for it. Only IO or communication errors abort the whole read.
            if (result.getResult() == CommunicationResult.ResultValue.SUCCESS) {
                // The version byte is widened without its sign, so versions above 127 stay
                // positive.
                memoryBankVersionDataReceived(memoryBank.getId(), ByteHelper.toUnsignedShortValue(result.getData()[0]));
            }
        }
        return memoryBankVersions;
    }

    /**
     * Maps the id back to the shared MemoryBank instance, because identity-keyed maps need that
     * exact object. Ids without a case are ignored.
     */
    private void memoryBankVersionDataReceived(int memoryBank, int version) {
        switch (memoryBank) {
            case 13824:
                memoryBankVersions.put(MemoryBankFactory.MB054_000, version);
                break;
            case 20480:
                memoryBankVersions.put(MemoryBankFactory.MB080_000, version);
                break;
            case 25601:
                memoryBankVersions.put(MemoryBankFactory.MB100_001, version);
                break;
            case 25655:
                memoryBankVersions.put(MemoryBankFactory.MB100_055, version);
                break;
            case 48897:
                memoryBankVersions.put(MemoryBankFactory.MB191_1, version);
                break;
            case 48904:
                memoryBankVersions.put(MemoryBankFactory.MB191_8, version);
                break;
            case 48905:
                memoryBankVersions.put(MemoryBankFactory.MB191_9, version);
                break;
            case 51201:
                memoryBankVersions.put(MemoryBankFactory.MB200_001, version);
                break;
            case 52993:
                memoryBankVersions.put(MemoryBankFactory.MB207_001, version);
                break;
            case 53042:
                memoryBankVersions.put(MemoryBankFactory.MB207_050, version);
                break;
        }
    }
}

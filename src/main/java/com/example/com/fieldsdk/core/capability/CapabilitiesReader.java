/*
 * Reads capability flags from device memory banks and collects the found Capability values in one
 * list, which is cleared at the start of each read. The layout from CapabilityLayoutFactory lists,
 * for each bank, the addresses of its capability bytes. Each byte is read one at a time, and each
 * set bit is mapped to a capability by its position. When the layout also has banks that stand for
 * a capability, the bank is read at address 0. A successful read then adds the mapped capability.
 * Reads that do not return SUCCESS add nothing and raise no error.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.nfc.CommunicationResult;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CapabilitiesReader {
    private static final String TAG = "CapabilitiesReader";
    private final SimpleSetCommunication commManager;
    /**
     * readCapabilities returns this same instance, so changes made by a caller show up here until
     * the next read clears it.
     */
    private final List<Capability> capabilities;
    private final CapabilitiesLayout layout;

    CapabilitiesReader(SimpleSetCommunication commManager,
                       Map<MemoryBank, Integer> memoryBankVersions, List<Capability> capabilitiesFilter) {
        this.commManager = commManager;
        capabilities = new ArrayList<>();

        CapabilityLayoutFactory layoutFactory = new CapabilityLayoutFactory(memoryBankVersions);
        // The capability filter is applied only once, here, when the layout is built.
        layout = layoutFactory.getLayout(capabilitiesFilter);
    }

    /**
     * Reads capabilities for memoryBank.
     *
     * @return the list of read capabilities
     * @throws IOException
     * @throws CommunicationException
     */

    List<Capability> readCapabilities() throws IOException, CommunicationException {
        readCapabilitiesFromCapabilityBytes();
        return capabilities;

    }

    private void readCapabilitiesFromCapabilityBytes() throws IOException, CommunicationException {
        CommunicationResult result;
        capabilities.clear();
        byte data;

        for (MemoryBank memoryBank : layout.getMemoryBanksWithCapabilityBytes().keySet()) {
            int memoryBankId = memoryBank.getId();
            ALog.e(TAG, "Check for Feature MB=" + CapabilityUtilities.getMemoryBankIdInV2Format(memoryBankId));
            for (CapabilityByte capabilityByte : layout.getMemoryBanksWithCapabilityBytes().get(memoryBank)) {

                // Each capability byte is a separate one-byte read, addressed with the bank id
                // converted to V2 format.
                result = commManager.readMemoryBankValue(CapabilityUtilities.getMemoryBankIdInV2Format(memoryBankId),
                        capabilityByte.getAddress(), 1);
                ALog.e(TAG, "check for FeatureResult" + result.getResult());
                // Only SUCCESS is examined; any other result skips this byte silently.
                if (result.getResult() == CommunicationResult.ResultValue.SUCCESS) {
                    data = result.getData()[0];

                    capabilityByteDataReceived(data, memoryBank, capabilityByte.getAddress());
                }
                // TODO handle failure
            }
            // This runs for each bank visited in the outer loop whenever the map is non-empty.
            if (layout.getMemoryBanksThatRepresentCapabilities() != null &&
                    !layout.getMemoryBanksThatRepresentCapabilities().isEmpty()) {
                readCapabilitiesFromMemoryBanks(memoryBank);
            }

        }
    }

    private void capabilityByteDataReceived(byte data, MemoryBank memoryBank,
                                            int capabilityByteAddress) {
        // Bit n selects element n of the byte's capability list; a set bit beyond the list's size
        // adds Unknown. With a three-entry list and bit 5 set, Unknown is added.
        for (int index = 0; index < 8; ++index) //loop through 8 Bits
        {
            if (ByteHelper.isBitNSet(data, index)) {
                ALog.e(TAG, "Capability Bit Set for index=" + index);
                List<CapabilityByte> memoryBankCapabilityBytes =
                        layout.getMemoryBanksWithCapabilityBytes().get(memoryBank);

                if (capabilities == null) return;

                CapabilityByte capabilityByte = null;

                // The byte is found again by address for each set bit; if no address matches, the
                // bit is ignored.
                for (CapabilityByte cByte : memoryBankCapabilityBytes) {
                    if (cByte.getAddress() == capabilityByteAddress) {
                        capabilityByte = cByte;
                        break;
                    }
                }

                if (capabilityByte != null) {
                    List<Capability> capabilitiesForByte = capabilityByte.getCapabilities();
                    Capability capabilities = null;
                    if (index < capabilitiesForByte.size()) {
                        capabilities = capabilitiesForByte.get(index);
                        this.capabilities.add(capabilities);
                    } else {
                        capabilities = Capability.Unknown;
                        this.capabilities.add(capabilities);
                    }
                    // For Unknown entries the log shows an empty name.
                    ALog.e(TAG, "Capability added:" + ((index < capabilitiesForByte.size()) ? capabilities : ""));
                }

            }
        }
    }

    private void readCapabilitiesFromMemoryBanks(MemoryBank memoryBank)
            throws IOException, CommunicationException {

        int memoryBankId = memoryBank.getId();

        memoryBankId = CapabilityUtilities.getMemoryBankIdInV2Format(memoryBankId);
        ALog.e(TAG, "ReadCapabilitiesFrom MemoryBanks with ID:" + memoryBankId);
        CommunicationResult result =
                commManager.readMemoryBankValue(memoryBankId, 0, 1);
        if (result.getResult() == CommunicationResult.ResultValue.SUCCESS) {
            // TODO parse the result
            memoryBankDataReceived(memoryBank);

        }
    }

    private void memoryBankDataReceived(MemoryBank memoryBank) {

        Capability capability = layout.getMemoryBanksThatRepresentCapabilities().get(memoryBank);
        ALog.e(TAG, "Reading Capabilities FromMemoryBanks  and Capability created:" + capability);
        // Adds whatever the map holds for this bank.
        capabilities.add(capability);
    }

}

/*
 * Turns memory bank versions into a device's feature list. The constructor keeps only the banks
 * that carry capability data and builds a capability reader and a sub-capability version reader.
 * determineFeatures first adjusts the device name, then reads capabilities and expands them to
 * sub-capabilities. Next it reads their versions and converts them into DataHandler features. The
 * features field is null until determineFeatures completes.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.Helper.InterpreterEasySenseSnsType;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.philips.simpleset.log.ALog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapabilitiesModule {
    private static final String TAG = "CapabilitiesModule";
    private final SimpleSetCommunication commManager;
    private final CapabilitiesReader capabilitiesReader;
    private final SubCapabilitiesVersionReader subCapabilitiesVersionReader;
    /**
     * Set at the end of determineFeatures; CapabilitiesFacade reads it directly.
     */
    public List<DataHandler> features;


    CapabilitiesModule(SimpleSetCommunication commManager, Map<MemoryBank, Integer> memoryBankVersions,
                       List<Capability> capabilitiesFilter) {
        this.commManager = commManager;
        // Filtering before building the reader limits the capability layout to the bank ids listed
        // in the filter method. The map that the caller passed is left unchanged.
        memoryBankVersions = filterMemoryBankVersionsForCapabilities(memoryBankVersions);
        capabilitiesReader = new CapabilitiesReader(this.commManager, memoryBankVersions, capabilitiesFilter);
        subCapabilitiesVersionReader = new SubCapabilitiesVersionReader(this.commManager);
    }

    private static Map<MemoryBank, Integer> filterMemoryBankVersionsForCapabilities(Map<MemoryBank, Integer> memoryBankVersions) {
        Map<MemoryBank, Integer> filtered = new HashMap<>();

        for (Map.Entry<MemoryBank, Integer> entry : memoryBankVersions.entrySet()) {
            // keep only the memory banks that carry capability information
            switch (entry.getKey().getId()) {

                // Only these seven bank ids are kept, with their versions unchanged; an id not
                // listed is dropped with no error.
                case 0x5000:
                case 0x6401:
                case 0xB401:
                case 0xBF01:
                case 0xC801:
                case 0xCF01:
                case 0xCF32:
                    filtered.put(entry.getKey(), entry.getValue());
                    break;
            }
        }

        return filtered;
    }

    /**
     * Determine features for the device (by reading and interpreting capabilities and subCapabilities)
     *
     * @throws IOException
     * @throws CommunicationException
     */
    void determineFeatures(DeviceProperties deviceProperties)
            throws IOException, CommunicationException {
        // Runs before any capability read, and changes only the device name in deviceProperties.
        determineSnsType(deviceProperties);
        List<Capability> capabilities = capabilitiesReader.readCapabilities();
        // The interpreter removes each mapped capability from the list it gets, and that list is
        // the reader's own field.
        List<SubCapability> subCapabilities = CapabilityInterpreter.interpretCapabilitiesAsSubCapabilities(capabilities);
        subCapabilitiesVersionReader.readSubCapabilitiesVersions(subCapabilities);
        subCapabilitiesVersionsRead();
    }

    private void determineSnsType(DeviceProperties deviceProperties) {

        InterpreterEasySenseSnsType interpreterEasySenseSnsType = new InterpreterEasySenseSnsType();
        String value = deviceProperties.getDeviceName();
        // Trimming lets a name with surrounding spaces still match "EasySense" exactly.
        value = value.trim();

        if (value.equals("EasySense")) {

            String title = interpreterEasySenseSnsType.interpretEasySenseSnsTypeFromMemoryBankVersion();
            // The shared version is reset right after use, so a later call gives Unknown unless
            // the version is set again. With version 2, the name becomes "EasySense SNS102".
            InterpreterEasySenseSnsType.setMemoryBankVersion(0);

            if (title.equals("Unknown")) {
                // With version 0 or 3 the whole device name is replaced by "Unknown", not
                // suffixed.
                deviceProperties.setDeviceName("Unknown");
            } else {
                deviceProperties.setDeviceName(value + " " + title);
            }
        } else {
            // Any other name containing SNS or SNH gets the prefix, so "SNS300" becomes "EasySense
            // SNS300".
            if ((value.contains("SNS") || value.contains("SNH"))) {
                value = "EasySense " + value;
                deviceProperties.setDeviceName(value);
            }
        }

    }


    private void subCapabilitiesVersionsRead() {
        features =
                SubCapabilityInterpreter.interpretSubCapabilitiesAsFeatures(
                        subCapabilitiesVersionReader.getVersionedSubCapabilities(),
                        commManager);
        // Logs at error level, as this class does for all its trace output.
        ALog.e(TAG, "Number  of  features" + features.size());
    }
}

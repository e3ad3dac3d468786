/*
 * For each requested sub-capability, finds the memory bank and version the device reports by
 * trying that sub-capability's version readers from SubCapabilitiesVersionReaderDefinitions in
 * order. Each call builds a fresh result list, which getVersionedSubCapabilities returns; that
 * list is null until readSubCapabilitiesVersions has run.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.philips.simpleset.log.ALog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles the reading of subcapabilities and their versions
 */
public class SubCapabilitiesVersionReader {

    private static final String TAG = "SubCapabilitiesVersionReader";

    /**
     * Holds the last reader tried, which supplies the bank id and version recorded for the current
     * sub-capability.
     */
    private CapabilityVersionReader currentReader;
    private final SimpleSetCommunication commManager;
    private List<VersionedSubCapability> versionedSubCapabilities;

    SubCapabilitiesVersionReader(SimpleSetCommunication manager) {
        commManager = manager;
    }

    public List<VersionedSubCapability> getVersionedSubCapabilities() {
        return this.versionedSubCapabilities;
    }

    void readSubCapabilitiesVersions(List<SubCapability> subCapabilities) throws IOException, CommunicationException {

        Map<SubCapability, List<CapabilityVersionReader>> layout = SubCapabilitiesVersionReaderDefinitions.GetLayout();
        versionedSubCapabilities = new ArrayList<>();

        for (SubCapability item : subCapabilities) {
            // stop at the first reader that reports a valid version
            for (CapabilityVersionReader versionReader : layout.get(item)) {
                currentReader = versionReader;
                versionReader.readVersion(commManager);
                // A version counts as found when it is neither null nor "0.0"; if no reader
                // qualifies, the last one tried is still recorded, with its null or "0.0" version.
                if (!(versionReader.getMemoryBankVersion() == null || versionReader.getMemoryBankVersion().equals("0.0"))) {
                    break;
                }
            }

            ALog.e(TAG, "ReadSubCapabilitiesVersions for SubCapability:" + item);
            // One entry is added per requested item, in request order, so a sub-capability
            // requested twice appears twice.
            versionedSubCapabilities.add(
                    new VersionedSubCapability(item, currentReader.getMemoryBankId(), currentReader.getMemoryBankVersion())
            );
        }
    }
}

/*
 * Turns each versioned sub-capability read from the device into a feature handler by scanning the
 * record list from SubCapabilityInterpreterDefinitions. For each input, the first record whose
 * sub-capability, version string and memory bank all match supplies its feature result. Inputs
 * with no matching record add nothing. The output keeps input order, with one handler per matched
 * input.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for turning subcapabilities and their respective versions into features
 * Depends on SubCapabilityInterpreterDefinition.
 */
public class SubCapabilityInterpreter {

    static List<DataHandler> interpretSubCapabilitiesAsFeatures(
            List<VersionedSubCapability> versionedSubCapabilities,
            SimpleSetCommunication manager) {
        // Only a null list is rejected here, with IllegalArgumentException; an empty list yields
        // an empty feature list.
        Preconditions.checkArgument(versionedSubCapabilities != null);
        List<DataHandler> features = new ArrayList<>();
        interpretSubCapabilities(versionedSubCapabilities, features, manager);
        return features;
    }

    private static void interpretSubCapabilities(
            List<VersionedSubCapability> versionedSubCapabilities,
            List<DataHandler> featureResults,
            SimpleSetCommunication manager) {

        // The layout is built once per call with the given manager and then scanned for every
        // input.
        List<SubCapabilityInterpreterDefinitions.FeatureRecord> layout = SubCapabilityInterpreterDefinitions.getLayout(manager);
        SubCapabilityInterpreterDefinitions.FeatureRecord featureRecord;

        for (VersionedSubCapability versionedSubCapability : versionedSubCapabilities) {

            featureRecord = queryFeatureLayOut(versionedSubCapability, layout);
            if (featureRecord != null) {
                featureResults.add(featureRecord.getFeatureResult());
            }
        }
    }

    private static SubCapabilityInterpreterDefinitions.FeatureRecord queryFeatureLayOut(VersionedSubCapability versionedSubCapability, List<SubCapabilityInterpreterDefinitions.FeatureRecord> layout) {

        for (SubCapabilityInterpreterDefinitions.FeatureRecord featureRecord : layout) {

            SubCapabilityInterpreterDefinitions.MemoryBankId memoryBankId = featureRecord.getMemoryBankVersion().getMemoryBankId();
            // The bank test treats the record's Any id as a wildcard; otherwise the two ids must
            // be equal. For example, an ALO record with id Any matches an ALO input with the same
            // version string from any bank, while a record with a concrete id matches only that
            // bank. When several records apply, the earliest one in the layout wins.
            if ((featureRecord.getSubCapability() == versionedSubCapability.getSubCapability() &&
                    featureRecord.getMemoryBankVersion().getVersionString().equals(versionedSubCapability.getVersionString())) &&
                    (memoryBankId.equals(SubCapabilityInterpreterDefinitions.MemoryBankId.Any) ||
                            memoryBankId.getId() == versionedSubCapability.getMemoryBankId())) {
                // found a match and return
                return featureRecord;
            }
        }

        // Null means no record matched, and the caller then adds no feature for this input.
        return null;
    }
}

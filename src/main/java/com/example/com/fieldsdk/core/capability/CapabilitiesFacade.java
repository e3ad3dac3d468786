/*
 * Runs capability discovery for one device in a fixed chain. Memory bank versions are read first.
 * Properties are then read with those versions, and features are determined from them. The chain
 * enters only through readMemoryBackVersion, which also stores the mode that the later capability
 * step reads. One DeviceProperties instance is filled along the chain and handed to the Device,
 * together with the feature list taken from CapabilitiesModule.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CapabilitiesFacade {

    private final SimpleSetCommunication commManager;
    private final MemoryBankVersionsReader memoryBankVersionsReader;
    private final DeviceProperties deviceProperties;
    private CapabilitiesModule capabilitiesModule;
    private List<DataHandler> features;
    private final Device device;
    private CapabilitiesMode mode;

    public enum CapabilitiesMode {
        Default,
        OwpOnly
    }

    public CapabilitiesFacade(Device device, SimpleSetCommunication commManager) {
        this.commManager = commManager;
        memoryBankVersionsReader = new MemoryBankVersionsReader(commManager);
        deviceProperties = new DeviceProperties();
        this.device = device;
        features = new ArrayList<>();
    }

    public void readMemoryBackVersion(CapabilitiesMode mode) throws IOException, CommunicationException, ValidationException {
        // The mode must be stored before the chain runs, because only propertiesRead reads it.
        this.mode = mode;
        Map<MemoryBank, Integer> memoryBankVersions = memoryBankVersionsReader.readMemoryBankVersions();
        memoryBankVersionsRead(memoryBankVersions);
    }

    private void memoryBankVersionsRead(Map<MemoryBank, Integer> memoryBankVersions) throws IOException, CommunicationException, ValidationException {
        PropertiesModule propertiesModule = new PropertiesModule(commManager, memoryBankVersions, null);
        propertiesModule.readProperties(deviceProperties);
        propertiesRead(memoryBankVersions);
    }

    private void propertiesRead(Map<MemoryBank, Integer> memoryBankVersions) throws IOException, CommunicationException {
        // In OwpOnly mode the capability filter holds OemWriteProtection alone; in Default mode
        // null is passed as the filter.
        if (this.mode == CapabilitiesMode.OwpOnly) {
            capabilitiesModule =
                    new CapabilitiesModule(commManager, memoryBankVersions,
                            new ArrayList<Capability>() {{
                                add(Capability.OemWriteProtection);
                            }});
        } else {
            capabilitiesModule =
                    new CapabilitiesModule(commManager, memoryBankVersions,
                            null);
        }
        capabilitiesModule.determineFeatures(deviceProperties);
        // Properties are handed to the device after determineFeatures, because that step can
        // rewrite the device name in deviceProperties.
        device.setAllProperties(deviceProperties);
        featuresDetermined();
    }

    private void featuresDetermined() {
        // The module's public features field is filled at the end of determineFeatures, so it is
        // read only after that call.
        features = capabilitiesModule.features;
        device.setAllFeatures(features);
    }


}

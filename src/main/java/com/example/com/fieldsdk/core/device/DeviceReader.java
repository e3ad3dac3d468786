package com.example.com.fieldsdk.core.device;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.capability.CapabilitiesFacade;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * Subclasses supply the transport-specific readDevice; buildDevice holds the shared step of
 * reading capabilities into the device.
 */
public abstract class DeviceReader {
    /**
     * Builds a device.
     * @param com Communication to a device
     * @param device Device instance in which properties shall be added
     */
    public void buildDevice(SimpleSetCommunication com, Device device) throws ValidationException, CommunicationException, IOException {
        // read properties
        CapabilitiesFacade deviceCapabilities = new CapabilitiesFacade(device, com);

        // only read memory bank version
        deviceCapabilities.readMemoryBackVersion(null);
    }

    /**
     * Package-private, so only readers in this package can implement it, and callers must go
     * through DeviceBuilder.
     */
    abstract Device readDevice() throws CommunicationException, ValidationException, IOException;
}

package com.example.com.fieldsdk.core.device;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.nfc.NFCManager;
import com.example.com.fieldsdk.util.ValidationException;
import com.google.common.base.Preconditions;

import java.io.IOException;

public class NFCDeviceReader extends DeviceReader {
    private final NFCManager nfcManager;

    /**
     * Prepares the reading of a device connected via NFC.
     */
    public NFCDeviceReader(NFCManager nfcManager) {
        // Rejects null early so readDevice cannot fail later with a NullPointerException.
        Preconditions.checkArgument(nfcManager != null);
        this.nfcManager = nfcManager;
    }

    @Override
    public Device readDevice() throws CommunicationException, ValidationException, IOException {
        // The device keeps the same manager instance, so feature scripts and getUniqueId reuse
        // this connection.
        Device device = new Device(nfcManager);

        // TODO: do something with the response ... check if it is compatible, save the message, ...
        nfcManager.readMemoryBankLayout();

        // The layout is read before the capabilities; the response is currently ignored.
        buildDevice(nfcManager, device);
        return device;
    }
}

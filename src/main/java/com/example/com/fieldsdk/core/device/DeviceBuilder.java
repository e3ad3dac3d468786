/*
 * Turns a communication channel into a Device. create asks getDeviceReader for a reader and, when
 * there is one, returns what its readDevice builds. Only an NFCManager gets a reader (an
 * NFCDeviceReader). A null or any other channel yields no reader, so create returns null instead
 * of throwing. The class is abstract with a private constructor, so it is used only through its
 * static methods.
 */
package com.example.com.fieldsdk.core.device;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.UnsupportedHeaderVersionException;
import com.example.com.fieldsdk.communication.nfc.NFCManager;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * DeviceBuilder creates a {@link Device} instance through the {@link DeviceReader} matching the communication.
 */
public abstract class DeviceBuilder {
    private static final String TAG = "DeviceBuilder";

    private DeviceBuilder(){}

    public static Device create(SimpleSetCommunication com) throws CommunicationException, UnsupportedHeaderVersionException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        DeviceReader deviceReader = getDeviceReader(com);
        if (deviceReader != null) {
            ALog.e("DeviceBuilder","reader created");
            return deviceReader.readDevice();
        }
        // Reached only when no reader matched the channel, so callers must check the result for
        // null.
        return null;
    }

    public static DeviceReader getDeviceReader(SimpleSetCommunication com){
        ALog.e(TAG,"getDeviceReader()..."+com);
        if(com == null)
            return null;
        boolean isNFCManager = com instanceof NFCManager;
        ALog.e(TAG,"getDeviceReader()..."+isNFCManager);
        return isNFCManager ? new NFCDeviceReader((NFCManager)com) : null;
    }
}

/*
 * Common contract that Communicator.setup returns for both links: the NFC path yields an
 * NFCManager and the IR path an IrManager. It covers session setup from an API key or from raw
 * bytes, sending a secret, chip-type setup, reading and writing memory bank bytes at an offset,
 * issuing IR commands, and closing the session. Every method may fail with CommunicationException,
 * and all but sendCommand may also throw IOException.
 */
package com.example.com.fieldsdk.communication;

import android.content.Context;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.example.com.fieldsdk.communication.nfc.CommunicationResult;

import java.io.IOException;

public interface SimpleSetCommunication {
    void initializeCommunication(String apiKey, String applicationId, Context context) throws CommunicationException, IOException, InvalidAPIKeyException;

    void initializeCommunication(byte[] data) throws CommunicationException, IOException;

    void sendSecret(byte[] secret) throws CommunicationException, IOException;

    void initializeChipType() throws CommunicationException, IOException;

    void finalizeCommunication() throws CommunicationException, IOException;

    CommunicationResult readMemoryBankValue(int memoryBank, int offset, int length) throws CommunicationException, IOException;

    CommunicationResult writeMemoryBankValue(int memoryBank, int offset, byte[] data) throws CommunicationException, IOException;

    void sendCommand(IrCommandType commandType, Object... params) throws CommunicationException, VolumeNotModifiedException;
}

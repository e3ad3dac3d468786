/*
 * Behaves exactly like the version-2 handler, but takes a version-3 data structure.
 */
package com.example.com.fieldsdk.communication.nfc;

public class NfcMemoryBankHandlerV3 extends NfcMemoryBankHandlerV2 {
    public NfcMemoryBankHandlerV3(NFCIoAdapter adapter, NfcDataStructureV3 dataStructure) {
        super(adapter, dataStructure);
    }
}

/*
 * Handler for version-1 tags: logical offsets are reduced by 3 before the bank's layout address is
 * added, and writeDirtyBits writes nothing, reporting SUCCESS with null data.
 */
package com.example.com.fieldsdk.communication.nfc;

import java.util.List;

class NfcMemoryBankHandlerV1 extends NfcMemoryBankHandler {
    public NfcMemoryBankHandlerV1(NFCIoAdapter adapter, NfcDataStructureV1 dataStructure) {
        super(adapter, dataStructure);
        memoryBankAddressOffsetInDataStructure = 3;
    }

    @Override
    public CommunicationResult writeDirtyBits(List<Integer> memoryBankIds) {
        //Currently not supported in NFC V1s, so always return success
        return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, null);
    }
}

package com.example.com.fieldsdk.communication.nfc;

/**
 * Class to map data from a Nfc tag header V3 to an Nfc data structure
 */
public class NfcHeaderMapperV3 extends NfcHeaderMapperV2 {

    /**
     * V3 shares the V2 layout and only swaps the structure and handler types.
     */
    @Override
    protected void initializeNfcDataStructure() {
        dataStructure = new NfcDataStructureV3();
    }

    @Override
    protected NfcMemoryBankHandler createNfcMemoryBankHandler(NFCIoAdapter nfcIoAdapter) {
        return new NfcMemoryBankHandlerV3(nfcIoAdapter, (NfcDataStructureV3) dataStructure);
    }
}

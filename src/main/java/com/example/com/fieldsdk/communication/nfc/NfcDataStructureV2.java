package com.example.com.fieldsdk.communication.nfc;

/**
 * Class that contains the data from a header V2 of the NFC tag.
 */
class NfcDataStructureV2 extends NfcDataStructure {
    /**
     * Four bytes copied from header offset 4 after CRC validation.
     */
    byte[] dirtyBytes;
}

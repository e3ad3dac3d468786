package com.example.com.fieldsdk.communication.nfc;

/**
 * Class that contains the data from a header V3 of the NFC tag.
 */
class NfcDataStructureV3 extends NfcDataStructureV2 {
}

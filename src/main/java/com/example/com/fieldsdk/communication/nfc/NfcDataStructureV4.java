package com.example.com.fieldsdk.communication.nfc;

/**
 * Class that contains the data from a header V4 of the NFC tag.
 */
class NfcDataStructureV4 extends NfcDataStructureV2 {
}

package com.example.com.fieldsdk.communication.nfc;

/**
 * Class that contains the data from a header V5 of the NFC tag.
 */
class NfcDataStructureV5 extends NfcDataStructureV4{
}

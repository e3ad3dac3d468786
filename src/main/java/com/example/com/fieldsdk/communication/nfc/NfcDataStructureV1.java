package com.example.com.fieldsdk.communication.nfc;

/**
 * Class that contains the data from a header V1 of the NFC tag.
 */

class NfcDataStructureV1 extends NfcDataStructure {

    /**
     * Adds nothing to the base structure; the type selects the V1 handler.
     */
    public NfcDataStructureV1() {
        super();
    }
}

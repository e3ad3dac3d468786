/*
 * Holds the header fields parsed from the tag and the memory banks it lists, keyed by id; the
 * header mappers fill it, and version subclasses add their own fields such as dirty bytes.
 */
package com.example.com.fieldsdk.communication.nfc;

import java.util.HashMap;
import java.util.Map;

/**
 * class that contains all the relevant data from the NFC tag layout that is of use to us.
 */
abstract class NfcDataStructure {
    /**
     * Adding an id that is already present replaces the earlier bank, and lookups of an unknown id
     * return null.
     */
    private final Map<Integer, MemoryBank> memoryBanks = new HashMap<>();
    private int crc;
    private int headerVersion;
    private int tagType;
    private int backDoorActivationKey;
    /**
     * Number of memory bank entries in the header; it sets how many entries are mapped and the CRC
     * length.
     */
    private int totalNrOfSubMbs;

    public NfcDataStructure() { }

    public void addMemoryBank(int id, MemoryBank mb) {
        memoryBanks.put(id, mb);
    }

    public MemoryBank tryGetMemoryBankWithId(int id) {
        return memoryBanks.get(id);
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public int getHeaderVersion() {
        return headerVersion;
    }

    public void setHeaderVersion(int headerVersion) {
        this.headerVersion = headerVersion;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getBackDoorActivationKey() {
        return backDoorActivationKey;
    }

    public void setBackDoorActivationKey(int backDoorActivationKey) {
        this.backDoorActivationKey = backDoorActivationKey;
    }

    public int getTotalNrOfSubMbs() {
        return totalNrOfSubMbs;
    }

    public void setTotalNrOfSubMbs(int totalNrOfSubMbs) {
        this.totalNrOfSubMbs = totalNrOfSubMbs;
    }
}

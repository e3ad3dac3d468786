package com.example.com.fieldsdk.communication.nfc;

/**
 * MemoryBank represents a single data structure which is also referred to as a memory bank
 * containing all the required information to determine the location in the memory layout
 * as well as the version of the data structure associated with this memory bank.
 */
class MemoryBank {
    private int memoryAddressInLayout;
    private byte memoryBankMajorVersion;
    private byte memoryBankMinorVersion;
    private int indexInLayout;
    private boolean propertiesFieldInfo;
    private int propDirtyByteIndex;

    /**
     * @return NFC-Tag layout address
     */
    public int getMemoryAddressInLayout() {
        return memoryAddressInLayout;
    }

    /**
     * @param memoryAddressInLayout NFC-Tag layout address
     */
    public void setMemoryAddressInLayout(int memoryAddressInLayout) {
        this.memoryAddressInLayout = memoryAddressInLayout;
    }

    /**
     * @return Major version number
     */
    public byte getMemoryBankMajorVersion() {
        return memoryBankMajorVersion;
    }

    /**
     * @param memoryBankMajorVersion Major version number
     */
    public void setMemoryBankMajorVersion(byte memoryBankMajorVersion) {
        this.memoryBankMajorVersion = memoryBankMajorVersion;
    }

    public byte getMemoryBankMinorVersion() {
        return memoryBankMinorVersion;
    }

    public void setMemoryBankMinorVersion(byte memoryBankMinorVersion) {
        this.memoryBankMinorVersion = memoryBankMinorVersion;
    }

    /**
     * @return List index in NFC tag layout
     */
    public int getIndexInLayout() {
        return indexInLayout;
    }

    /**
     * @param indexInLayout List index in NFC tag layout
     */
    public void setIndexInLayout(int indexInLayout) {
        this.indexInLayout = indexInLayout;
    }

    /**
     * @return Boolean containing the information of the layout to
     * which memoryBank is applicable
     */
    public boolean getPropertiesFieldInfo() { return propertiesFieldInfo;}

    /**
     * @param propertiesfieldInfo Boolean containing the applicablity info
     */
    public void setPropertiesFieldInfo(boolean propertiesfieldInfo) {this.propertiesFieldInfo = propertiesfieldInfo;}

    /**
     * @return int [31 downto 0]bit 31 being MSB and bit 0 being LSB
     * gives dirty byte information for one of the datastructure
     */
    public int getDirtyBytePropertiesIndex() {return propDirtyByteIndex;}

    /**
     * @param dirtyByteIndex is an int [31 downto 0]indicates dirty byte information for
     * one of the data structure
     */
    public void setDirtyBytePropertiesIndex(int dirtyByteIndex) {this.propDirtyByteIndex = dirtyByteIndex;}
}

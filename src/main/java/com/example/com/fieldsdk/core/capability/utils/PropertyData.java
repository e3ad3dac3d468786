package com.example.com.fieldsdk.core.capability.utils;

/**
 * Base type for where a property lives within bank data. The address and length cannot change
 * after construction.
 */
public abstract class PropertyData {

    /// <summary>
    /// Index in data at which the Property begins
    /// </summary>
    private final int Address;

    /// <summary>
    /// The length of the property.
    /// This is 1 for a one bit long property, otherwise a number of bytes
    /// </summary>
    private final int Length;


    /**
     * Neither value is checked, so a negative address or length is accepted unchanged.
     */
    protected PropertyData(int address, int length) {
        Address = address;
        Length = length;
    }

    public int getAddress() {
        return Address;
    }

    public int getLength() {
        return Length;
    }

}

package com.example.com.fieldsdk.core.capability.utils;

import com.example.com.fieldsdk.core.capability.Property;

/**
 * Represents a property stored as bytes.
 * <p></p>
 * This type defines a property that is stored within a length of bytes.
 */
public class PropertyByteData extends PropertyData {

    /**
     * The property
     */
    private final Property property;

    /**
     * Initializes a new instance of {@link PropertyByteData}
     *
     * @param property The property
     * @param address  The start address of the property
     * @param length   The length of the raw data
     */
    public PropertyByteData(Property property, int address, int length) {
        // The length counts bytes. A length of 1 here is still one byte, not one bit.
        super(address, length);
        this.property = property;
    }

    /**
     * The property is fixed at construction and has no setter.
     */
    public Property getProperty() {
        return property;
    }

}

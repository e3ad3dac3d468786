/*
 * Holds a property of length 1 at an address, together with a map from bit index to Property. The
 * map starts empty here, and callers fill it through the live reference that getBitMapping
 * returns.
 */
package com.example.com.fieldsdk.core.capability.utils;

import com.example.com.fieldsdk.core.capability.Property;

import java.util.HashMap;
import java.util.Map;

public class PropertyBitData extends PropertyData {

    /// <summary>
    /// Index in Data (bit address) -> Property
    /// </summary>
    private final Map<Integer, Property> _indexMap;

    public PropertyBitData(int address) {
        super(address, 1);
        _indexMap = new HashMap<>();
    }

    public Map<Integer, Property> getBitMapping() {
        return _indexMap;
    }

}

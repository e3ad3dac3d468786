package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.List;
import java.util.Map;

/**
 * Class that defines the layout for the properties that have to be read out from a device
 */
class PropertiesLayout {
    /**
     * Keyed by the shared MemoryBank instances. Each list holds the bit or byte entries to read
     * from that bank.
     */
    private Map<MemoryBank, List<PropertyData>> properties;

    /**
     * Get the layout of properties that have to be read out
     *
     * @return Map of memory bank ids to lists of property data, describing the data that has to be read out
     */
    public Map<MemoryBank, List<PropertyData>> getProperties() {
        return properties;
    }

    /**
     * Set the layout of the properties that need to be read out
     *
     * @param properties Map of memory bank ids to lists of property data, describing the data that has to be read out
     */
    public void setProperties(Map<MemoryBank, List<PropertyData>> properties) {
        this.properties = properties;
    }
}

package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.core.capability.utils.PropertyBitData;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Factory class that creates layouts for physical locations of properties that were turned into a map of memory bank ids to a list of property data based on their versions
 */
public class PropertiesLayoutFactory{
    /**
     * Starts as the full layout for every bank that has a property layout for its read version.
     */
    private Map<MemoryBank, List<PropertyData>> _memoryBanksWithProperties;

    /**
     * Instantiate the properties layout based on the list of memorybanks and their versions
     *
     * @param memoryBankVersions Map of memory bank ids and their respected versions
     */
    PropertiesLayoutFactory(Map<MemoryBank, Integer> memoryBankVersions) {
        _memoryBanksWithProperties = new HashMap<>();

        for (Map.Entry<MemoryBank, Integer> memoryBankVersion : memoryBankVersions.entrySet()) {
            List<PropertyData> properties = MemoryBankLayoutFactory.GetPropertiesMemoryBankLayout(memoryBankVersion.getKey(), memoryBankVersion.getValue());
            if (properties != null) {
                _memoryBanksWithProperties.put(memoryBankVersion.getKey(), properties);
            }
        }
    }

    /**
     * Get the layout of the device with all the different properties
     *
     * @param properties The properties that need to be read out from the device
     * @return A description of where these properties can be read out
     */
    PropertiesLayout getLayout(List<Property> properties) {
        PropertiesLayout layout = new PropertiesLayout();

        if (properties != null) {
            Map<MemoryBank, List<PropertyData>> newPropertyLayout = new HashMap<>();

            for (Map.Entry<MemoryBank, List<PropertyData>> memoryBankAndProperties : _memoryBanksWithProperties.entrySet()) {// For every memorybank
                List<PropertyData> propertyLayout = new ArrayList<>();

                boolean memoryBankContainsProperties = false;

                for (PropertyData property : memoryBankAndProperties.getValue()) {
                    PropertyBitData propertyBit = null;
                    if (property instanceof PropertyBitData) {
                        propertyBit = (PropertyBitData) property;
                    }

                    // For a bit entry, only the requested bit positions are kept, at their
                    // original indexes, so bit positions keep their meaning.
                    if (propertyBit != null) {
                        PropertyBitData newPropertyBit = new PropertyBitData(propertyBit.getAddress());

                        boolean foundProperty = false;
                        for (Map.Entry<Integer, Property> property1 : propertyBit.getBitMapping().entrySet()) {
                            if (properties.contains(property1.getValue())) {
                                newPropertyBit.getBitMapping().put(property1.getKey(), property1.getValue());
                                memoryBankContainsProperties = true;
                                foundProperty = true;
                            }
                        }

                        // A bit entry with no requested bits is dropped entirely.
                        if (foundProperty) {
                            propertyLayout.add(newPropertyBit);
                        }
                    }

                    PropertyByteData propertyByte = null;
                    if (property instanceof PropertyByteData) {
                        propertyByte = (PropertyByteData) property;
                    }

                    if (propertyByte != null) {
                        Property property1 = propertyByte.getProperty();

                        // A byte entry is copied whole, with the same address and length, when its
                        // property is requested.
                        if (properties.contains(property1)) {
                            memoryBankContainsProperties = true;
                            PropertyByteData newPropertyByte = new PropertyByteData(property1, propertyByte.getAddress(), propertyByte.getLength());
                            propertyLayout.add(newPropertyByte);
                        }
                    }
                }

                // Banks with nothing requested are left out, so they are never read.
                if (memoryBankContainsProperties) {
                    newPropertyLayout.put(memoryBankAndProperties.getKey(), propertyLayout);
                }
            }

            // The filtered map replaces the stored one, so a later call can only select from what
            // this call kept.
            _memoryBanksWithProperties = newPropertyLayout;
        }

        layout.setProperties(_memoryBanksWithProperties);
        return layout;
    }
}

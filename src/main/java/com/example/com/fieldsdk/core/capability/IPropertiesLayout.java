package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.List;

/**
 * Interface that is defining methods and field objects used to implement other property layouts
 */
public interface IPropertiesLayout {
    /**
     * Definition of the physical location of the properties on the device
     *
     * @return The layout as a list of property data describing where the properties are placed
     */
    List<PropertyData> getPropertiesLayout();
}

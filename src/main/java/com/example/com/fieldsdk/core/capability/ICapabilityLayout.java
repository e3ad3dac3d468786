package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.List;

/**
 * Interface that is defining methods and field objects used to implement other capability layouts
 */
public interface ICapabilityLayout {

    /**
     * Definition of the physical location of the capabilities on the device
     *
     * @return The layout as a list of capability bytes, this describes the addresses where the capabilities are placed
     */
    List<CapabilityByte> getCapabilityLayout();
}

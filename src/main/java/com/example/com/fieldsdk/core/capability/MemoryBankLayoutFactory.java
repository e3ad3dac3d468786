/*
 * Maps a memory bank and its version to the per-bank layout factory that describes it, with one
 * method for capability byte layouts and one for property layouts. Each switch keys on the packed
 * bank id from MemoryBankFactory. Any id without a case yields null, which CapabilityLayoutFactory
 * and PropertiesLayoutFactory treat as no layout and skip.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank100Dash001Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank100Dash055Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank191Dash1Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank191Dash8Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank191Dash9Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank200Dash001Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank207Dash001Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank207Dash050Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank54Factory;
import com.example.com.fieldsdk.core.capability.memorybankfactories.MemoryBank80Factory;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.List;

/**
 * Factory class that allows the creation of Memory Bank Layout Factories, based on the memory bank and version.
 */
public class MemoryBankLayoutFactory {
    /**
     * Only banks 80-0 (20480), 100-1 (25601), 191-1 (48897), 200-1 (51201) and 207-1 (52993) have
     * capability layouts. The version is passed through unchanged, so version handling lives in
     * each per-bank factory.
     */
    static List<CapabilityByte> getCapabilityMemoryBankLayout(MemoryBank memoryBank , int memoryBankVersion){
        switch (memoryBank.getId()) {
            case 20480:
                return MemoryBank80Factory.getCapabilityMemoryBankLayout(memoryBankVersion);
            case 25601:
                return MemoryBank100Dash001Factory.getCapabilityMemoryBankLayout(memoryBankVersion);
            case 48897:
                return MemoryBank191Dash1Factory.getCapabilityMemoryBankLayout(memoryBankVersion);
            case 51201:
                return MemoryBank200Dash001Factory.GetCapabilityMemoryBankLayout(memoryBankVersion);
            case 52993:
                return MemoryBank207Dash001Factory.getCapabilityMemoryBankLayout(memoryBankVersion);
        }

        // Reached for banks without a capability layout, such as 54-0 (13824), which only has
        // properties.
        return null;
    }

    /**
     * Only banks 54-0 (13824), 100-55 (25655), 191-8 (48904), 191-9 (48905) and 207-50 (53042)
     * have property layouts, so no bank appears in both switches.
     */
    static List<PropertyData> GetPropertiesMemoryBankLayout(MemoryBank memoryBank, int memoryBankVersion) {
        switch (memoryBank.getId()) {
            case 13824:
                return MemoryBank54Factory.getPropertiesMemoryBankLayout(memoryBankVersion);
            case 25655:
                return MemoryBank100Dash055Factory.getPropertiesMemoryBankLayout(memoryBankVersion);
            case 48904:
                return MemoryBank191Dash8Factory.getPropertiesMemoryBankLayout(memoryBankVersion);
            case 48905:
                return MemoryBank191Dash9Factory.getPropertiesMemoryBankLayout(memoryBankVersion);
            case 53042:
                return MemoryBank207Dash050Factory.getPropertiesMemoryBankLayout(memoryBankVersion);
        }

        return null;
    }
}

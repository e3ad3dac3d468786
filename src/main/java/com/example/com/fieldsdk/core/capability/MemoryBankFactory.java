/*
 * Defines the fixed set of memory banks whose versions are read for capability, property and
 * identification lookups. It returns them as a list that MemoryBankVersionsReader walks.
 */
package com.example.com.fieldsdk.core.capability;

import java.util.ArrayList;
import java.util.List;

public class MemoryBankFactory {

    /**
     * Each id packs major and minor as (major << 8) + minor; for example, 100 and 1 give 25601,
     * the value the layout switches match. MemoryBank keeps Object's equals and hashCode, so map
     * lookups only work with these exact instances.
     */
    static final MemoryBank MB100_001 = new MemoryBank(CapabilityUtilities.MemoryBankId(100,1));
    static final MemoryBank MB100_055 = new MemoryBank(CapabilityUtilities.MemoryBankId(100,55));
    static final MemoryBank MB200_001 = new MemoryBank(CapabilityUtilities.MemoryBankId(200,1));
    static final MemoryBank MB207_001 = new MemoryBank(CapabilityUtilities.MemoryBankId(207,1));
    static final MemoryBank MB207_050 = new MemoryBank(CapabilityUtilities.MemoryBankId(207,50));
    static final MemoryBank MB080_000 = new MemoryBank(CapabilityUtilities.MemoryBankId(80,0));
    static final MemoryBank MB054_000 = new MemoryBank(CapabilityUtilities.MemoryBankId(54,0));
    static final MemoryBank MB191_1 = new MemoryBank(CapabilityUtilities.MemoryBankId(191,1));
    static final MemoryBank MB191_8 = new MemoryBank(CapabilityUtilities.MemoryBankId(191,8));
    static final MemoryBank MB191_9 = new MemoryBank(CapabilityUtilities.MemoryBankId(191,9));

    /**
     * A new list is built on each call, in the order the banks are read.
     */
    static List<MemoryBank> getCapabilitiesPropertiesIdentificationMemoryBanks(){
        List<MemoryBank> memoryBanks = new ArrayList<>(10);

        memoryBanks.add(MB100_001);
        memoryBanks.add(MB100_055);
        memoryBanks.add(MB200_001);
        memoryBanks.add(MB207_001);
        memoryBanks.add(MB207_050);
        memoryBanks.add(MB080_000);
        memoryBanks.add(MB054_000);
        memoryBanks.add(MB191_1);
        memoryBanks.add(MB191_8);
        memoryBanks.add(MB191_9);

        return memoryBanks;
    }


}

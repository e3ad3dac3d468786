/*
 * Chooses which capability layout to build from a version number and returns the list that layout
 * class creates. Each call makes a new layout object.
 */
package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank100Dash001V1;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank100Dash001V2;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.List;

public class MemoryBank100Dash001Factory {
	
	public static List<CapabilityByte> getCapabilityMemoryBankLayout(int version) {
		
		// Version 1 selects MemoryBank100Dash001V1. Version 2 and every other value, such as 0, -1
		// or 9, fall through to MemoryBank100Dash001V2.
		switch (version) {
		case 1:
			return (new MemoryBank100Dash001V1()).getCapabilityLayout();			
		case 2:
		default:
			return (new MemoryBank100Dash001V2()).getCapabilityLayout();
		}
		
	}

}

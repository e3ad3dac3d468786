/*
 * Chooses which capability layout to build from a version number and returns the list that layout
 * class creates. Each call makes a new layout object.
 */
package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank200Dash001V1;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank200Dash001V2;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.List;

public class MemoryBank200Dash001Factory {
	
	public static List<CapabilityByte> GetCapabilityMemoryBankLayout(int version) {
		
		// Version 1 selects MemoryBank200Dash001V1. Version 2 and every other value, such as 0 or
		// 5, fall through to MemoryBank200Dash001V2.
		switch (version) {
		case 1:
			return (new MemoryBank200Dash001V1()).getCapabilityLayout();			
		case 2:
		default:
			return (new MemoryBank200Dash001V2()).getCapabilityLayout();
		}
		
	}

}

/*
 * Returns the capability layout built by MemoryBank207Dash001V1, creating a new instance on each
 * call.
 */
package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank207Dash001V1;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.List;

public class MemoryBank207Dash001Factory {
	
	public static List<CapabilityByte> getCapabilityMemoryBankLayout(int version) {
		
		// The case 1 branch and the shared case 2/default branch both build
		// MemoryBank207Dash001V1, so every version gives the same list.
		switch (version) {
		case 1:
			return (new MemoryBank207Dash001V1()).getCapabilityLayout();			
		case 2:
		default:
			return (new MemoryBank207Dash001V1()).getCapabilityLayout();
		}
		
	}

}

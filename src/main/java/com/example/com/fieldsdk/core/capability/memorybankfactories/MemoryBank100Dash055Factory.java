/*
 * Chooses which device property layout to build from a version number and returns the list that
 * layout class creates. Each call makes a new layout object.
 */
package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank100Dash055V1;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank100Dash055V2;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.List;

public class MemoryBank100Dash055Factory {
	
	public static List<PropertyData> getPropertiesMemoryBankLayout(int version) {
		
		// Version 1 selects MemoryBank100Dash055V1. Version 2 and any other value, such as 0 or 3,
		// fall through to MemoryBank100Dash055V2.
		switch (version) {
		case 1:
			return (new MemoryBank100Dash055V1()).getPropertiesLayout();			
		case 2:
		default:
			return (new MemoryBank100Dash055V2()).getPropertiesLayout();
		}
		
	}

}

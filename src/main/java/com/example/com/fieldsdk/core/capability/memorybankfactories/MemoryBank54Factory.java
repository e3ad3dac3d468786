/*
 * Returns the one-entry property layout built by MemoryBank54V1. The version argument is not read,
 * so every value maps to the same list.
 */
package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank54V1;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.List;

public class MemoryBank54Factory {
	
	public static List<PropertyData> getPropertiesMemoryBankLayout(int version) {
		
		// Same layout for every version
		return (new MemoryBank54V1()).getPropertiesLayout();
		
	}

}

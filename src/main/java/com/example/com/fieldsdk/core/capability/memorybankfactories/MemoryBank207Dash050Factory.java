/*
 * Returns the property layout built by MemoryBank207Dash050V1. The version argument is never read,
 * so every number gives the same three entries.
 */
package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank207Dash050V1;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.List;

public class MemoryBank207Dash050Factory {
	
	public static List<PropertyData> getPropertiesMemoryBankLayout(int version) {
		
		// Same layout for every version
		return (new MemoryBank207Dash050V1()).getPropertiesLayout();
		
	}

}

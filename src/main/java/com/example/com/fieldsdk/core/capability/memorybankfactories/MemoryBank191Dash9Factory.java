/*
 * Returns the property layout built by MemoryBank191Dash9V1. The version argument is never read,
 * so every number yields the same entries in a newly built list.
 */
package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank191Dash9V1;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.List;

public class MemoryBank191Dash9Factory {
	
	public static List<PropertyData> getPropertiesMemoryBankLayout(int version) {
		
		// Same layout for every version
		return (new MemoryBank191Dash9V1()).getPropertiesLayout();
		
	}

}

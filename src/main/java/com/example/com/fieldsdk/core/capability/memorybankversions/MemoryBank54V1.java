/*
 * Property layout holding only MacAddress with 4 and 8, returned in a new list by
 * getPropertiesLayout through createPropertiesLayout and addProperties.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.IPropertiesLayout;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank54V1 implements IPropertiesLayout {
	
	public List<PropertyData> getPropertiesLayout() {
		
		return createPropertiesLayout();
		
	}
	
	protected List<PropertyData> createPropertiesLayout() {
		
		List<PropertyData> properties = new ArrayList<PropertyData>();
		
		addProperties(properties);
		
		return properties;
		
	}
	
	protected void addProperties(List<PropertyData> properties) {
		
		// MemoryBank54Factory ignores its version and always builds this class, so this single
		// entry is the layout for every version.
		properties.add(new PropertyByteData(Property.MacAddress, 4, 8));
		
	}
	
}

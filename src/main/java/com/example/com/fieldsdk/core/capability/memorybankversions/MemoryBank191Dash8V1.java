/*
 * Property layout holding a single entry, DeviceUuid with 4 and 16. getPropertiesLayout returns it
 * in a new list through createPropertiesLayout and addDeviceProperties.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.IPropertiesLayout;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank191Dash8V1 implements IPropertiesLayout {
	
	public List<PropertyData> getPropertiesLayout() {
		
		return createPropertiesLayout();
		
	}
	
	protected List<PropertyData> createPropertiesLayout() {
		
		List<PropertyData> properties = new ArrayList<PropertyData>();
		
		addDeviceProperties(properties);
		
		return properties;
		
	}
	
	protected void addDeviceProperties(List<PropertyData> properties) {
		
		// MemoryBank191Dash8Factory returns this layout for every version, so a change here
		// reaches all callers of that factory.
		properties.add(new PropertyByteData(Property.DeviceUuid, 4, 16));
		
	}
	
}

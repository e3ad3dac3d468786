/*
 * Property layout with two entries, DeviceUuidSignature and SecurityVersion, built into a new list
 * on each getPropertiesLayout call through the overridable createPropertiesLayout and
 * addDeviceProperties steps.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.IPropertiesLayout;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank191Dash9V1 implements IPropertiesLayout {
	
	public List<PropertyData> getPropertiesLayout() {
		
		return createPropertiesLayout();
		
	}
	
	protected List<PropertyData> createPropertiesLayout() {
		
		List<PropertyData> properties = new ArrayList<PropertyData>();
		
		addDeviceProperties(properties);
		
		return properties;
		
	}
	
	protected void addDeviceProperties(List<PropertyData> properties) {
		
		properties.add(new PropertyByteData(Property.DeviceUuidSignature, 4, 8));
		// SecurityVersion starts at 12, which is the signature entry's 4 plus its 8. Widening the
		// signature means moving this entry as well.
		properties.add(new PropertyByteData(Property.SecurityVersion, 12, 1));
		
	}
	
}

/*
 * Property layout with three entries: MinimumNominalCurrent, MaximumNominalCurrent and
 * MaximumLedVoltage. They are built into a new list on each getPropertiesLayout call through
 * createPropertiesLayout and addProperties.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.IPropertiesLayout;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank207Dash050V1 implements IPropertiesLayout {
	
	public List<PropertyData> getPropertiesLayout() {
		
		return createPropertiesLayout();
		
	}
	
	protected List<PropertyData> createPropertiesLayout() {
		
		List<PropertyData> properties = new ArrayList<PropertyData>();
		
		addProperties(properties);
		
		return properties;
		
	}
	
	protected void addProperties(List<PropertyData> properties) {
		
		// Each entry takes 2 and they chain: 4 + 2 = 6 and 6 + 2 = 8, with the last ending at 10.
		// Inserting one means shifting those that follow.
		properties.add(new PropertyByteData(Property.MinimumNominalCurrent, 4, 2));
		properties.add(new PropertyByteData(Property.MaximumNominalCurrent, 6, 2));
		properties.add(new PropertyByteData(Property.MaximumLedVoltage, 8, 2));
		
	}
	
}

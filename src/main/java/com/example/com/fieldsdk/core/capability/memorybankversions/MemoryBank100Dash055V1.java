/*
 * Describes a device property layout as PropertyByteData entries, each pairing a Property with two
 * numbers. getPropertiesLayout builds a new list through createPropertiesLayout and
 * addDeviceProperties on every call, and subclasses can override either protected step.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.IPropertiesLayout;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank100Dash055V1 implements IPropertiesLayout {
	
	public List<PropertyData> getPropertiesLayout() {
		
		return createPropertiesLayout();
		
	}
	
	protected List<PropertyData> createPropertiesLayout() {
		
		List<PropertyData> properties = new ArrayList<PropertyData>();
		
		addDeviceProperties(properties);
		
		return properties;
		
	}
	
	protected void addDeviceProperties(List<PropertyData> properties) {
		
		// Each entry's first number equals the previous entry's first number plus its second
		// number (9 + 2 = 11, 11 + 6 = 17). Changing one width therefore means shifting every
		// later entry.
		properties.add(new PropertyByteData(Property.FirmwareMajorVersion, 4, 1));
		properties.add(new PropertyByteData(Property.FirmwareMinorVersion, 5, 1));
		properties.add(new PropertyByteData(Property.DeviceType, 6, 1));
		properties.add(new PropertyByteData(Property.DeviceFamilyType, 7, 1));
		properties.add(new PropertyByteData(Property.DeviceFamilySubtype, 8, 1));
		properties.add(new PropertyByteData(Property.FirmwareRevisionNumber, 9, 2));
		properties.add(new PropertyByteData(Property.Product12NCNumber, 11, 6));
		// DeviceName is last, with 17 and 40. By the same sum it ends at 57.
		properties.add(new PropertyByteData(Property.DeviceName, 17, 40));
		
	}
	
}

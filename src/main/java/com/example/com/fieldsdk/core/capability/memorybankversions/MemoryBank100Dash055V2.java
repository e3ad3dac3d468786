/*
 * Version 2 of the device property layout. It adds FirmwarePatchVersion and declares its own steps
 * rather than extending MemoryBank100Dash055V1. A new list is built on each getPropertiesLayout
 * call.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.IPropertiesLayout;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank100Dash055V2 implements IPropertiesLayout {
	
	public List<PropertyData> getPropertiesLayout() {
		
		return createPropertiesLayout();
		
	}
	
	protected List<PropertyData> createPropertiesLayout() {
		
		List<PropertyData> properties = new ArrayList<PropertyData>();
		
		addDeviceProperties(properties);
		
		return properties;
		
	}
	
	protected void addDeviceProperties(List<PropertyData> properties) {
		
		properties.add(new PropertyByteData(Property.FirmwareMajorVersion, 4, 1));
		properties.add(new PropertyByteData(Property.FirmwareMinorVersion, 5, 1));
		// Inserting FirmwarePatchVersion at 6 pushes every later first number up by one compared
		// with V1. For example, DeviceType moves from 6 to 7 and DeviceName from 17 to 18.
		properties.add(new PropertyByteData(Property.FirmwarePatchVersion, 6, 1));
		properties.add(new PropertyByteData(Property.DeviceType, 7, 1));
		properties.add(new PropertyByteData(Property.DeviceFamilyType, 8, 1));
		properties.add(new PropertyByteData(Property.DeviceFamilySubtype, 9, 1));
		// The chaining still holds: 10 + 2 = 12 and 12 + 6 = 18. Any further insertion must shift
		// these entries again.
		properties.add(new PropertyByteData(Property.FirmwareRevisionNumber, 10, 2));
		properties.add(new PropertyByteData(Property.Product12NCNumber, 12, 6));
		properties.add(new PropertyByteData(Property.DeviceName, 18, 40));
		
	}
	
}

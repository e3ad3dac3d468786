/*
 * Capability layout with a single CapabilityByte made with 4 whose list holds only AOC.
 * MemoryBank207Dash001Factory returns it for every version number, and each getCapabilityLayout
 * call builds a new list.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank207Dash001V1 implements ICapabilityLayout {
	
	public List<CapabilityByte> getCapabilityLayout() {
		
		return createCapabilityLayout();
		
	}
	
	protected List<CapabilityByte> createCapabilityLayout() {
		
		List<CapabilityByte> capabilitiesBytes = new ArrayList<CapabilityByte>();
		
		addFeatureCapabilities(capabilitiesBytes);
		
		return capabilitiesBytes;
		
	}
	
	protected void addFeatureCapabilities(List<CapabilityByte> capabilitiesBytes) {
		
		CapabilityByte capabilityByte = new CapabilityByte(4);
		capabilityByte.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.AOC); }
		});
		
		// This is the only entry, so the returned list always has length one. Because the list is
		// built per call, callers may change it freely.
		capabilitiesBytes.add(capabilityByte);
		
	}
	
}

/*
 * Capability layout with one CapabilityByte made with 10 whose list holds only AOL.
 * createCapabilityLayout and addGenericCapabilities are protected so that MemoryBank200Dash001V2
 * can reuse them and place other entries around them.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank200Dash001V1 implements ICapabilityLayout {
	
	public List<CapabilityByte> getCapabilityLayout() {
		
		return createCapabilityLayout();
		
	}
	
	protected List<CapabilityByte> createCapabilityLayout() {
		
		List<CapabilityByte> capabilitiesBytes = new ArrayList<CapabilityByte>();
		
		addGenericCapabilities(capabilitiesBytes);
		
		return capabilitiesBytes;
		
	}
	
	protected void addGenericCapabilities(List<CapabilityByte> capabilitiesBytes) {
		
		CapabilityByte capabilityByte = new CapabilityByte(10);
		// This is a one-element list, with AOL at index 0.
		capabilityByte.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.AOL); }
		});
		capabilitiesBytes.add(capabilityByte);		
		
	}
	
}

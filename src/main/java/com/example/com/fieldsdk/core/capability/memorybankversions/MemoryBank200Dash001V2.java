/*
 * Extends MemoryBank200Dash001V1 by placing an OemWriteProtection entry, made with 7, ahead of the
 * inherited AOL entry in the returned list.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank200Dash001V2 extends MemoryBank200Dash001V1 {
	
	@Override
	protected List<CapabilityByte> createCapabilityLayout() {
		
		List<CapabilityByte> capabilitiesBytes = new ArrayList<CapabilityByte>();
		
		// The call order fixes the list order: the entry made with 7 lands at index 0 and the AOL
		// entry made with 10 at index 1.
		addOemWriteProtection(capabilitiesBytes);	
		addGenericCapabilities(capabilitiesBytes);
		
		return capabilitiesBytes;
		
	}
	
	protected void addOemWriteProtection(List<CapabilityByte> capabilitiesBytes) {
		
		CapabilityByte capabilityByte = new CapabilityByte(7);
		// Three Unknown values come before OemWriteProtection, so it sits at index 3 of this
		// four-element list.
		capabilityByte.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.OemWriteProtection); }
		});
		capabilitiesBytes.add(capabilityByte);		
		
	}
	
}

/*
 * Variant of MemoryBank100Dash001V1 that keeps the same two entries and the same Capability lists,
 * but builds the first CapabilityByte with 7 instead of 12.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank100Dash001V2 extends MemoryBank100Dash001V1 {
	
	/**
	 * Performs the same steps as the parent: a new list is filled by
	 * addControlFeaturesCapability3. That call resolves to this class's override either way.
	 */
	@Override
	protected List<CapabilityByte> createCapabilityLayout() {
		
		List<CapabilityByte> capabilitiesBytes = new ArrayList<CapabilityByte>();
		
		addControlFeaturesCapability3(capabilitiesBytes);
		
		return capabilitiesBytes;
		
	}
	
	@Override
	protected void addControlFeaturesCapability3(List<CapabilityByte> capabilitiesBytes) {
		
		// This constructor argument is the only difference from V1 (7 versus 12). The second
		// entry, made with 4 and holding three Unknown values, is unchanged.
		CapabilityByte capabilityByte = new CapabilityByte(7);
		capabilityByte.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.Unknown);
			  add(Capability.DaliPowerSupply); 
			  }
		});
		capabilitiesBytes.add(capabilityByte);
		
		CapabilityByte capabilityByte2 = new CapabilityByte(4);
		capabilityByte2.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.Unknown);
			  add(Capability.Unknown); 
			  add(Capability.Unknown); 
			  }
		});
		capabilitiesBytes.add(capabilityByte2);	
		
	}
	
}

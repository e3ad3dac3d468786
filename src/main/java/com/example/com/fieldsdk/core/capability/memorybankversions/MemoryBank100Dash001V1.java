/*
 * Builds a capability layout as a list of CapabilityByte entries. getCapabilityLayout delegates to
 * createCapabilityLayout, which fills a new list through addControlFeaturesCapability3. Both steps
 * are protected and overridable, so a subclass can change the entries while keeping the public
 * entry point.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank100Dash001V1 implements ICapabilityLayout {
	
	public List<CapabilityByte> getCapabilityLayout() {
		
		// Each call builds a new list, so a caller may change the result without affecting later
		// calls.
		return createCapabilityLayout();
		
	}
	
	protected List<CapabilityByte> createCapabilityLayout() {
		
		List<CapabilityByte> capabilitiesBytes = new ArrayList<CapabilityByte>();
		
		addControlFeaturesCapability3(capabilitiesBytes);
		
		return capabilitiesBytes;
		
	}
	
	protected void addControlFeaturesCapability3(List<CapabilityByte> capabilitiesBytes) {
		
		// setCapabilities receives its list in written order: Unknown at index 0 and
		// DaliPowerSupply at index 1.
		CapabilityByte capabilityByte = new CapabilityByte(12);
		capabilityByte.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.Unknown);
			  add(Capability.DaliPowerSupply); 
			  }
		});
		capabilitiesBytes.add(capabilityByte);
		
		// The second entry is added after the first, so it sits at index 1 of the result, with
		// three Unknown values.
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

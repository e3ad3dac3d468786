/*
 * Builds a one-entry capability layout: a CapabilityByte made with 4 whose list has
 * ZoningCapability first and Unknown in the other seven positions. The result is returned in a new
 * list per call through the overridable createCapabilityLayout and addControlCapabilities steps.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank191Dash1V1 implements ICapabilityLayout {
	
	public List<CapabilityByte> getCapabilityLayout() {
		
		return createCapabilityLayout();
		
	}
	
	protected List<CapabilityByte> createCapabilityLayout() {
		
		List<CapabilityByte> capabilitiesBytes = new ArrayList<CapabilityByte>();
		
		addControlCapabilities(capabilitiesBytes);
		
		return capabilitiesBytes;
		
	}
	
	protected void addControlCapabilities(List<CapabilityByte> capabilitiesBytes) {
		
		CapabilityByte capabilityByte = new CapabilityByte(4);
		// The list holds eight values in written order, with ZoningCapability at index 0. Removing
		// an Unknown would shorten it and move nothing earlier, but it would change the length.
		capabilityByte.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.ZoningCapability);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  }
		});
		capabilitiesBytes.add(capabilityByte);		
		
	}
	
}

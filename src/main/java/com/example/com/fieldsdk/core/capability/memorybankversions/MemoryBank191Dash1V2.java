/*
 * Has the same shape as MemoryBank191Dash1V1: a single CapabilityByte made with 4 holding eight
 * Capability values. It is declared on its own rather than by inheritance, and each call returns a
 * new list.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank191Dash1V2 implements ICapabilityLayout {
	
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
		capabilityByte.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.ZoningCapability);
			  // Index 1 holds PIRFilterSettingsCapability where V1 had Unknown. The six Unknown
			  // values that follow keep the list at eight entries.
			  add(Capability.PIRFilterSettingsCapability);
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

/*
 * Extends the 191-1 capability layout to two CapabilityByte entries. The entry made with 4 matches
 * MemoryBank191Dash1V2. A second entry, made with 6, lists ClockSettings, Dynadim20Settings,
 * SnoControlALO and AstroClockSwitchSettings followed by four Unknown values.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank191Dash1V4 implements ICapabilityLayout {
	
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
			  add(Capability.PIRFilterSettingsCapability);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  }
		});
		// Both objects are fully built before either is added, so their order in the result
		// depends only on the two add calls below.
		CapabilityByte capabilityByte2 = new CapabilityByte(6);
		capabilityByte2.setCapabilities(new ArrayList<Capability>() {
			{ add(Capability.ClockSettings);
			  add(Capability.Dynadim20Settings);
			  add(Capability.SnoControlALO);
			  add(Capability.AstroClockSwitchSettings);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  add(Capability.Unknown);
			  }
		});
		// Adding capabilityByte first puts the entry made with 4 at index 0 and the one made with
		// 6 at index 1. Swapping these two lines changes that order.
		capabilitiesBytes.add(capabilityByte);		
		capabilitiesBytes.add(capabilityByte2);		
		
	}
	
}

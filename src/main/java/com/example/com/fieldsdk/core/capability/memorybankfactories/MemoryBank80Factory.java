/*
 * Maps a memory bank 80 version number to a layout object and returns that object's list of
 * capability bytes.
 */
package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank80V1;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank80V2;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank80V3;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank80V4;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank80V5;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.List;

/**
 * Chooses the capability layout of memory bank 80 by version; later versions get the V5 layout.
 */
public class MemoryBank80Factory {

	/**
	 * Each call builds a new version object, so every call gets its layout from a fresh instance.
	 */
	public static List<CapabilityByte> getCapabilityMemoryBankLayout(int version) {

		switch (version) {
		case 1:
			return (new MemoryBank80V1()).getCapabilityLayout();
		case 2:
			return (new MemoryBank80V2()).getCapabilityLayout();
		case 3:
			return (new MemoryBank80V3()).getCapabilityLayout();
		case 4:
			return (new MemoryBank80V4()).getCapabilityLayout();
		case 5:
		// Version 0, negative values and anything above 5 also land here. For example, version 7
		// returns the V5 layout.
		default:
			return (new MemoryBank80V5()).getCapabilityLayout();
		}

	}

}

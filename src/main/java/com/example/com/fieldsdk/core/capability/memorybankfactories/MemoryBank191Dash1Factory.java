package com.example.com.fieldsdk.core.capability.memorybankfactories;

import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank191Dash1V1;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank191Dash1V2;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank191Dash1V4;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.List;

/**
 * Chooses the capability layout of memory bank 191-1 by version. There is no V3 layout, so
 * version 3 reads only the bytes known since V2; version 4 and later get the V4 layout.
 */
public class MemoryBank191Dash1Factory {

	public static List<CapabilityByte> getCapabilityMemoryBankLayout(int version) {

		// Any version that is not 1, 2 or 3 falls to default, including 0, negative values and
		// anything above 4. All of those get the V4 layout.
		switch (version) {
		case 1:
			return (new MemoryBank191Dash1V1()).getCapabilityLayout();
		case 2:
		// Version 3 shares the V2 layout, so capability bytes added in version 3 are not read.
		case 3:
			return (new MemoryBank191Dash1V2()).getCapabilityLayout();
		case 4:
		default:
			return (new MemoryBank191Dash1V4()).getCapabilityLayout();
		}

	}

}

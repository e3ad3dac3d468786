/*
 * Builds a fixed in-memory table of switch brands once, in the constructor. Each entry holds a
 * brand name, a mapping string, a region value of 2 and a document reference.
 * getSwitchMappingTable returns the same mutable list every time, so any caller that changes it
 * changes the factory's table.
 */
package com.philips.simpleset.storage.ir.switchmapper;

import java.util.ArrayList;
import java.util.List;

public class SwitchMappingTableFactory
{
	private final List<Switch> switchLists = new ArrayList<>();

	public SwitchMappingTableFactory()
	{
		initSwitchMappingTable();
	}

	private void initSwitchMappingTable()
	{
		// Three brands in this table share an identical mapping string and document reference and
		// differ only by name.
		switchLists.add(new Switch("Philips EasyAir", "12-02,13-00,14-03,15-01,18-0A,22-0B", 2,
				"http://docs.vendor.example/switches/mapping_a.pdf"));
		switchLists.add(new Switch("Philips Hue", "22-09,10-0A,12-0B,11-0C", 2,
				"http://docs.vendor.example/switches/mapping_b.pdf"));
		switchLists.add(new Switch("Jaeger Direkt", "12-02,13-00,14-03,15-01,18-0A,22-0B", 2,
				"http://docs.vendor.example/switches/mapping_a.pdf"));
		switchLists.add(new Switch("Legrand", "22-09,35-06,31-07,34-08,21-04,20-05", 2,
				"http://docs.vendor.example/switches/mapping_c.pdf "));
		switchLists.add(new Switch("Vimar", "12-02,13-00,14-03,15-01,18-0A,22-0B", 2,
				"http://docs.vendor.example/switches/mapping_a.pdf"));
		switchLists.add(new Switch("Philips (Prev. Gen)", "64-02,65-00,62-03,63-01,22-05,10-04,11-0A,12-0B", 2,
				"http://docs.vendor.example/switches/mapping_d.pdf"));
	}

	public List<Switch> getSwitchMappingTable()
	{
		return switchLists;
	}
}

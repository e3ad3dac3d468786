/*
 * Manages the "SwitchMappingTable" table through the shared DataStorage. It creates the table,
 * bulk-inserts Switch entries in one transaction, reads entries back for a region, checks whether
 * any record exists and deletes all rows. The create, fetch and insert methods each open the table
 * by name and close the storage in a finally block. Inserts write brand name, mapping value,
 * region and url in that order, and fetchSwitchListsForRegionType must read them from cursor
 * positions 1 to 4.
 */
package com.philips.simpleset.storage.ir.switchmapper;

import android.database.Cursor;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;

import java.util.ArrayList;
import java.util.List;

public class SwitchTableStorageHelper extends StorageHelper
{

	/**
	 * Constructs the Storage helper to persist application related data
	 *
	 * @param dataStorage Instance of the DataStorage
	 */
	public SwitchTableStorageHelper(DataStorage dataStorage)
	{
		super(dataStorage);
	}

	public void createTableForSwitchMapping()
	{
		try
		{
			super.dataStorage.openDB("SwitchMappingTable");
			super.dataStorage.createTable();
		} finally
		{
			super.dataStorage.close();
		}
	}

	public static boolean isSwitchRecordExists(DataStorage dataStorage)
	{
		return isRecordExists(dataStorage, "SwitchMappingTable");

	}

	/**
	 * The REGION column is passed twice, once with "0" and once with the selected region type, and
	 * fetchRowsWithMultipleCriteriaForSingleColumn decides how those two values combine. Returns
	 * null when the table does not exist.
	 */
	public List<Switch> fetchSwitchListsForRegionType(int selectedRegionType) throws DataStorageException
	{
		try
		{
			List<Switch> switchListForRegions = null;
			Cursor switchListForRegionsCursor;
			super.dataStorage.openDB("SwitchMappingTable");
			if (super.dataStorage.tableExists())
			{
				synchronized (super.dataStorage)
				{
					switchListForRegionsCursor = super.dataStorage.fetchRowsWithMultipleCriteriaForSingleColumn(
							new Parameter[] { FieldStrings.SwitchMappingTable.REGION,
									FieldStrings.SwitchMappingTable.REGION },
							new String[] { String.valueOf(0), String.valueOf(selectedRegionType) }, false, null, null);
					if (switchListForRegionsCursor == null)
					{
						super.dataStorage.close();
						throw new DataStorageException("Unable to retrieve switch brands for given Region.");
					}

					int count = switchListForRegionsCursor.getCount();
					switchListForRegions = new ArrayList<>(count);

					// Column 0 is never read; the four Switch fields come from positions 1 to 4 in
					// the order insertRecords writes them.
					switchListForRegionsCursor.moveToFirst();
					for (int j = 0; j < count; j++)
					{
						Switch switchItems = new Switch();
						switchItems.setBrandName(switchListForRegionsCursor.getString(1));
						switchItems.setMappingTableValue(switchListForRegionsCursor.getString(2));
						switchItems.setRegion(switchListForRegionsCursor.getInt(3));
						switchItems.setUrl(switchListForRegionsCursor.getString(4));
						switchListForRegions.add(switchItems);

						switchListForRegionsCursor.moveToNext();
					}
				}
			}
			return switchListForRegions;
		} finally
		{
			super.dataStorage.close();
		}
	}

	public void insertRecords(List<Switch> switchItems) throws ValidationException, DataStorageException
	{
		ValidationHelper.checkArgument(switchItems != null, "object was null");
		super.dataStorage.openDB("SwitchMappingTable");

		try
		{
			// Any negative row number throws before commitTransaction, so endTransaction in the
			// finally ends the transaction without a commit. An empty list commits with no rows
			// written.
			dataStorage.beginTransaction();
			for (Switch item : switchItems)
			{
				List<Object> values = new ArrayList<>();
				values.add(item.getBrandName());
				values.add(item.getMappingTableValue());
				values.add(item.getRegion());
				values.add(item.getUrl());
				long rowNumber = super.dataStorage.createRow(values);
				if (rowNumber < 0)
				{
					throw new DataStorageException("Unable to insert record.");
				}
			}
			dataStorage.commitTransaction();
		} finally
		{
			dataStorage.endTransaction();
			super.dataStorage.close();
		}
	}

	public void deleteAllDataFormTable()
	{
		super.deleteRecords("SwitchMappingTable");
	}
}

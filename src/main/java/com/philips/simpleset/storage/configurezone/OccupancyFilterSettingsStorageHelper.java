/*
 * Persists occupancy filter settings in the "OccupancyFilterSettingsParameters" table through the
 * shared DataStorage, which each public method opens by table name and closes again before
 * returning. Settings are written from a list inside one transaction. They are read back either as
 * a list of name-and-default summaries or as a single parameter string looked up by name. Both
 * reads throw DataStorageException when the cursor is null or empty, so callers never get an empty
 * result from them. Table creation, the existence check and clearing are handed to StorageHelper
 * with the same table name.
 */
package com.philips.simpleset.storage.configurezone;

import android.database.Cursor;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels.FilterSettingsAppData;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;

import java.util.ArrayList;
import java.util.List;

public class OccupancyFilterSettingsStorageHelper extends StorageHelper
{
	public OccupancyFilterSettingsStorageHelper(DataStorage dataStorage)
	{
		super(dataStorage);
	}

	public void createTableForOccupancySettingsParameters()
	{
		super.createTableForOccupancySettingsParameters("OccupancyFilterSettingsParameters");
	}

	/**
	 * Each record is written as name, id, default flag and parameter, in that column order, with
	 * the flag stored as 1 for true and 0 for false. The result is the row number of the last
	 * insert, so an empty list returns -1. A negative row number from any insert throws before
	 * commitTransaction is reached, and endTransaction in the finally then ends the transaction
	 * without that commit; the storage is closed on both paths.
	 */
	public long insertOccupancyFilterSettings(List<FilterSettingsAppData> filterSettingsAppDataList)
			throws ValidationException, DataStorageException
	{
		ValidationHelper.checkArgument(filterSettingsAppDataList != null, "object was null");
		long rowNumber = -1;
		super.dataStorage.openDB("OccupancyFilterSettingsParameters");
		try
		{
			dataStorage.beginTransaction();
			for (FilterSettingsAppData occupancyFilterSettingsRecord : filterSettingsAppDataList)
			{
				List<Object> values = new ArrayList<>();
				values.add(occupancyFilterSettingsRecord.getName());
				values.add(occupancyFilterSettingsRecord.getId());
				values.add(occupancyFilterSettingsRecord.isDefault() ? 1 : 0);
				values.add(occupancyFilterSettingsRecord.getParameter());

				rowNumber = super.dataStorage.createRow(values);

				if (rowNumber < 0)
				{
					throw new DataStorageException("Unable to insert the record.");
				}
			}
			dataStorage.commitTransaction();
		} finally
		{
			dataStorage.endTransaction();
			super.dataStorage.close();
		}
		return rowNumber;
	}

	/**
	 * Only the name and default-flag columns are queried, so the returned objects have no id or
	 * parameter set. A stored flag of 1 becomes true and any other value becomes false, so 0 or 2
	 * both read as not default. An empty table throws instead of returning an empty list.
	 */
	public List<FilterSettingsAppData> getOccupancyFilterSettingNames() throws DataStorageException
	{
		super.dataStorage.openDB("OccupancyFilterSettingsParameters");
		List<FilterSettingsAppData> filterSettingsAppDataList = new ArrayList<>();

		List<Parameter> columns = new ArrayList<>();
		columns.add(FieldStrings.OccupancyFilterSettings.SETTINGS_NAME);
		columns.add(FieldStrings.OccupancyFilterSettings.IS_DEFAULT);

		Cursor occupancyFilterSettingNamesCursor;
		occupancyFilterSettingNamesCursor = super.dataStorage.fetchRowsWithColumns(columns);
		checkCursorEmpty(occupancyFilterSettingNamesCursor);
		occupancyFilterSettingNamesCursor.moveToFirst();
		try
		{
			while (!occupancyFilterSettingNamesCursor.isAfterLast())
			{
				FilterSettingsAppData filterSettingsAppData = new FilterSettingsAppData();
				filterSettingsAppData.setName(occupancyFilterSettingNamesCursor.getString(occupancyFilterSettingNamesCursor.getColumnIndex(
						FieldStrings.OccupancyFilterSettings.SETTINGS_NAME.getName())));
				filterSettingsAppData.setDefault(occupancyFilterSettingNamesCursor.getInt(occupancyFilterSettingNamesCursor.getColumnIndex(
						FieldStrings.OccupancyFilterSettings.IS_DEFAULT.getName())) == 1);
				filterSettingsAppDataList.add(filterSettingsAppData);
				occupancyFilterSettingNamesCursor.moveToNext();
			}
		} finally
		{
			occupancyFilterSettingNamesCursor.close();
			super.dataStorage.close();
		}
		return filterSettingsAppDataList;
	}

	/**
	 * Returns the sensitivity parameters for the passed settings name
	 *
	 * @param name The name of settings whose sensitivity parameters are to be retrieved from the internal DB
	 * @return Returns sensitivity parameter of the passed name as string
	 */
	public String getOccupancyFilterSettingsParameters(String name) throws DataStorageException
	{
		super.dataStorage.openDB("OccupancyFilterSettingsParameters");
		Cursor occupancyFilterSettingParametersCursor;
		String parameter;

		// Only the first row of the result is read, so when several rows share a name the first
		// one the cursor yields wins. A name with no match throws from checkCursorEmpty.
		occupancyFilterSettingParametersCursor = super.dataStorage
				.fetchRowsWithCondition(FieldStrings.OccupancyFilterSettings.SETTINGS_NAME, name);
		try
		{
			checkCursorEmpty(occupancyFilterSettingParametersCursor);

			occupancyFilterSettingParametersCursor.moveToFirst();
			parameter = occupancyFilterSettingParametersCursor.getString(
					occupancyFilterSettingParametersCursor
							.getColumnIndex(FieldStrings.OccupancyFilterSettings.SENSITIVITY_PARAMETERS.getName()));
			occupancyFilterSettingParametersCursor.close();
		} finally
		{

			super.dataStorage.close();
		}
		return parameter;
	}

	/**
	 * Both read methods share this check, so the message mentions setting names even when the
	 * failing call is the parameter lookup.
	 */
	private void checkCursorEmpty(Cursor cursor) throws DataStorageException
	{
		if (cursor == null || cursor.getCount() == 0)
		{
			throw new DataStorageException("Unable to retrieve occupancy filter setting names.");
		}
	}

	public boolean isOccupancyFilterSettingRecordExists()
	{
		return isRecordExists(super.dataStorage, "OccupancyFilterSettingsParameters");
	}

	public void deleteTable()
	{
		super.deleteTable("OccupancyFilterSettingsParameters");
	}

	public void deleteTableRecords()
	{
		super.deleteRecords("OccupancyFilterSettingsParameters");
	}
}

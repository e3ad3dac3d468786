/*
 * Stores and queries TLED driver-luminaire configurations in the "TledConfiguration" table through
 * the shared DataStorage. insertRecords writes eleven fields per configuration in a fixed column
 * order, and fetchDriverLuminaires reads them back by column positions 0 to 10 in that same order,
 * so the two methods must change together. Each method opens the table by name and closes the
 * storage before it returns or throws. The 12NC lookup reports only whether at least one matching
 * row exists.
 */
package com.philips.simpleset.storage.driverluminaire;

import android.database.Cursor;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.simpleset.persistence.TledConfiguration;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;

import java.util.ArrayList;
import java.util.List;

public class TledConfigurationStorageHelper extends StorageHelper
{
	/**
	 * Constructs the Storage helper to persist application related data
	 *
	 * @param dataStorage Instance of the DataStorage
	 */
	public TledConfigurationStorageHelper(DataStorage dataStorage)
	{
		super(dataStorage);
	}

	/**
	 * Static, and it takes the storage directly, so it can be called without creating a helper.
	 */
	public static boolean isTLEDRecordExists(DataStorage dataStorage)
	{
		return isRecordExists(dataStorage, "TledConfiguration");
	}

	public void insertRecords(List<TledConfiguration> driverLuminaires)
			throws IllegalArgumentException, DataStorageException, ValidationException
	{
		ValidationHelper.checkArgument(driverLuminaires != null, "driver luminaires can't be null");
		// The table is created on every call before any row is written. Each row is then inserted
		// on its own, with no transaction around the loop.
		super.dataStorage.openDB("TledConfiguration");
		super.dataStorage.createTable();

		for (TledConfiguration driverLuminaire : driverLuminaires)
		{
			List<Object> values = new ArrayList<>();
			values.add(driverLuminaire.getTledDriverCombinationID());
			values.add(driverLuminaire.getIdTledIdentification());
			values.add(driverLuminaire.getTledModel());
			values.add(driverLuminaire.getTledBrand());
			values.add(driverLuminaire.getIdProduct12Nc());
			values.add(driverLuminaire.getNumberTleds());
			values.add(driverLuminaire.getWiringMethod());
			values.add(driverLuminaire.getAocValue());
			values.add(driverLuminaire.getRatedTledCurrent());
			values.add(driverLuminaire.getTledPower());
			values.add(driverLuminaire.getTledVoltage());
			long rowNumber = super.dataStorage.createRow(values);
			// There is no finally block here, so the storage is closed explicitly before throwing
			// on a negative row number.
			if (rowNumber < 0)
			{
				super.dataStorage.close();
				throw new DataStorageException("Unable to insert record.");
			}
		}

		super.dataStorage.close();
	}

	/**
	 * Returns null when the table does not exist, and an empty list when no row matches. The
	 * group-by and order-by columns are optional and passed as null when absent.
	 */
	public List<TledConfiguration> fetchDriverLuminaires(Parameter[] parameters, String[] parametersValue,
														 boolean isUniqueRequired, Parameter groupByColumn, Parameter orderByColumn)
			throws DataStorageException
	{
		List<TledConfiguration> driverLuminaireList = null;
		String groupBy = null;
		String orderBy = null;
		super.dataStorage.openDB("TledConfiguration");
		if (super.dataStorage.tableExists())
		{
			if (groupByColumn != null)
			{
				groupBy = groupByColumn.getName();
			}
			if (orderByColumn != null)
			{
				orderBy = orderByColumn.getName();
			}

			// The query and the whole cursor walk run while holding the DataStorage monitor, so
			// other code that synchronizes on the same instance cannot interleave with them.
			synchronized (super.dataStorage)
			{
				Cursor driverLuminaireCursor = super.dataStorage
						.fetchRowsWithMultipleCriteria(parameters, parametersValue, isUniqueRequired,
								groupBy, orderBy);
				// A null cursor, unlike an empty one, counts as an error, so the storage is closed
				// before throwing.
				if (driverLuminaireCursor == null)
				{
					super.dataStorage.close();
					throw new DataStorageException("Unable to retrieve driver luminaire data.");
				}
				// The loop runs count times from the first row rather than testing isAfterLast, so
				// a count of 3 reads rows 0, 1 and 2. Each setter takes a fixed column index that
				// matches the order in which insertRecords writes the values.
				int count = driverLuminaireCursor.getCount();
				driverLuminaireList = new ArrayList<TledConfiguration>(count);

				driverLuminaireCursor.moveToFirst();
				for (int j = 0; j < count; j++)
				{
					TledConfiguration tledConfiguration = new TledConfiguration();
					tledConfiguration.setTledDriverCombinationID(driverLuminaireCursor.getInt(0));
					tledConfiguration.setIdTledIdentification(driverLuminaireCursor.getString(1));
					tledConfiguration.setTledModel(driverLuminaireCursor.getString(2));
					tledConfiguration.setTledBrand(driverLuminaireCursor.getString(3));
					tledConfiguration.setIdProduct12Nc(driverLuminaireCursor.getString(4));
					tledConfiguration.setNumberTleds(driverLuminaireCursor.getInt(5));
					tledConfiguration.setWiringMethod(driverLuminaireCursor.getInt(6));
					tledConfiguration.setAocValue(driverLuminaireCursor.getInt(7));
					tledConfiguration.setRatedTledCurrent(driverLuminaireCursor.getInt(8));
					tledConfiguration.setTledPower(driverLuminaireCursor.getInt(9));
					tledConfiguration.setTledVoltage(driverLuminaireCursor.getInt(10));
					driverLuminaireList.add(tledConfiguration);

					driverLuminaireCursor.moveToNext();
				}
				driverLuminaireCursor.close();
			}
		}
		super.dataStorage.close();
		return driverLuminaireList;
	}

	public boolean isDataAvailableForTheSelectedProduct12Nc(String selectedProduct12Nc)
			throws DataStorageException
	{
		super.dataStorage.openDB("TledConfiguration");
		Cursor tledConfigurationCursor = super.dataStorage
				.fetchRowsWithCondition(FieldStrings.TledConfiguration.ID_PRODUCT_TWELVE_NC, selectedProduct12Nc);
		if (tledConfigurationCursor == null)
		{
			super.dataStorage.close();
			throw new DataStorageException("Unable to retrieve luminaires for 12NC.");
		}
		// Only the row count is used, so the check is just whether the 12NC has any
		// row. An empty result returns false and does not throw.
		int count = tledConfigurationCursor.getCount();
		tledConfigurationCursor.close();
		super.dataStorage.close();
		return (count > 0);
	}
}

/*
 * Loads the lumen-to-watt records of one power table from luminaire-type storage and exposes them.
 * The constructor opens storage, asks the storage helper for the table with the given id and keeps
 * that table's record list. A missing or empty list is rejected, so every instance that is built
 * holds at least one record.
 */
package com.philips.simpleset.persistence;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.LumenWattTableNotFoundException;
import com.philips.simpleset.business.LumenWattTableRecord;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.luminaire.luminairetype.LuminaireTypeStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;

import java.util.List;

import org.json.JSONException;

public class LumenWattTable
{
	/**
	 * List of records for lumen to watt list.
	 */
	private List<LumenWattTableRecord> records;

	/**
	 * A new DataStorage is opened on each construction. Storage, JSON and validation exceptions
	 * reach the caller unchanged.
	 */
	public LumenWattTable(String powerTableId) throws LumenWattTableNotFoundException, DataStorageException, JSONException, ValidationException
	{
		DataStorage dataStorage = new DataStorage(NfcAppApplication.getAppContext(), FieldStrings.LuminaireType.getParameters());
		LuminaireTypeStorageHelper storage = new LuminaireTypeStorageHelper(dataStorage);
		LuminaireTypeCorrectionTable powerTable = storage.getPowerTable(powerTableId);
		// The list is the one returned by LuminaireTypeCorrectionTable.getRecords, which is that
		// table's own field, so both objects share one list.
		this.records = powerTable.getRecords();

		// An empty table counts as not found, the same as a null one.
		if (records == null || records.isEmpty())
		{
			throw new LumenWattTableNotFoundException();
		}
	}

	/**
	 * Returns the shared list itself, so a caller's change also changes the power table it came
	 * from.
	 */
	public List<LumenWattTableRecord> getRecords()
	{
		return records;
	}
}

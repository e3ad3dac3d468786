/*
 * Wraps DataStorage for the association table with one batch writer and two per-driver lookups.
 * The writer is a three-step protocol on the shared dataStorage: openDatabase, then any number of
 * insertRecordsForPcc calls, then closeDatabaseWithCommit. insertRecordsForPcc opens and closes
 * nothing itself. Each lookup opens and closes the database around a single query.
 */
package com.philips.simpleset.storage.luminaire.luminaireassociation;

import android.database.Cursor;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.philipscomponentcloud.models.LuminaireAssociationParserData;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores which luminaire (12NC and version) each driver, by its unique id, belongs to, in the
 * "LuminaireAssociation" table. A download streams the records between openDatabase and
 * closeDatabaseWithCommit, in one transaction.
 */
public class LuminaireAssociationStorageHelper extends StorageHelper {

    private static final String TABLE_NAME = "LuminaireAssociation";

    public LuminaireAssociationStorageHelper(DataStorage dataStorage) {
        super(dataStorage);
    }

    public static boolean isLumenAssociationRecordExists(DataStorage dataStorage) {
        return isRecordExists(dataStorage, TABLE_NAME);
    }

    public void createTableForLuminaireAssociation() {
        createTableForLuminaireAssociation(TABLE_NAME);
    }

    /**
     * Must be called before insertRecordsForPcc; the transaction stays open until
     * closeDatabaseWithCommit.
     */
    public void openDatabase() {
        dataStorage.openDB(TABLE_NAME);
        dataStorage.beginTransaction();
    }

    public void closeDatabaseWithCommit() {
        // close sits in finally so the database is released even when the commit or endTransaction
        // throws.
        try {
            dataStorage.commitTransaction();
            dataStorage.endTransaction();
        } finally {
            dataStorage.close();
        }
    }

    /**
     * A driver already stored gets the new association.
     */
    public void insertRecordsForPcc(LuminaireAssociationParserData association) throws DataStorageException, ValidationException {
        List<Object> values = new ArrayList<>();
        // Values are positional: device uid, then fixture type uid, then fixture type version.
        values.add(association.getDeviceUid());
        values.add(association.getFixtureTypeUid());
        values.add(association.getFixtureTypeVersion());
        // createRow signals failure with a negative id. This method throws without ending or
        // committing the open transaction.
        if (dataStorage.createRow(values) < 0) {
            throw new DataStorageException("Unable to insert record.");
        }
    }

    /**
     * "" when the driver has no association, like a new LuminaireAssociation.
     */
    public String getLuminaire12Nc(String uniqueId) {
        return getAssociation(uniqueId, FieldStrings.LuminaireAssociation.LUMINAIRE_12NC);
    }

    public String getLuminaireVersion(String uniqueId) {
        return getAssociation(uniqueId, FieldStrings.LuminaireAssociation.LUMINAIRE_VERSION);
    }

    /**
     * Opens and closes the shared dataStorage itself, so calling it between openDatabase and
     * closeDatabaseWithCommit would close the database a download is writing to.
     */
    private String getAssociation(String uniqueId, Parameter column) {
        dataStorage.openDB(TABLE_NAME);
        try (Cursor cursor = dataStorage.fetchRowsWithCondition(FieldStrings.LuminaireAssociation.UNIQUE_ID, uniqueId)) {
            // A null cursor yields "", and try-with-resources skips closing it. Otherwise the
            // named column is read from the cursor's current row.
            return cursor == null ? "" : cursor.getString(cursor.getColumnIndexOrThrow(column.getName()));
        } finally {
            dataStorage.close();
        }
    }
}

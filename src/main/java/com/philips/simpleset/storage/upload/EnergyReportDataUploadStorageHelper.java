package com.philips.simpleset.storage.upload;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.persistence.upload.uploadobjects.Upload;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadEnergyReporting;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.SubAppType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the main methods to manage the persistence for the energy reporting
 * data upload queue info table.
 */
public class EnergyReportDataUploadStorageHelper extends StorageHelper {

    /**
     * Static, so every instance of this helper shares one lock; reads, adds and deletes of the
     * pending queue are serialized across the whole process.
     */
    private static final Object lockPendingDb = new Object();
    private final DataStorage dataStorageUploadEnergyReporting;

    /**
     * Constructor.
     *
     * @param dataStore     Main dataStorage instance.
     * @param baseDataStore Energy Reporting dataStorage instance.
     */
    public EnergyReportDataUploadStorageHelper(DataStorage dataStore, DataStorage baseDataStore) {
        super(dataStore);
        dataStorageUploadEnergyReporting = baseDataStore;
    }

    /**
     * Add a {@link Upload} pending to be sent to the backend.
     *
     * @param uploadObject Object of {@link Upload} persisted into the database.
     * @throws DataStorageException Error trying to insert record.
     * @throws ValidationException  The object to insert is not valid.
     */
    public void addPendingUpload(Upload uploadObject) throws DataStorageException, ValidationException {
        // Rejects null before anything is opened, so no connection or transaction is left behind.
        ValidationHelper.checkArgument(uploadObject != null, "object was null");

        List<Object> values = new ArrayList<>();
        List<Parameter> columns = new ArrayList<>();
        synchronized (lockPendingDb) {
            SQLiteDatabase localDB = dataStorage.openDB("UploadData");
            // The energy reporting store is opened on the same database handle as the main store,
            // so both inserts fall inside the single transaction started below.
            dataStorageUploadEnergyReporting.openDB("UploadEnergyReportingData", localDB);
            dataStorage.beginTransaction();
            try {
                // First insert other table data.
                long data;
                // Only energy reporting uploads are accepted; any other subtype throws inside the
                // try, so the transaction ends without a commit and nothing is stored.
                if (uploadObject instanceof UploadEnergyReporting) {
                    data = addUploadEnergyReporting((UploadEnergyReporting) uploadObject);
                } else {
                    throw new IllegalArgumentException("Incorrect Upload Data type");
                }
                // The child row id links the main row to the energy reporting row; the same id is
                // also stored on the object, which deletePendingUpload later uses to find the
                // child row.
                if (data > 0) {
                    // Set inserted other table data id into the main data table.
                    columns.add(FieldStrings.UploadData.UPLOAD_ENERGY_REPORTING_DATA_FK);
                    values.add(data);
                    uploadObject.setDatabaseId(data);
                }
                // Get all basic field name from main data table.
                columns.add(FieldStrings.UploadData.USER_ID);
                columns.add(FieldStrings.UploadData.TOOL_ID);
                columns.add(FieldStrings.UploadData.ID_APP_MAJOR_VERSION);
                columns.add(FieldStrings.UploadData.ID_APP_MINOR_VERSION);
                columns.add(FieldStrings.UploadData.ID_APP_PATCH_VERSION);
                columns.add(FieldStrings.UploadData.ID_APP_RC_VERSION);
                columns.add(FieldStrings.UploadData.LOCATION);
                columns.add(FieldStrings.UploadData.LATITUDE);
                columns.add(FieldStrings.UploadData.LONGITUDE);
                columns.add(FieldStrings.UploadData.ID_UNIQUE_ID);
                columns.add(FieldStrings.UploadData.ID_FIRMWARE_MAJOR_VERSION);
                columns.add(FieldStrings.UploadData.ID_FIRMWARE_MINOR_VERSION);
                columns.add(FieldStrings.UploadData.ID_SVN_REVISION);
                columns.add(FieldStrings.UploadData.UUID);

                // Set the object field value into list.
                values.add(uploadObject.getUserId());
                values.add(uploadObject.getToolId());
                values.add(uploadObject.getAppMajorVersion());
                values.add(uploadObject.getAppMinorVersion());
                values.add(uploadObject.getAppPatchVersion());
                values.add(uploadObject.getAppRcVersion());
                values.add(uploadObject.getLocation());
                values.add(uploadObject.getLatitude());
                values.add(uploadObject.getLongitude());
                values.add(uploadObject.getUniqueId());
                values.add(uploadObject.getFirmwareMajorVersion());
                values.add(uploadObject.getFirmwareMinorVersion());
                values.add(uploadObject.getSvnRevision());
                values.add(uploadObject.getUuid());
                // Insert into database.
                data = dataStorage.createRow(columns, values);
                if (data < 0) {
                    throw new DataStorageException("Inserting upload data failed");
                }
                dataStorage.commitTransaction();
            } finally {
                // Runs on every path: after a commit it closes the transaction, otherwise it rolls
                // the transaction back, and then both stores are closed.
                dataStorage.endTransaction();
                dataStorage.close();
                dataStorageUploadEnergyReporting.close();
            }
        }
    }

    /**
     * Get all the {@link Upload} objects stored into the database.
     *
     * @return The list of all {@link Upload} objects stored into the database.
     * @throws DataStorageException
     */
    public List<Upload> getPendingUploads() throws DataStorageException {
        List<Upload> uploadList = new ArrayList<>();
        synchronized (lockPendingDb) {
            try {
                dataStorage.openDB("UploadData");
                dataStorageUploadEnergyReporting.openDB("UploadEnergyReportingData");

                // Rows come back in ascending id order, so uploads are returned oldest insert
                // first.
                Cursor mainTableCurssor = dataStorage.fetchAllRowsWithOrder(FieldStrings.UploadData.ID, DataStorage.DatabaseOrder.ASC);
                if (mainTableCurssor != null && mainTableCurssor.moveToFirst()) {
                    do {
                        long programmingDataId;
                        Cursor cursor;
                        // Column index 2 is read as the child row id; a zero or negative value
                        // means no energy reporting row is linked and the main row is skipped.
                        programmingDataId = mainTableCurssor.getInt(2);
                        if (programmingDataId > 0) {
                            // Throws if more than one child row shares the id, which aborts the
                            // whole read; the stores are still closed by the finally block.
                            cursor = getEnergyReporting((int) (programmingDataId));
                            // The result of moveToFirst is not checked, so a missing child row
                            // makes the column reads that follow fail.
                            cursor.moveToFirst();
                            uploadList.add(getUploadEnergyReportingFromRecord(mainTableCurssor, cursor));
                        }
                    } while (mainTableCurssor.moveToNext());
                }
            } finally {
                dataStorage.close();
                dataStorageUploadEnergyReporting.close();
            }
        }
        return uploadList;
    }

    /**
     * Delete an object {@link Upload} from the database.
     *
     * @param uploadObj Object of {@link Upload} that it is expected to be removed from database.
     */
    public void deletePendingUpload(Upload uploadObj) {
        synchronized (lockPendingDb) {
            try {
                // Only the child row is deleted here, and only for energy reporting uploads; the
                // matching main table row is left in place.
                if (uploadObj instanceof UploadEnergyReporting) {
                    dataStorageUploadEnergyReporting.openDB("UploadEnergyReportingData");
                    dataStorageUploadEnergyReporting.deleteWithCondition(FieldStrings.UploadEnergyReportingData.ID, String
                            .valueOf(uploadObj.getDatabaseId()));
                }
            } finally {
                dataStorageUploadEnergyReporting.close();
            }
        }
    }

    /**
     * Delete the pending energy reporting records of a user from the database.
     *
     * @param userId Necessary to identify if the user has {@link Upload} objects pending.
     * @return An empty list of Upload objects.
     */
    public List<Upload> deletePendingUploadsForUser(String userId) {
        // Always returned empty; callers receive no record of what was deleted.
        List<Upload> uploadList = new ArrayList<>();
        // Like the other methods, this one takes the shared lock, so it cannot run while
        // another thread is adding or reading uploads.
        synchronized (lockPendingDb) {
            try {

                dataStorage.openDB("UploadData");
                dataStorageUploadEnergyReporting.openDB("UploadEnergyReportingData");

                // Rows are matched on the UUID column using the given user id.
                Cursor mainTableCursor = dataStorage.fetchRowsWithCondition(FieldStrings.UploadData.UUID, userId);
                if (mainTableCursor != null && mainTableCursor.moveToFirst()) {
                    do {
                        long otherTableDataId;
                        otherTableDataId = mainTableCursor.getInt(2);
                        // Child rows are deleted only when the current sub-app is one of these four
                        // types; for any other type nothing is removed.
                        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.LUMENSELECT || NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYSENSE
                                || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
                                || NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP) {
                            if (otherTableDataId > 0) {
                                // Only the energy reporting child rows are deleted; the main table
                                // rows that point to them remain.
                                dataStorageUploadEnergyReporting.deleteWithCondition(FieldStrings.UploadEnergyReportingData.ID, String.valueOf(otherTableDataId));
                            }
                        }
                    } while (mainTableCursor.moveToNext());
                }

            } finally {
                dataStorage.close();
                dataStorageUploadEnergyReporting.close();
            }
        }
        return uploadList;
    }

    // ---> PRIVATE METHODS <---

    /**
     * Add a instance of {@link UploadEnergyReporting} into database..
     *
     * @param uploadObj Object of {@link UploadEnergyReporting} to insert into database.
     * @return The row Id of the record into database.
     * @throws ValidationException
     * @throws DataStorageException Unable to insert record
     */
    private long addUploadEnergyReporting(UploadEnergyReporting uploadObj) throws ValidationException, DataStorageException {
        ValidationHelper.checkArgument(uploadObj != null, "object was null");
        List<Object> values = new ArrayList<>();
        // The values list has no column list beside it, so their order must match the column order
        // of the energy reporting table.
        values.add(uploadObj.getProduct12Nc());
        values.add(uploadObj.getReadoutdateTime());
        values.add(uploadObj.getLuminaire12Nc());
        values.add(uploadObj.getEnergyTotalCounter());
        values.add(uploadObj.getEnergyResettableCounter());
        values.add(uploadObj.getActualPowerConsumption());
        values.add(uploadObj.getDiagnosticsStartCounter());
        values.add(uploadObj.getDiagnosticsSystemOn());
        values.add(uploadObj.getDiagnosticsLampOn());
        // A negative row id means the insert failed and is turned into an exception; the caller
        // relies on a positive id to link the main row.
        long data = dataStorageUploadEnergyReporting.createRow(values);
        if (data < 0) {
            throw new DataStorageException("Unable to insert record.");
        }
        return data;
    }

    /**
     * Return a {@link Cursor} using Id of {@link UploadEnergyReporting}.
     *
     * @param id Of the energy reporting record.
     * @return Cursor to the energy reporting record.
     * @throws DataStorageException Query returns more than one record
     */
    private Cursor getEnergyReporting(int id) throws DataStorageException {
        Cursor driveCursor = dataStorageUploadEnergyReporting.fetchRowsWithCondition(FieldStrings.UploadEnergyReportingData.ID, String.valueOf(id));
        // More than one row for a single id is treated as corruption; zero rows is not checked
        // here and still returns the cursor.
        if (driveCursor.getCount() > 1) {
            throw new DataStorageException("More than one record found with the key");
        }
        return driveCursor;
    }

    /**
     * Builds a {@link Upload} object using the cursors of the queried records.
     *
     * @param uploadCursor                      Cursor with UploadData table fields values.
     * @param energyReportingDataCursor Cursor with UploadEnergyReportingData table fields values.
     * @return Instance of {@link Upload} build with cursors values.
     */
    private Upload getUploadEnergyReportingFromRecord(Cursor uploadCursor, Cursor energyReportingDataCursor) {
        // Both cursors must already be on the row to read; column lookups are by name, so a
        // missing column throws.
        Upload uploadObj = new UploadEnergyReporting();

        // Populate UploadEnergyReportingData fields
        ((UploadEnergyReporting) uploadObj).setDatabaseId(energyReportingDataCursor.getInt(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.ID.getName())));
        ((UploadEnergyReporting) uploadObj).setProduct12Nc(energyReportingDataCursor.getString(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.ID_PRODUCT12NC.getName())));
        ((UploadEnergyReporting) uploadObj).setLuminaire12Nc(energyReportingDataCursor.getString(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.LUMINAIRE_12NC.getName())));
        ((UploadEnergyReporting) uploadObj).setReadoutdateTime(energyReportingDataCursor.getString(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.READOUT_DATETIME.getName())));
        ((UploadEnergyReporting) uploadObj).setEnergyTotalCounter(energyReportingDataCursor.getInt(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.ENERGY_TOTAL_COUNTER.getName())));
        ((UploadEnergyReporting) uploadObj).setEnergyResettableCounter(energyReportingDataCursor.getInt(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.ENERGY_RESETTABLE_COUNTER.getName())));
        ((UploadEnergyReporting) uploadObj).setActualPowerConsumption(energyReportingDataCursor.getInt(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.ACTUAL_POWER_CONSUMPTION.getName())));
        ((UploadEnergyReporting) uploadObj).setDiagnosticsStartCounter(energyReportingDataCursor.getInt(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.DIAGNOSTICS_START_COUNTER.getName())));
        ((UploadEnergyReporting) uploadObj).setDiagnosticsSystemOn(energyReportingDataCursor.getInt(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.DIAGNOSTICS_SYSTEM_ON.getName())));
        ((UploadEnergyReporting) uploadObj).setDiagnosticsLampOn(energyReportingDataCursor.getInt(energyReportingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadEnergyReportingData.DIAGNOSTICS_LAMP_ON.getName())));

        // Fill UploadData common fields into Upload Object
        fillUploadWithData(uploadCursor, uploadObj);

        return uploadObj;
    }

    /**
     * Fill the {@link Upload} object with the data that stores the Upload.
     *
     * @param cursor    Cursor to {@link Upload}data query.
     * @param uploadObj Instance of {@link Upload} with values into database.
     */
    private void fillUploadWithData(Cursor cursor, Upload uploadObj) {

        uploadObj.setUserId(cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.USER_ID.getName())));
        uploadObj.setToolId(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.TOOL_ID.getName())));
        uploadObj.setAppMajorVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_APP_MAJOR_VERSION.getName())));
        uploadObj.setAppMinorVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_APP_MINOR_VERSION.getName())));
        uploadObj.setAppPatchVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_APP_PATCH_VERSION.getName())));
        uploadObj.setAppRcVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_APP_RC_VERSION.getName())));
        uploadObj.setLocation(cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.LOCATION.getName())));
        uploadObj.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.LATITUDE.getName())));
        uploadObj.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.LONGITUDE.getName())));
        uploadObj.setUniqueId(cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_UNIQUE_ID.getName())));
        uploadObj.setFirmwareMajorVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_FIRMWARE_MAJOR_VERSION.getName())));
        uploadObj.setFirmwareMinorVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_FIRMWARE_MINOR_VERSION.getName())));
        uploadObj.setSvnRevision(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_SVN_REVISION.getName())));
        uploadObj.setUuid(cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.UUID.getName())));
    }
}

/*
 * Keeps pending upload records in two linked SQLite tables until they are sent, and rebuilds them
 * as upload objects on request. A general UploadData row holds user, tool, version, location and
 * firmware fields, and a linked UploadProgrammingDataTable row holds the device configuration plus
 * a Gson JSON column for extra flags. addPendingUpload writes the programming row first and stores
 * its id in the general row, all in one transaction. getPendingUploads walks the general rows,
 * follows that id to the programming row, and merges both cursors into one UploadProgrammingData.
 * Every public method except updateRow and deleteAllRowsOfPendingData runs under one static lock
 * and closes both storages before returning.
 */
package com.philips.simpleset.storage.upload;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.google.gson.Gson;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseUploadParametersVerV1Model;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.persistence.upload.uploadobjects.Upload;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadProgrammingData;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SubAppType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reaches the UploadData table through the inherited dataStorage field and the programming table
 * through a second DataStorage passed in, so each method opens the tables it needs and closes them
 * before it returns.
 */
public class ConfigsDataUploadStorageHelper extends StorageHelper {
    /**
     * Static, so every instance of this helper shares the same lock and their pending-data reads
     * and writes cannot interleave.
     */
    private static final Object lockPendingDb = new Object();
    /**
     * Sentinel for an unset value; isProfileIdExist and the eco-on fallback compare against the
     * same -999 literal, so both must change together with this constant.
     */
    public static final int INVALID_VALUE = -999;
    /**
     * Storage for UploadProgrammingDataTable; kept apart from the inherited dataStorage, which
     * serves the UploadData table.
     */
    private final DataStorage dataStorageUploadProgrammingData;

    /**
     * The first storage is handed to the base class and becomes dataStorage; the second is kept
     * here for programming data.
     */
    public ConfigsDataUploadStorageHelper(DataStorage storage, DataStorage dataStorageUploadProgrammingData) {
        super(storage);
        this.dataStorageUploadProgrammingData = dataStorageUploadProgrammingData;
    }

    /**
     * Clears both tables outright, without the lock or a transaction, so a concurrent add could
     * land between the two deletes.
     */
    public void deleteAllRowsOfPendingData() {
        deleteRecords("UploadData");
        deleteRecords("UploadProgrammingDataTable");
    }

    /**
     * Returns the row id of the new programming-data row. Throws ValidationException for null,
     * IllegalArgumentException for any Upload that is not UploadProgrammingData, and
     * DataStorageException when either insert fails.
     */
    public long addPendingUpload(Upload upload) throws DataStorageException, ValidationException {
        ValidationHelper.checkArgument(upload != null, "object was null");
        List<Object> values = new ArrayList<>();
        List<Parameter> parameters = new ArrayList<>();
        // Starting value only; any call that returns normally has replaced it with the id from
        // addUploadProgrammingData.
        long programmingDataId = -2;

        // The lock covers opening, both inserts, the commit and the closing, so no reader sees a
        // programming row without its general row.
        synchronized (lockPendingDb) {
            SQLiteDatabase database = dataStorage.openDB("UploadData");
            // Both tables share one database so they can be written in the same transaction
            dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable", database);
            // The transaction is begun on dataStorage only; because the programming storage was
            // opened on the same database object, its insert falls inside this transaction too.
            dataStorage.beginTransaction();
            try {
                // Only programming uploads are supported; the throw below still passes through the
                // finally block, so both storages are closed.
                if (upload instanceof UploadProgrammingData) {
                    programmingDataId = addUploadProgrammingData((UploadProgrammingData) upload);
                    // addUploadProgrammingData throws on a negative id, so this check only decides
                    // whether an id of zero gets linked; when it is skipped, no foreign key column
                    // is written at all.
                    if (programmingDataId > 0) {
                        parameters.add(FieldStrings.UploadData.UPLOAD_PROGRAMMING_DATA_FK);
                        // The new id is also written back to the caller's object, so later
                        // deletePendingUpload calls with this same object target the row just
                        // created.
                        values.add(programmingDataId);
                        upload.setDatabaseId(programmingDataId);
                    }
                } else {
                    // Thrown inside the try, so the transaction is ended without reaching
                    // commitTransaction.
                    throw new IllegalArgumentException("Incorrect Upload Data type");
                }
                // Parameters and values are paired by position: each getter below must stay at the
                // same index as its column here, or values land in the wrong columns.
                parameters.add(FieldStrings.UploadData.USER_ID);
                parameters.add(FieldStrings.UploadData.TOOL_ID);
                parameters.add(FieldStrings.UploadData.ID_APP_MAJOR_VERSION);
                parameters.add(FieldStrings.UploadData.ID_APP_MINOR_VERSION);
                parameters.add(FieldStrings.UploadData.ID_APP_PATCH_VERSION);
                parameters.add(FieldStrings.UploadData.ID_APP_RC_VERSION);
                parameters.add(FieldStrings.UploadData.LOCATION);
                parameters.add(FieldStrings.UploadData.LATITUDE);
                parameters.add(FieldStrings.UploadData.LONGITUDE);
                parameters.add(FieldStrings.UploadData.ID_UNIQUE_ID);
                parameters.add(FieldStrings.UploadData.ID_FIRMWARE_MAJOR_VERSION);
                parameters.add(FieldStrings.UploadData.ID_FIRMWARE_MINOR_VERSION);
                parameters.add(FieldStrings.UploadData.ID_SVN_REVISION);
                parameters.add(FieldStrings.UploadData.UUID);
                values.add(upload.getUserId());
                values.add(upload.getToolId());
                values.add(upload.getAppMajorVersion());
                values.add(upload.getAppMinorVersion());
                values.add(upload.getAppPatchVersion());
                values.add(upload.getAppRcVersion());
                values.add(upload.getLocation());
                values.add(upload.getLatitude());
                values.add(upload.getLongitude());
                values.add(upload.getUniqueId());
                values.add(upload.getFirmwareMajorVersion());
                values.add(upload.getFirmwareMinorVersion());
                values.add(upload.getSvnRevision());
                values.add(upload.getUuid());
                // A negative row id from createRow means the insert failed; throwing here skips
                // the commit, so the programming row written earlier is not committed either.
                if (dataStorage.createRow(parameters, values) < 0) {
                    throw new DataStorageException("Inserting upload data failed");
                }
                // Reached only when both inserts succeeded, which keeps the two tables from
                // holding half of a pending upload.
                dataStorage.commitTransaction();
            } finally {
                // Runs on every path, after a commit or an exception; the transaction is ended
                // before the storages are closed, and both closes are needed because each storage
                // was opened separately.
                dataStorage.endTransaction();
                dataStorage.close();
                dataStorageUploadProgrammingData.close();
            }
        }
        // Example: if the programming insert returns 7, the general row stores 7 as its foreign
        // key, the upload's database id becomes 7, and 7 is returned.
        return programmingDataId;
    }

    /**
     * Returns one UploadProgrammingData per general row whose linked programming row matches the
     * feature's query; other rows are left out silently. The list is empty when the table is
     * empty.
     */
    public List<Upload> getPendingUploads(Feature feature) throws DataStorageException {
        ArrayList arrayList = new ArrayList();
        synchronized (lockPendingDb) {
            try {
                dataStorage.openDB("UploadData");
                dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable");
                // Ascending ID order, so the list comes back in the order the uploads were added.
                Cursor fetchAllRowsWithOrder = dataStorage.fetchAllRowsWithOrder(FieldStrings.UploadData.ID, DataStorage.DatabaseOrder.ASC);
                if (fetchAllRowsWithOrder != null && fetchAllRowsWithOrder.moveToFirst()) {
                    do {
                        // Column 1 holds the reference to the programming data row
                        int programmingDataId = fetchAllRowsWithOrder.getInt(1);
                        // A non-positive reference means the general row has no programming data,
                        // and it is skipped.
                        if (programmingDataId > 0) {
                            // Can throw DataStorageException when more than one programming row
                            // matches, which ends the whole loop through the catch below.
                            Cursor programmingData = getProgrammingData(programmingDataId, feature);
                            // A null or empty cursor means the feature filter excluded this
                            // programming row, so no upload is built for it.
                            if (programmingData != null && programmingData.moveToFirst()) {
                                arrayList.add(getUploadProgrammingDataFromRecord(fetchAllRowsWithOrder, programmingData));
                            }
                        }
                    } while (fetchAllRowsWithOrder.moveToNext());
                }
                // The close calls appear twice rather than in a finally block: once here on
                // success, and once in the catch before the failure is passed on.
                dataStorage.close();
                dataStorageUploadProgrammingData.close();
            } catch (Throwable throwable) {
                dataStorage.close();
                dataStorageUploadProgrammingData.close();
                throw throwable;
            }

        }
        return arrayList;
    }

    /**
     * Looks up the programming row whose ID equals dbId and sets the flag from the cursor it gets
     * back; only UploadProgrammingDataTable is opened.
     */
    public boolean isDataExistBasedOnDbId(long dbId) {
        boolean exists = false;
        synchronized (lockPendingDb) {
            try {
                dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable");
                Cursor fetchRowsWithCondition = dataStorageUploadProgrammingData.fetchRowsWithCondition(FieldStrings.UploadProgrammingDataTable.ID, String.valueOf(dbId));
                // The flag is set whenever the lookup returns a cursor whose count is not -1; the
                // cursor is not moved or read here.
                if (!(fetchRowsWithCondition == null || fetchRowsWithCondition.getCount() == -1)) {
                    exists = true;
                }
            } finally {
                dataStorageUploadProgrammingData.close();
            }
        }
        return exists;
    }

    /**
     * Reports whether the programming row with this id carries a real profile id. Example: a row
     * with PROFILE_ID 42 gives true; a row with -999, or no row at all, gives false.
     */
    public boolean isProfileIdExist(long dbId) throws DataStorageException {
        boolean exists = false;
        synchronized (lockPendingDb) {
            try {
                dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable");
                Cursor fetchRowsWithCondition = dataStorageUploadProgrammingData.fetchRowsWithCondition(FieldStrings.UploadProgrammingDataTable.ID, String.valueOf(dbId));
                // moveToFirst must succeed before any column is read, so an empty cursor also
                // falls through to false.
                if (!(fetchRowsWithCondition == null || fetchRowsWithCondition.getCount() == -1 || !fetchRowsWithCondition.moveToFirst())) {
                    // Compared with the same -999 sentinel as INVALID_VALUE.
                    if (fetchRowsWithCondition.getInt(fetchRowsWithCondition.getColumnIndex(
                            FieldStrings.UploadProgrammingDataTable.PROFILE_ID.getName())) != -999) {
                        exists = true;
                    }
                }
            } finally {
                dataStorageUploadProgrammingData.close();
            }
        }
        return exists;
    }

    /**
     * Removes only the programming row, chosen by the upload's database id; its UploadData row
     * stays. Any other Upload type opens nothing, yet the finally still closes the programming
     * storage.
     */
    public void deletePendingUpload(Upload upload) {
        synchronized (lockPendingDb) {
            try {
                if (upload instanceof UploadProgrammingData) {
                    dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable");
                    dataStorageUploadProgrammingData.deleteWithCondition(FieldStrings.UploadProgrammingDataTable.ID, String.valueOf(upload.getDatabaseId()));
                }
            } finally {
                dataStorageUploadProgrammingData.close();
            }
        }
    }

    /**
     * Same delete as deletePendingUpload, but the row is chosen by getDbIdOfProfile instead of the
     * database id.
     */
    public void deletePendingUploadWithCondition(UploadProgrammingData uploadProgrammingData) {
        synchronized (lockPendingDb) {
            try {
                dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable");
                // Rows loaded by getPendingUploads get both ids from the same ID column, so for
                // such objects either delete method removes the same row.
                dataStorageUploadProgrammingData.deleteWithCondition(FieldStrings.UploadProgrammingDataTable.ID, String.valueOf(uploadProgrammingData.getDbIdOfProfile()));
            } finally {
                dataStorageUploadProgrammingData.close();
            }
        }
    }

    /**
     * The returned list is always empty; only the linked programming-data rows are deleted, and
     * only for the listed sub-app types. UploadData rows remain in place. This method takes
     * lockPendingDb.
     */
    public ArrayList<Upload> deletePendingUploadsForUser(String uuid) {
        // Nothing is ever added to this list.
        ArrayList<Upload> arrayList = new ArrayList<>();

        synchronized (lockPendingDb) {
            try {
                dataStorage.openDB("UploadData");
                dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable");
                Cursor fetchRowsWithCondition = dataStorage.fetchRowsWithCondition(FieldStrings.UploadData.UUID, uuid);
                if (fetchRowsWithCondition != null && fetchRowsWithCondition.moveToFirst()) {
                    do {
                        // Column 1 is read as the programming-data reference, the same position
                        // getPendingUploads relies on.
                        int programmingDataId = fetchRowsWithCondition.getInt(1);
                        // The current sub-app type is re-read for each row; if it is none of the
                        // four listed, the loop walks every row of the user and deletes nothing.
                        if ((NfcAppApplication.getCurrentSubAppType() == SubAppType.LUMENSELECT
                                || NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYSENSE
                                || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
                                || NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP)
                                && programmingDataId > 0) {
                            dataStorageUploadProgrammingData.deleteWithCondition(FieldStrings.UploadProgrammingDataTable.ID, String.valueOf(programmingDataId));
                        }
                    } while (fetchRowsWithCondition.moveToNext());
                }
            } finally {
                dataStorage.close();
                dataStorageUploadProgrammingData.close();
            }
        }
        return arrayList;
    }

    /**
     * Values are passed without column names, so their order is the column order createRow
     * applies; updateRow builds the same list and must stay in step. Called only from
     * addPendingUpload, inside its lock and transaction.
     */
    private long addUploadProgrammingData(UploadProgrammingData uploadProgrammingData) throws ValidationException, DataStorageException {
        ValidationHelper.checkArgument(uploadProgrammingData != null, "object was null");
        ArrayList arrayList = new ArrayList();
        // Each getter below fills one column position; adding, removing or moving a field also
        // means changing updateRow and the reads in getUploadProgrammingDataFromRecord.
        arrayList.add(uploadProgrammingData.getProduct12Nc());
        arrayList.add(uploadProgrammingData.getConfigurationDateTime());
        arrayList.add(uploadProgrammingData.getProfileName());
        arrayList.add(uploadProgrammingData.getDeviceName());
        arrayList.add(uploadProgrammingData.getMinLumenOutput());
        arrayList.add(uploadProgrammingData.getMaxLumenOutput());
        arrayList.add(uploadProgrammingData.isDaliPsuEnabled());
        arrayList.add(uploadProgrammingData.isAocEnabled());
        arrayList.add(uploadProgrammingData.getAocValue());
        arrayList.add(uploadProgrammingData.isSensorLedEnabled());
        arrayList.add(uploadProgrammingData.isOccupancyEnabled());
        arrayList.add(uploadProgrammingData.isDaylightBasedLightControl());
        arrayList.add(uploadProgrammingData.getFieldTaskTuningPercentage());
        arrayList.add(uploadProgrammingData.getHoldTime());
        arrayList.add(uploadProgrammingData.getProlongTime());
        arrayList.add(uploadProgrammingData.getBackgroundLightLevel());
        arrayList.add(uploadProgrammingData.getGraceFading());
        arrayList.add(uploadProgrammingData.isAloEnabled());
        arrayList.add(uploadProgrammingData.getAloValue());
        arrayList.add(uploadProgrammingData.getIdLuminaire12Nc());
        arrayList.add(uploadProgrammingData.getLuminaireVersion());
        arrayList.add(uploadProgrammingData.getPowerAfterLumenSelect());
        arrayList.add(uploadProgrammingData.getLumenValue());
        arrayList.add(uploadProgrammingData.getOccupancyMode());
        arrayList.add(uploadProgrammingData.getEcoOnLevel());
        arrayList.add(uploadProgrammingData.getProfileId());
        arrayList.add(uploadProgrammingData.getProfileType());
        // Passed as a boolean here, while updateRow writes 1 or 0 for the same position; the
        // reader treats any value above zero as true.
        arrayList.add(uploadProgrammingData.isProfileDeleted());
        arrayList.add(uploadProgrammingData.getSensorType());
        // Five newer flags are not given columns of their own; they are packed into one JSON text
        // value that takes the last position.
        EasySenseUploadParametersVerV1Model easySenseUploadParametersVerV1Model = new EasySenseUploadParametersVerV1Model();
        easySenseUploadParametersVerV1Model.setDdsEnable(uploadProgrammingData.isDdsEnable());
        easySenseUploadParametersVerV1Model.setDdoEnable(uploadProgrammingData.isDdoEnable());
        easySenseUploadParametersVerV1Model.setGroupOccupancySharing(uploadProgrammingData.isGroupOccupancySharing());
        easySenseUploadParametersVerV1Model.setGroupLightBehavior(uploadProgrammingData.getGroupLightBehavior());
        easySenseUploadParametersVerV1Model.setDwellTimeEnabled(uploadProgrammingData.isDwellTimeEnabled());
        // Serialized with the model class given explicitly, so getUploadProgrammingDataFromRecord
        // can parse it back with the same type.
        arrayList.add(new Gson().toJson(easySenseUploadParametersVerV1Model, EasySenseUploadParametersVerV1Model.class));

        // Returns the id of the new row; any negative result is turned into a
        // DataStorageException.
        long createRow = dataStorageUploadProgrammingData.createRow(arrayList);
        if (createRow >= 0) {
            return createRow;
        }
        throw new DataStorageException("Unable to insert record.");
    }

    /**
     * Overwrites the programming row whose ID equals getDbIdOfProfile with every field of the
     * object, in the same positional order as addUploadProgrammingData. It takes no lock and opens
     * only the programming storage.
     */
    public void updateRow(UploadProgrammingData uploadProgrammingData) throws ValidationException, DataStorageException {
        ValidationHelper.checkArgument(uploadProgrammingData != null, "object was null");
        ArrayList arrayList = new ArrayList();
        arrayList.add(uploadProgrammingData.getProduct12Nc());
        arrayList.add(uploadProgrammingData.getConfigurationDateTime());
        arrayList.add(uploadProgrammingData.getProfileName());
        arrayList.add(uploadProgrammingData.getDeviceName());
        arrayList.add(uploadProgrammingData.getMinLumenOutput());
        arrayList.add(uploadProgrammingData.getMaxLumenOutput());
        arrayList.add(uploadProgrammingData.isDaliPsuEnabled());
        arrayList.add(uploadProgrammingData.isAocEnabled());
        arrayList.add(uploadProgrammingData.getAocValue());
        arrayList.add(uploadProgrammingData.isSensorLedEnabled());
        arrayList.add(uploadProgrammingData.isOccupancyEnabled());
        arrayList.add(uploadProgrammingData.isDaylightBasedLightControl());
        arrayList.add(uploadProgrammingData.getFieldTaskTuningPercentage());
        arrayList.add(uploadProgrammingData.getHoldTime());
        arrayList.add(uploadProgrammingData.getProlongTime());
        arrayList.add(uploadProgrammingData.getBackgroundLightLevel());
        arrayList.add(uploadProgrammingData.getGraceFading());
        arrayList.add(uploadProgrammingData.isAloEnabled());
        arrayList.add(uploadProgrammingData.getAloValue());
        arrayList.add(uploadProgrammingData.getIdLuminaire12Nc());
        arrayList.add(uploadProgrammingData.getLuminaireVersion());
        arrayList.add(uploadProgrammingData.getPowerAfterLumenSelect());
        arrayList.add(uploadProgrammingData.getLumenValue());
        arrayList.add(uploadProgrammingData.getOccupancyMode());
        arrayList.add(uploadProgrammingData.getEcoOnLevel());
        arrayList.add(uploadProgrammingData.getProfileId());
        arrayList.add(uploadProgrammingData.getProfileType());
        // Written as 1 or 0 so the reader's greater-than-zero test turns it back into the boolean.
        arrayList.add(uploadProgrammingData.isProfileDeleted() ? 1 : 0);
        arrayList.add(uploadProgrammingData.getSensorType());
        EasySenseUploadParametersVerV1Model easySenseUploadParametersVerV1Model = new EasySenseUploadParametersVerV1Model();
        easySenseUploadParametersVerV1Model.setDdsEnable(uploadProgrammingData.isDdsEnable());
        easySenseUploadParametersVerV1Model.setDdoEnable(uploadProgrammingData.isDdoEnable());
        easySenseUploadParametersVerV1Model.setGroupOccupancySharing(uploadProgrammingData.isGroupOccupancySharing());
        easySenseUploadParametersVerV1Model.setGroupLightBehavior(uploadProgrammingData.getGroupLightBehavior());
        easySenseUploadParametersVerV1Model.setDwellTimeEnabled(uploadProgrammingData.isDwellTimeEnabled());
        arrayList.add(new Gson().toJson(easySenseUploadParametersVerV1Model, EasySenseUploadParametersVerV1Model.class));
        // Opened only after the value list is built, so a null argument fails in checkArgument
        // before any storage is touched.
        dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable");
        try {
            // The id is boxed to Long to serve as the key value for the ID column.
            int updateRow = dataStorageUploadProgrammingData.updateRow(FieldStrings.UploadProgrammingDataTable.ID, Long.valueOf(uploadProgrammingData.getDbIdOfProfile()), arrayList);
            // Zero changed rows means no row has this id; the exception reuses the insert message,
            // although nothing was inserted.
            if (updateRow <= 0) {
                throw new DataStorageException("Unable to insert record.");
            }
        } catch (DataStorageException | ValidationException e) {
            throw e;
        } finally {
            dataStorageUploadProgrammingData.close();
        }
    }

    /**
     * Chooses how to look up the programming row for one id according to the feature, and
     * guarantees at most one matching row.
     */
    private Cursor getProgrammingData(int id, Feature feature) throws DataStorageException {
        Cursor cursor = null;
        // The parameter array and the value array are paired by index: ID gets the id,
        // ID_LUMINAIRE_12_NC gets the second entry.
        Parameter[] lightingControlProfileIDParameters = {FieldStrings.UploadProgrammingDataTable.ID,
                FieldStrings.UploadProgrammingDataTable.ID_LUMINAIRE_12_NC};
        String[] lightingControlProfileIDParmamterData = {String.valueOf(id), ""};

        // Each branch calls a different DataStorage query, so the same id can match a row under
        // one feature and not under another; getPendingUploads skips any row that does not match.
        switch (feature) {
            case SIMPLE_SENSE:
                // Matches on both ID and the luminaire column, using the paired values above.
                cursor = dataStorageUploadProgrammingData.fetchRowsWithMultipleCriteria(lightingControlProfileIDParameters, lightingControlProfileIDParmamterData, false, null, null);
                break;
            case LUMEN_SELECT:
                // Uses the same parameter and value pair, but through the storage's not-empty
                // query.
                cursor = dataStorageUploadProgrammingData.fetchRowsWithNotEmptyCondition(lightingControlProfileIDParameters, lightingControlProfileIDParmamterData);
                break;
            default:
                // Any other feature looks up the row by ID alone.
                cursor = dataStorageUploadProgrammingData.fetchRowsWithCondition(FieldStrings.UploadProgrammingDataTable.ID, String.valueOf(id));
                break;
        }

        // Zero or one row passes through, and so does null. Example: two rows with the same key
        // give a count of 2 and the exception below.
        if (cursor == null || cursor.getCount() <= 1) {
            return cursor;
        }
        throw new DataStorageException("More than one record found with the key");
    }

    /**
     * Builds the object from two cursors that must already sit on their rows: cursor on the
     * UploadData row, programmingDataCursor on the linked programming row. Columns are located by
     * name rather than by position.
     */
    private Upload getUploadProgrammingDataFromRecord(Cursor cursor, Cursor programmingDataCursor) {
        UploadProgrammingData uploadProgrammingData = new UploadProgrammingData();
        // getColumnIndexOrThrow makes a missing column fail at once with IllegalArgumentException
        // instead of reading a wrong index.
        uploadProgrammingData.setDatabaseId(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.ID.getName())));
        uploadProgrammingData.setProduct12Nc(programmingDataCursor.getString(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.ID_PRODUCT12NC.getName())));
        uploadProgrammingData.setConfigurationDateTime(programmingDataCursor.getString(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.CONFIGURATION_DATETIME.getName())));
        uploadProgrammingData.setProfileName(programmingDataCursor.getString(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.PROFILE_NAME.getName())));
        uploadProgrammingData.setDeviceName(programmingDataCursor.getString(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.DEVICE_NAME.getName())));
        uploadProgrammingData.setMinLumenOutput(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.MIN_LUMEN_OUTPUT.getName())));
        uploadProgrammingData.setMaxLumenOutput(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.MAX_LUMEN_OUTPUT.getName())));
        // Booleans are stored as integers; any value above zero reads back as true.
        uploadProgrammingData.setDaliPsuEnabled(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.DALI_PSU_ENABLED.getName())) > 0);
        uploadProgrammingData.setAocEnabled(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.AOC_ENABLED.getName())) > 0);
        uploadProgrammingData.setAocValue(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.AOC_VALUE.getName())));
        uploadProgrammingData.setSensorLedEnabled(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.SENSOR_LED_ENABLED.getName())) > 0);
        uploadProgrammingData.setOccupancyEnabled(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.OCCUPANCY_SENSING_ENABLED.getName())) > 0);
        uploadProgrammingData.setDaylightBasedLightControl(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.DAYLIGHT_SENSING_ENABLED.getName())) > 0);
        uploadProgrammingData.setFieldTaskTuningPercentage(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.FIELD_TASK_TUNING.getName())));
        uploadProgrammingData.setHoldTime(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.HOLD_TIME.getName())));
        uploadProgrammingData.setProlongTime(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.PROLONG_TIME.getName())));
        uploadProgrammingData.setBackgroundLightLevel(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.BACKGROUND_LEVEL.getName())));
        uploadProgrammingData.setGraceFading(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.GRACE_TIME.getName())));
        uploadProgrammingData.setAloEnabled(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.ALO_ENABLED.getName())) > 0);
        uploadProgrammingData.setAloValue(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.ALO_VALUE.getName())));
        uploadProgrammingData.setIdLuminaire12Nc(programmingDataCursor.getString(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.ID_LUMINAIRE_12_NC.getName())));
        uploadProgrammingData.setLuminaireVersion(programmingDataCursor.getString(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.LUMINAIRE_VERSION.getName())));
        // Rounds to four decimal places. Example: 12.345678 times 10000 is 123456.78, which rounds
        // to 123457, and dividing by 10000 gives 12.3457.
        uploadProgrammingData.setPowerAfterLumenSelect(((float) Math.round(programmingDataCursor.getFloat(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.POWER_AFTER_LUMEN_SELECT.getName())) * 10000.0f)) / 10000.0f);
        uploadProgrammingData.setLumenValue(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.LUMEN_VALUE.getName())));
        uploadProgrammingData.setOccupancyMode(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.OCCUPANCY_MODE.getName())));
        // Read after the field task tuning setter above, because the eco-on fallback below depends
        // on it.
        int fieldTaskTuningPercentage = uploadProgrammingData.getFieldTaskTuningPercentage();
        int ecoOnLevel = programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.ECO_ON_LEVEL.getName()));
        // An unset eco-on level falls back to the field task tuning value
        if (ecoOnLevel == -999) {
            ecoOnLevel = fieldTaskTuningPercentage;
        }
        uploadProgrammingData.setEcoOnLevel(ecoOnLevel);
        uploadProgrammingData.setProfileId(programmingDataCursor.getInt(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.PROFILE_ID.getName())));
        uploadProgrammingData.setProfileType(programmingDataCursor.getString(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.PROFILE_TYPE.getName())));

        // The JSON text written by addUploadProgrammingData or updateRow, holding the five extra
        // flags.
        String parametersJson = programmingDataCursor.getString(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.PARAMETERS.getName()));
        // An empty string skips parsing, so the five flags keep whatever values a new
        // UploadProgrammingData starts with.
        if (!parametersJson.isEmpty()) {
            EasySenseUploadParametersVerV1Model easySenseUploadParametersVerV1Model = new Gson().fromJson(parametersJson, EasySenseUploadParametersVerV1Model.class);
            uploadProgrammingData.setDdsEnable(easySenseUploadParametersVerV1Model.isDdsEnable());
            uploadProgrammingData.setDdoEnable(easySenseUploadParametersVerV1Model.isDdoEnable());
            uploadProgrammingData.setGroupOccupancySharing(easySenseUploadParametersVerV1Model.isGroupOccupancySharing());
            uploadProgrammingData.setGroupLightBehavior(easySenseUploadParametersVerV1Model.getGroupLightBehavior());
            uploadProgrammingData.setDwellTimeEnabled(easySenseUploadParametersVerV1Model.isDwellTimeEnabled());
        }

        // These two reads use getColumnIndex, while the reads above use getColumnIndexOrThrow.
        uploadProgrammingData.setProfileDeleted(programmingDataCursor.getInt(programmingDataCursor.getColumnIndex(FieldStrings.UploadProgrammingDataTable.IS_PROFILE_DELETED.getName())) > 0);
        uploadProgrammingData.setSensorType(programmingDataCursor.getString(programmingDataCursor.getColumnIndex(FieldStrings.UploadProgrammingDataTable.SENSOR_TYPE.getName())));
        // Read from the same ID column as the database id, but as a long; this is the key
        // updateRow and deletePendingUploadWithCondition use.
        uploadProgrammingData.setDbIdOfProfile(programmingDataCursor.getLong(programmingDataCursor.getColumnIndexOrThrow(FieldStrings.UploadProgrammingDataTable.ID.getName())));
        // Fills the general fields last, from the UploadData cursor.
        fillUploadWithData(cursor, uploadProgrammingData);
        return uploadProgrammingData;
    }

    /**
     * Copies the UploadData columns into the upload by column name, mirroring the fields
     * addPendingUpload writes; the cursor must already be on a row.
     */
    private void fillUploadWithData(Cursor cursor, Upload upload) {
        // Each column is found by name, so a missing column throws here instead of giving a wrong
        // value.
        upload.setUserId(cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.USER_ID.getName())));
        upload.setToolId(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.TOOL_ID.getName())));
        upload.setAppMajorVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_APP_MAJOR_VERSION.getName())));
        upload.setAppMinorVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_APP_MINOR_VERSION.getName())));
        upload.setAppPatchVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_APP_PATCH_VERSION.getName())));
        upload.setAppRcVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_APP_RC_VERSION.getName())));
        upload.setLocation(cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.LOCATION.getName())));
        upload.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.LATITUDE.getName())));
        upload.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.LONGITUDE.getName())));
        upload.setUniqueId(cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_UNIQUE_ID.getName())));
        upload.setFirmwareMajorVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_FIRMWARE_MAJOR_VERSION.getName())));
        upload.setFirmwareMinorVersion(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_FIRMWARE_MINOR_VERSION.getName())));
        upload.setSvnRevision(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.ID_SVN_REVISION.getName())));
        upload.setUuid(cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.UploadData.UUID.getName())));
    }
}

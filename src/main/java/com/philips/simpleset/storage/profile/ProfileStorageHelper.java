package com.philips.simpleset.storage.profile;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.ConstraintParameter;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * It contains the common functionality between classes which handle the profiles.
 */
public abstract class ProfileStorageHelper extends StorageHelper implements ProfileStorage {

    private static final String EMPTY_STRING = "";

    private final DataStorage profileDataStorage;

    /**
     * The Profile table is created at construction. That way the foreign key target exists before
     * any subclass creates its own table.
     */
    public ProfileStorageHelper(DataStorage dataStorage,
                                DataStorage profileDataStorage) {
        super(dataStorage);
        this.profileDataStorage = profileDataStorage;
        this.profileDataStorage.openDB("Profile");
        this.profileDataStorage.createTable();
        this.profileDataStorage.close();
    }

    @Override
    public void addOrUpdateProfile(Profile profile) throws DataStorageException, ValidationException {
        ValidationHelper.checkArgument(profile != null, "Profile should not be null");
        // A positive database id means the profile was already stored, so it is updated. Otherwise
        // it is inserted, and saveProfileData then assigns the id.
        if (profile.getDatabaseId() > 0) {
            updateProfile(profile);
        } else {
            saveProfile(profile);
        }
    }

    /**
     * Used as the actual profiles request.
     *
     * @param tableName The table name, used by the specific profile.
     * @return The specific profiles.
     * @throws DataStorageException
     * @throws ValidationException
     */
    protected List<Profile> getProfilesData(String tableName, Feature feature) throws DataStorageException, ValidationException {
        // Only the empty name is rejected here. A null table name throws from equals before the
        // check.
        ValidationHelper.checkArgument(!tableName.equals(EMPTY_STRING), "table name does not contain anything");
        List<Profile> profiles = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDatabase(false, tableName);
            // For these features, only rows whose sensor type matches the application's current
            // one are returned. Other features get every row of the table.
            if (feature == Feature.IR || feature == Feature.TUNABLE_WHITE_SYSTEM) {
                cursor = dataStorage.fetchRowsWithCondition(FieldStrings.SimpleSensorProfileIR.SNS_TYPE,
                        NfcAppApplication.getAppContext().getString(NfcAppApplication.getSNSType().getValue()));
            } else if (feature == Feature.EASYAIR_INDUSTRY_IR) {
                cursor = dataStorage.fetchRowsWithCondition(FieldStrings.SimpleSensorProfileIndustryIR.SNS_TYPE,
                        NfcAppApplication.getAppContext().getString(NfcAppApplication.getSNSType().getValue()));
            } else {
                cursor = dataStorage.fetchAllRows();
            }
            // An empty table or a null cursor gives an empty list, not an exception.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    profiles.add(getProfileFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed before the storages, and both close even when reading a row
            // throws.
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(false);
        }
        return profiles;
    }

    /**
     * Used as the actual profiles request.
     *
     * @param tableName The table name, used by the specific profile.
     * @return The specific profiles.
     * @throws DataStorageException
     * @throws ValidationException
     */
    protected List<Profile> getAllSNSTypeProfilesData(String tableName) throws DataStorageException, ValidationException {
        ValidationHelper.checkArgument(!tableName.equals(EMPTY_STRING), "table name does not contain anything");
        List<Profile> profiles = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDatabase(false, tableName);
            cursor = dataStorage.fetchAllRows();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    profiles.add(getProfileFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(false);
        }
        return profiles;
    }

    /**
     * Used to retrieve a profile by id.
     *
     * @param profileId The profile id, used to find profile.
     * @param tableName The table name, used by the specific profile.
     * @return The found profile.
     * @throws DataStorageException
     * @throws ValidationException
     */
    protected Profile getProfileDataById(long profileId, String tableName) throws DataStorageException, ValidationException {
        // Ids at or below 0 are rejected before the database is opened. Saved rows get positive
        // ids, which addOrUpdateProfile also relies on to choose between update and save.
        ValidationHelper.checkArgument(profileId > 0, "database id should be higher then 0");
        ValidationHelper.checkArgument(!tableName.equals(EMPTY_STRING), "table name does not contain anything");
        Cursor cursor = null;
        try {
            openDatabase(false, tableName);
            cursor = dataStorage.fetchRowsWithCondition(FieldStrings.Profile.ID,
                    String.valueOf(profileId));
            // A missing row raises an exception instead of returning null. Only the first matching
            // row is converted.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new DataStorageException("Could not retrieve the profile from the database");
            }
            return getProfileFromCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(false);
        }
    }

    /**
     * Used to create a basis profile.
     *
     * @param profile The new profile.
     * @throws DataStorageException
     * @throws ValidationException
     */
    protected void saveProfileData(Profile profile, String tableName) throws DataStorageException, IllegalArgumentException, ValidationException {
        // Writes the base row in the Profile table first, because its id becomes the foreign key
        // of the specific row. Both inserts share one transaction, so any thrown exception leaves
        // neither row behind.
        ValidationHelper.checkArgument(profile != null, "profile was null");
        ValidationHelper.checkArgument(!tableName.equals(EMPTY_STRING), "table name does not contain anything");
        ArrayList<Object> baseDataObjects = new ArrayList<>();
        ArrayList<Parameter> baseProfileDataParameters = new ArrayList<>();
        openDatabase(true, tableName);

        try {
            long baseProfileId;
            // The base id must exist before fillProfileData runs, since the subclass stores it as
            // the foreign key column.
            baseProfileId = saveBaseProfile(profile);
            fillProfileData(profile, baseProfileId, baseProfileDataParameters, baseDataObjects);
            long databaseId = dataStorage.createRow(baseProfileDataParameters, baseDataObjects);
            if (databaseId < 0) {
                throw new DataStorageException("Inserting upload data failed");
            }
            // The profile is changed only after both inserts succeed. A failed save leaves its
            // database id at or below 0, so a later addOrUpdateProfile will still insert it.
            profile.setDatabaseId(databaseId);
            profile.setForeignKey(baseProfileId);
            // Must come before closeDatabase(true). Otherwise ending the transaction discards both
            // inserts.
            commitTransaction();
        } finally {
            closeDatabase(true);
        }
    }

    /**
     * Used to retrieve data from the basis profile.
     *
     * @param profileId The profile id that can be used for filtering.
     * @return The data from the basis profile.
     * @throws DataStorageException
     */
    protected BaseProfileData getProfileData(long profileId) throws DataStorageException {
        // This uses only the Profile storage, opened on its own handle, and takes no part in any
        // transaction.
        profileDataStorage.openDB("Profile");
        Cursor cursor = null;
        try {
            cursor = profileDataStorage.fetchRowsWithCondition(FieldStrings.Profile.ID, String.valueOf(profileId));
            // An absent id is an error rather than a null result. So is a duplicate id, because a
            // single base record is expected per id.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new DataStorageException("Could not retrieve the profile data from the database");
            }
            if (cursor.getCount() > 1) {
                throw new DataStorageException("Only one profile should exist with the same id");
            }
            return cursorToBaseProfileData(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            profileDataStorage.close();
        }
    }

    /**
     * Used to update the basis profile data.
     *
     * @param profile   The profile which to be updated.
     * @param tableName The table name, used by the specific profile
     * @throws DataStorageException
     * @throws ValidationException
     */
    protected void updateProfileData(Profile profile, String tableName) throws DataStorageException, ValidationException {
        // Looks up the foreign key from the specific row, then updates the base row and the
        // specific row inside one transaction.
        ValidationHelper.checkArgument(profile != null, "profile was null");
        ValidationHelper.checkArgument(!tableName.equals(EMPTY_STRING), "table name does not contain anything");
        ArrayList<Object> baseDataObjects = new ArrayList<>();
        ArrayList<Parameter> baseProfileDataParameters = new ArrayList<>();
        openDatabase(true, tableName);
        Cursor cursor = null;
        try {
            cursor = dataStorage.fetchRowsWithCondition(FieldStrings.Profile.ID,
                    String.valueOf(profile.getDatabaseId()));
            // Stays -1 when no row, or more than one row, matches the database id.
            // updateBaseProfile then rejects it through its "> 0" check, before anything is
            // written.
            long profileForeignKey = -1;
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() == 1) {
                profileForeignKey = cursor.getLong(cursor.getColumnIndexOrThrow(FieldStrings.Profile.PROFILE_FOREIGN_KEY.getName()));
            }
            // Any count other than exactly 1, including 0 when the base row is missing, aborts the
            // update. The transaction has not been committed yet, so nothing is kept.
            if (updateBaseProfile(profile, profileForeignKey) != 1) {
                throw new DataStorageException("When updating more then one row was affected, this should not happen");
            }
            fillProfileData(profile, profileForeignKey, baseProfileDataParameters, baseDataObjects);
            // A negative result is treated as a failed write. The exception skips the commit, so
            // the base row update made above is rolled back too.
            long databaseId = dataStorage.updateRow(profile.getDatabaseId(), baseProfileDataParameters, baseDataObjects);
            if (databaseId < 0) {
                throw new DataStorageException("Inserting upload data failed");
            }
            commitTransaction();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(true);
        }
    }

    /**
     * Used to remove a specific profile.
     *
     * @param profile   The specific profile.
     * @param tableName The table name, used by the specific profile
     * @throws DataStorageException
     */
    protected void deleteProfileData(Profile profile, String tableName) throws DataStorageException {
        // The row is deleted from the Profile table by the profile's foreign key, not by its own
        // database id. It runs outside a transaction. Zero deleted rows, for example an unsaved
        // profile, is reported as a failure.
        try {
            openDatabase(false, tableName);
            if (profileDataStorage.deleteWithCondition(FieldStrings.Profile.ID,
                    String.valueOf(profile.getForeignKey())) == 0) {
                throw new DataStorageException("Removing the profile failed");
            }
        } finally {
            closeDatabase(false);
        }
    }

    /**
     * Used to retrieve an instance of profile from a cursor.
     *
     * @param cursor Used, to retrieve a profile.
     * @return A specific profile instance.
     * @throws DataStorageException
     */
    protected abstract Profile getProfileFromCursor(Cursor cursor) throws DataStorageException;

    /**
     * Used to retrieve all relevant profile data.
     *
     * @param profile           The profile, from where the data is coming from.
     * @param profileId         As a foreign key(Profile Table), used in this table.
     * @param parametersList    The parameters, which are used in the insert.
     * @param profileDataValues The basic profile data. These are the fields in use.
     * @throws ValidationException
     */
    protected abstract void fillProfileData(Profile profile, long profileId, List<Parameter> parametersList, List<Object> profileDataValues) throws ValidationException;

    /**
     * Used to save a profile.
     *
     * @param profile A specific profile.
     * @throws DataStorageException
     * @throws ValidationException
     */
    protected abstract void saveProfile(Profile profile) throws DataStorageException, ValidationException;

    /**
     * Used to update a profile.
     *
     * @param profile A specific profile.
     * @throws DataStorageException
     * @throws ValidationException
     */
    protected abstract void updateProfile(Profile profile) throws DataStorageException, ValidationException;

    /**
     * Used to create a table, which contains all data related to the specific profile.
     *
     * @param tableName The table name, used by the specific profile.
     */
    protected void createTable(String tableName) {
        // The Profile table is created before the specific table. The specific table's foreign key
        // constraint refers to the Profile id column, which must already exist.
        try {
            openDatabase(false, tableName);
            profileDataStorage.createTable();
            ConstraintParameter foreignKeyConstraint =
                    new ConstraintParameter("ProfileFK",
                            FieldStrings.Profile.PROFILE_FOREIGN_KEY,
                            "Profile",
                            FieldStrings.Profile.ID);
            dataStorage.createTable(new ConstraintParameter[]{foreignKeyConstraint});
        } finally {
            dataStorage.close();
            closeDatabase(false);
        }
    }

    /**
     * At every case, where the data is created, the Profile Table should be informed.
     * This table contains the general information from a profile.
     *
     * @param profile The specific profile, from where the data is coming from.
     * @return The database Id, which is used for other tables.
     * @throws ValidationException
     * @throws DataStorageException
     */
    private long saveBaseProfile(Profile profile) throws ValidationException, DataStorageException {
        // The three columns and the three values are added in matching order, because createRow
        // pairs them by position.
        ValidationHelper.checkArgument(profile != null, "object was null");
        List<Object> baseDataObjects = new ArrayList<>();
        List<Parameter> baseProfileDataParameters = new ArrayList<>();
        baseProfileDataParameters.add(FieldStrings.Profile.PROFILE_NAME);
        baseProfileDataParameters.add(FieldStrings.Profile.LOCATION_NAME);
        baseProfileDataParameters.add(FieldStrings.Profile.LAST_WRITE_TIME_STAMP);

        baseDataObjects.add(profile.getName());
        baseDataObjects.add(profile.getLocation());
        baseDataObjects.add(profile.getLastWriteAsSeconds());

        // A negative id means the insert failed. It is turned into an exception, so callers never
        // use it as a foreign key.
        long id = profileDataStorage.createRow(baseProfileDataParameters, baseDataObjects);
        if (id < 0) {
            throw new DataStorageException("Inserting profile data failed");
        }
        return id;
    }

    /**
     * Used to update the basis profile data.
     *
     * @param profile               The profile, which contains the data
     * @param baseProfileRowId The current row id, used for a filtering by id.
     * @return The number of rows affected by the update.
     * @throws ValidationException
     * @throws DataStorageException
     */
    private int updateBaseProfile(Profile profile, long baseProfileRowId) throws ValidationException, DataStorageException {
        // The row id is the foreign key read from the specific table. A value at or below 0 means
        // the lookup failed, and the update stops here.
        ValidationHelper.checkArgument(profile != null, "object was null");
        ValidationHelper.checkArgument(baseProfileRowId > 0, "database id should be higher then 0");
        List<Object> baseDataObjects = new ArrayList<>();
        List<Parameter> baseProfileDataParameters = new ArrayList<>();
        baseProfileDataParameters.add(FieldStrings.Profile.PROFILE_NAME);
        baseProfileDataParameters.add(FieldStrings.Profile.LOCATION_NAME);
        baseProfileDataParameters.add(FieldStrings.Profile.LAST_WRITE_TIME_STAMP);

        baseDataObjects.add(profile.getName());
        baseDataObjects.add(profile.getLocation());
        baseDataObjects.add(profile.getLastWriteAsSeconds());
        baseDataObjects.add(profile.getFeatureType());
        return profileDataStorage.updateRow(baseProfileRowId, baseProfileDataParameters, baseDataObjects);
    }

    /**
     * In transaction mode the profile table is opened on the handle returned for the specific
     * table. That lets one begin/commit on dataStorage cover inserts and updates in both tables.
     * Without this, the base row could be written while the specific row fails, or the reverse.
     */
    private void openDatabase(boolean isTransaction, String tableName) {
        if (isTransaction) {
            // Both storages share one database handle so they take part in the same transaction
            SQLiteDatabase db = dataStorage.openDB(tableName);
            profileDataStorage.openDB("Profile", db);
            dataStorage.beginTransaction();
        } else {
            dataStorage.openDB(tableName);
            profileDataStorage.openDB("Profile");
        }
    }

    private void commitTransaction() {
        dataStorage.commitTransaction();
    }

    /**
     * Ending the transaction here, after commitTransaction, makes the earlier writes permanent. If
     * an exception skipped the commit, ending it here rolls back both tables. Both storages are
     * always closed afterwards, even when nothing was written.
     */
    private void closeDatabase(boolean isTransaction) {
        if (isTransaction) {
            dataStorage.endTransaction();
        }
        dataStorage.close();
        profileDataStorage.close();
    }

    /**
     * It deletes an existing table. It can be useful in the deleting process of all database content.
     */
    protected abstract void deleteProfileTable();

    /**
     * Used to translate a cursor value to a BaseProfileData object.
     *
     * @param cursor Used, to retrieve data from the cursor.
     * @return A transferred profile.
     */
    private BaseProfileData cursorToBaseProfileData(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.Profile.PROFILE_NAME.getName()));
        String locationName = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.Profile.LOCATION_NAME.getName()));
        // The timestamp column is read as an int. It is stored from getLastWriteAsSeconds, so it
        // is a count of seconds, not milliseconds.
        Calendar lastWrite = IsoDateTimeHelper.getCurrentIsoCalendar(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.Profile.LAST_WRITE_TIME_STAMP.getName())));
        return new BaseProfileData(name, locationName, lastWrite);
    }

    /**
     * Holds the name, location and last write time read from one row of the Profile table.
     */
    class BaseProfileData {
        private final String name;
        private final String locationName;
        private final Calendar lastWrite;

        public BaseProfileData(String name, String locationName, Calendar lastWrite) {
            this.name = name;
            this.locationName = locationName;
            this.lastWrite = lastWrite;
        }

        public String getName() {
            return name;
        }

        public String getLocationName() {
            return locationName;
        }

        public Calendar getLastWrite() {
            return lastWrite;
        }
    }
}

/*
 * Concrete ProfileStorageHelper for LumenSelect profiles. Most overrides just pass TABLE_NAME to
 * the base class's generic methods, while two hooks supply what is specific to this table.
 * fillProfileData turns a profile into parallel column and value lists for saving or updating.
 * getProfileFromCursor works the other way, combining the row's own columns, the shared profile
 * data found through the foreign key, and a fresh LuminaireType query. The constructor creates the
 * table each time an instance is made.
 */
package com.philips.simpleset.storage.profile;

import android.database.Cursor;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.LumenLevelDaliPsuProfile;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.persistence.LuminaireType;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.luminaire.luminairetype.LuminaireTypeStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.Feature;

import java.util.List;

/**
 * Stores LumenSelect profiles in the "ProfileLumenLevelDaliPsu" table. Only the luminaire's 12NC
 * and version are kept; the luminaire type is looked up again in the LuminaireType table on reading.
 */
public class LumenLevelDaliPsuProfileStorageHelper extends ProfileStorageHelper {

    private static final String TABLE_NAME = FieldStrings.LumenLevelDaliPsuProfile.TABLE_NAME;

    /**
     * The first DataStorage serves this table and the second serves the shared profile table,
     * which is the order ProfileStorageFactory passes them in.
     */
    public LumenLevelDaliPsuProfileStorageHelper(DataStorage helper, DataStorage dataHelper) {
        super(helper, dataHelper);
        createTable(TABLE_NAME);
    }

    @Override
    protected void deleteProfileTable() {
        deleteTable(TABLE_NAME);
    }

    @Override
    public List<Profile> getProfiles(Feature feature) throws DataStorageException, ValidationException {
        return getProfilesData(TABLE_NAME, feature);
    }

    @Override
    public List<Profile> getAllSNSTypeProfilesData(Feature feature) {
        return null;
    }

    @Override
    public Profile getProfileById(long id) throws DataStorageException, ValidationException {
        return getProfileDataById(id, TABLE_NAME);
    }

    @Override
    public void deleteProfile(Profile profileToDelete) throws DataStorageException {
        deleteProfileData(profileToDelete, TABLE_NAME);
    }

    @Override
    protected void saveProfile(Profile profile) throws DataStorageException, ValidationException {
        saveProfileData(profile, TABLE_NAME);
    }

    @Override
    protected void updateProfile(Profile profile) throws DataStorageException, ValidationException {
        updateProfileData(profile, TABLE_NAME);
    }

    @Override
    protected void fillProfileData(Profile profile, long profileId, List<Parameter> fillData, List<Object> values) throws ValidationException {
        // Any other Profile subclass is rejected with ValidationException before the cast, so the
        // cast below cannot fail.
        ValidationHelper.checkArgument(profile instanceof LumenLevelDaliPsuProfile, "profile was not of the correct type");
        LumenLevelDaliPsuProfile lumenProfile = (LumenLevelDaliPsuProfile) profile;

        // fillData and values are parallel: the i-th column receives the i-th value, so both lists
        // must grow in the same order. For example, a profile with lumen 3000, DALI PSU enabled
        // but unavailable, and profileId 7 adds [12NC, 3000, true, false, version, 7].
        fillData.add(FieldStrings.LumenLevelDaliPsuProfile.LUMINAIRE_12NC);
        fillData.add(FieldStrings.LumenLevelDaliPsuProfile.LUMEN);
        fillData.add(FieldStrings.LumenLevelDaliPsuProfile.DALI_PSU_ENABLED);
        fillData.add(FieldStrings.LumenLevelDaliPsuProfile.DALI_PSU_AVAILABLE);
        fillData.add(FieldStrings.LumenLevelDaliPsuProfile.LUMINAIRE_12NC_VERSION);
        fillData.add(FieldStrings.LumenLevelDaliPsuProfile.PROFILE_FOREIGN_KEY);

        // getLuminaireType() must be non-null here, or this line throws NullPointerException.
        values.add(lumenProfile.getLuminaireType().getIdLuminaire12NC());
        values.add(lumenProfile.getLumen());
        values.add(lumenProfile.isDaliPsuEnabled());
        values.add(lumenProfile.isDaliPsuAvailable());
        values.add(lumenProfile.getLuminaireType().getLuminaireVersion());
        values.add(profileId);
    }

    @Override
    protected Profile getProfileFromCursor(Cursor cursor) throws DataStorageException {
        long dbId = cursor.getLong(cursor.getColumnIndexOrThrow(FieldStrings.LumenLevelDaliPsuProfile.ID.getName()));
        String luminaire12Nc = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.LumenLevelDaliPsuProfile.LUMINAIRE_12NC.getName()));
        String version = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.LumenLevelDaliPsuProfile.LUMINAIRE_12NC_VERSION.getName()));
        int lumen = cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.LumenLevelDaliPsuProfile.LUMEN.getName()));
        // Booleans written by fillProfileData come back as ints, and any value above 0 counts as
        // true.
        boolean daliPsuEnabled = cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.LumenLevelDaliPsuProfile.DALI_PSU_ENABLED.getName())) > 0;
        boolean daliPsuAvailable = cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.LumenLevelDaliPsuProfile.DALI_PSU_AVAILABLE.getName())) > 0;
        long profileId = cursor.getLong(cursor.getColumnIndexOrThrow(FieldStrings.Profile.PROFILE_FOREIGN_KEY.getName()));
        // Name, location and last write time come from the shared profile row that the foreign key
        // points to.
        BaseProfileData profileData = getProfileData(profileId);
        LuminaireType luminaireType;
        try {
            // A new DataStorage on the application context is built for every row read.
            // getLuminaireType returns null when this 12NC and version are not stored, and the
            // profile then carries a null luminaire type.
            luminaireType = new LuminaireTypeStorageHelper(new DataStorage(NfcAppApplication.getAppContext(),
                    FieldStrings.LuminaireType.getParameters())).getLuminaireType(luminaire12Nc, version);
        } catch (ValidationException e) {
            // Only ValidationException is wrapped, because this method declares
            // DataStorageException alone; a DataStorageException from the lookup passes straight
            // through.
            throw new DataStorageException("Luminaire type of the profile is not readable", e);
        }
        return new LumenLevelDaliPsuProfile(dbId, profileId, luminaireType, lumen, daliPsuEnabled, daliPsuAvailable,
                profileData.getName(), profileData.getLocationName(), profileData.getLastWrite());
    }
}

/*
 * Keeps TLED profiles in one fixed table, created when the helper is built, and routes every read,
 * write and delete to the inherited base operations with that table name. fillProfileData flattens
 * a TledProfile into parallel column and value lists for saving. getProfileFromCursor rebuilds a
 * profile from a row, adding the name, location and last-write data fetched through the profile
 * foreign key. No table state changes between calls, so call order never changes which table is
 * used.
 */
package com.philips.simpleset.storage.profile;

import android.database.Cursor;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.Feature;

import java.util.List;

public class TLEDProfileStorageHelper extends ProfileStorageHelper{

    private static final String TLED_TABLE_NAME = "ProfileTled";


    /**
     * Instantiates a profile storage helper.
     *
     * @param helper     the helper
     * @param dataHelper the data helper
     */
    public TLEDProfileStorageHelper(DataStorage helper, DataStorage dataHelper) {
        super(helper, dataHelper);

        createTable(TLED_TABLE_NAME);
    }

    @Override
    protected void deleteProfileTable() {
        // Drops only the TLED table; the shared base "Profile" table is left in place.
        deleteTable(TLED_TABLE_NAME);
    }

    @Override
    public List<Profile> getProfiles(Feature feature) throws DataStorageException, ValidationException {
        // The table is fixed, and the feature is only passed on to the base query.
        return getProfilesData(TLED_TABLE_NAME,feature);
    }

    @Override
    public List<Profile> getAllSNSTypeProfilesData(Feature feature) {
        // Callers get null here, not an empty list, so they must check for null before iterating.
        return null;
    }

    @Override
    public Profile getProfileById(long id) throws DataStorageException, ValidationException {
        return getProfileDataById(id,TLED_TABLE_NAME);
    }

    @Override
    public void deleteProfile(Profile profileToDelete) throws DataStorageException {
        deleteProfileData(profileToDelete,TLED_TABLE_NAME);
    }

    @Override
    protected void saveProfile(Profile profile) throws DataStorageException, ValidationException {
        saveProfileData(profile,TLED_TABLE_NAME);
    }

    @Override
    protected void updateProfile(Profile profile) throws DataStorageException, ValidationException {
        updateProfileData(profile,TLED_TABLE_NAME);
    }

    @Override
    protected void fillProfileData(Profile profile, long profileId, List<Parameter> fillData, List<Object> values) throws ValidationException {
        // Only TledProfile instances pass; any other Profile subtype fails before the cast.
        ValidationHelper.checkArgument(profile instanceof TledProfile, "profile was not of the correct type");
        TledProfile tledProfile = (TledProfile) profile;

        // Columns and values are parallel lists of ten entries each, matched by position, with
        // profileId written last as the foreign key. Any change to one list needs the same change
        // at the same index in the other.
        fillData.add(FieldStrings.TledProfile.TLED_DRIVER_COMBINATION_ID);
        fillData.add(FieldStrings.TledProfile.ID_PRODUCT_TWELVE_NC);
        fillData.add(FieldStrings.TledProfile.DRIVER_NAME);
        fillData.add(FieldStrings.TledProfile.DEVICE_TYPE);
        fillData.add(FieldStrings.TledProfile.TLED_BRAND);
        fillData.add(FieldStrings.TledProfile.NUMBER_TLEDS);
        fillData.add(FieldStrings.TledProfile.WIRING_METHOD);
        fillData.add(FieldStrings.TledProfile.AOC_VALUE);
        fillData.add(FieldStrings.TledProfile.PROJECT_ID);
        fillData.add(FieldStrings.TledProfile.PROFILE_FOREIGN_KEY);

        values.add(tledProfile.getTledDriverCombinationId());
        values.add(tledProfile.getIdProduct12NC());
        values.add(tledProfile.getDriverName());
        values.add(tledProfile.getDeviceType());
        values.add(tledProfile.getTledBrand());
        values.add(tledProfile.getNumberTleds());
        values.add(tledProfile.getWiringMethod());
        values.add(tledProfile.getAocValue());
        values.add(tledProfile.getProjectId());
        values.add(profileId);
    }

    @Override
    protected Profile getProfileFromCursor(Cursor cursor) throws DataStorageException {
        // getColumnIndexOrThrow raises IllegalArgumentException for a missing column, so a schema
        // mismatch fails at once. The foreign key read further down uses getColumnIndex instead.
        int dbId = cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.ID.getName()));
        long tledDriverCombinationID = cursor.getLong(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.TLED_DRIVER_COMBINATION_ID.getName()));
        String idProduct12NC = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.ID_PRODUCT_TWELVE_NC.getName()));
        String driverName = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.DRIVER_NAME.getName()));
        String devicetype = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.DEVICE_TYPE.getName()));
        String tledBrand = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.TLED_BRAND.getName()));
        int numTleds = cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.NUMBER_TLEDS.getName()));
        int wiringMethod = cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.WIRING_METHOD.getName()));
        int aocValue = cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.AOC_VALUE.getName()));
        String projectId = cursor.getString(cursor.getColumnIndexOrThrow(FieldStrings.TledProfile.PROJECT_ID.getName()));
        long profileId = cursor.getLong(cursor.getColumnIndex(FieldStrings.Profile.PROFILE_FOREIGN_KEY.getName()));
        BaseProfileData profileData = getProfileData(profileId);
        // The constructor takes the location name before the name. DeviceType.valueOf needs the
        // stored string to match a constant name exactly: a mismatch throws
        // IllegalArgumentException, and a null value throws NullPointerException.
        return new TledProfile(dbId, profileId, tledDriverCombinationID, idProduct12NC, driverName, tledBrand,
                numTleds, wiringMethod, aocValue, profileData.getLocationName(),
                profileData.getName(), projectId, profileData.getLastWrite(),DeviceProperties.DeviceType.valueOf(devicetype));
    }
}

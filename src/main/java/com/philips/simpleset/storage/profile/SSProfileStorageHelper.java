/*
 * Stores and reads sensor profiles in one of four per-sub-app tables, passing a table name on
 * every call to the inherited base operations. The mutable tableName field is the shared state.
 * The constructor picks it from the current sub-app type, getAllSNSTypeProfilesData switches it by
 * feature, and every other read, write and delete uses whatever it holds at that moment.
 * fillProfileData flattens a SimpleSensorProfile into parallel column and value lists for saving.
 * getProfileFromCursor rebuilds a profile from a row and derives its feature from the current
 * table, so call order decides which table is touched.
 */
package com.philips.simpleset.storage.profile;

import android.database.Cursor;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SubAppType;

import java.util.ArrayList;
import java.util.List;

public class SSProfileStorageHelper extends ProfileStorageHelper {

    /* Profile */
    private static final String SIMPLE_SENSOR_TABLE_NAME = "ProfileSimpleSensor";
    private static final String IR_APP_TABLE_NAME = "ProfileIr";
    private static final String TUNABLE_WHITE_IR_APP_TABLE_NAME = "ProfileTunableWhiteIr";
    private static final String INDUSTRY_IR_APP_TABLE_NAME = "ProfileIndustryIr";
    /**
     * Table that getProfiles, getProfileById, saveProfile, updateProfile, deleteProfile and
     * getProfileFromCursor all act on. It is reassigned in three places: the constructor,
     * setTableNameBasedOnFeatureType and deleteProfileTableDataBasedOnSubAppType.
     */
    private String tableName;

    public static final int INVALID_VALUE = -999;
    /**
     * Instantiates a profile storage helper.
     *
     * @param helper     the helper
     * @param dataHelper the data helper
     */
    public SSProfileStorageHelper(DataStorage helper, DataStorage dataHelper) {
        super(helper, dataHelper);

        // Only EASYSENSE, IRAPP, TUNABLE_WHITE_SYSTEM_APP and EASYAIR_INDUSTRY_IR_APP pass the
        // check below. For any other or null sub-app type, no table is created and tableName stays
        // null until getAllSNSTypeProfilesData assigns one.
        SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
        if ((subAppType != null && subAppType == SubAppType.EASYSENSE || subAppType == SubAppType.IRAPP || subAppType == SubAppType.TUNABLE_WHITE_SYSTEM_APP || subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP)) {
           switch (subAppType){
               case EASYSENSE:
                   tableName = SIMPLE_SENSOR_TABLE_NAME;
                   // The table for the chosen sub-app is created at construction, before any
                   // profile call uses tableName.
                   createTable(SIMPLE_SENSOR_TABLE_NAME);
                   break;
               case IRAPP:
                   tableName = IR_APP_TABLE_NAME;
                   createTable(IR_APP_TABLE_NAME);
                   break;
               case TUNABLE_WHITE_SYSTEM_APP:
                   tableName = TUNABLE_WHITE_IR_APP_TABLE_NAME;
                   createTable(TUNABLE_WHITE_IR_APP_TABLE_NAME);
                   break;
               case SMART_TLED_APP:

                   break;
               case EASYAIR_INDUSTRY_IR_APP:
                   tableName = INDUSTRY_IR_APP_TABLE_NAME;
                   createTable(INDUSTRY_IR_APP_TABLE_NAME);
                   break;
               default:
                   throw new IllegalArgumentException("Profile type is not recognised");
           }
        }
    }

    @Override
    public List<Profile> getProfiles(Feature featureType) throws DataStorageException, ValidationException {
        // The table is not switched by featureType here. The read goes to the table chosen
        // earlier, and the feature is only handed on to the base query.
        return getProfilesData(tableName,featureType);
    }

    /**
     * Switches the helper's current table as a side effect. Later calls such as getProfileById and
     * saveProfile keep using this table until something reassigns it. A feature type with no
     * case here ends in the exception.
     */
    private void setTableNameBasedOnFeatureType(Feature featureType)  throws IllegalArgumentException {

        switch (featureType) {
            case SIMPLE_SENSE:
                tableName = SIMPLE_SENSOR_TABLE_NAME;
                createTable(SIMPLE_SENSOR_TABLE_NAME);
                break;
            case IR:
                tableName = IR_APP_TABLE_NAME;
                createTable(IR_APP_TABLE_NAME);
                break;
            case TUNABLE_WHITE_SYSTEM:
                tableName = TUNABLE_WHITE_IR_APP_TABLE_NAME;
                createTable(TUNABLE_WHITE_IR_APP_TABLE_NAME);
                break;
            case EASYAIR_INDUSTRY_IR:
                tableName = INDUSTRY_IR_APP_TABLE_NAME;
                createTable(INDUSTRY_IR_APP_TABLE_NAME);
                break;
            default:
                throw new IllegalArgumentException("FeatureType is not recognised");
        }
    }



    @Override
    public List<Profile> getAllSNSTypeProfilesData(Feature featureType) throws DataStorageException, ValidationException, IllegalArgumentException {
        // The table must be switched before the query runs. The switch also persists, so every
        // later call on this helper keeps using the feature's table.
        setTableNameBasedOnFeatureType(featureType);
        return getAllSNSTypeProfilesData(tableName);
    }

    /**
     * The calls that follow use the current tableName without checking it. For example, after
     * getAllSNSTypeProfilesData(IR), a save goes to ProfileIr even when the sub-app is EASYSENSE.
     */
    @Override
    public Profile getProfileById(long id) throws DataStorageException, ValidationException {
        return getProfileDataById(id,tableName);
    }

    @Override
    public void saveProfile(Profile profile) throws DataStorageException, ValidationException {
        saveProfileData(profile,tableName);
    }


    @Override
    public void updateProfile(Profile profile) throws DataStorageException, ValidationException {
        updateProfileData(profile,tableName);
    }
    @Override
    public void deleteProfile(Profile profileToDelete) throws DataStorageException {
        deleteProfileData(profileToDelete,tableName);
    }

    @Override
    protected void fillProfileData(Profile profile, long profileId, List<Parameter> fillData, List<Object> values) throws ValidationException {
        // Only SimpleSensorProfile instances can be flattened here. Any other Profile subtype
        // fails the check, which stops the cast below.
        ValidationHelper.checkArgument(profile instanceof SimpleSensorProfile, "profile was not of the correct type");
        SimpleSensorProfile simpleSensorProfile = (SimpleSensorProfile) profile;

        // fillData and values are parallel lists: the nth column is written with the nth value.
        // For example, index 0 pairs BACKGROUND_LIGHT_LEVEL with getBackgroundLightLevel().
        // Adding, removing or reordering a column means making the same change in the values list.
        fillData.add(FieldStrings.SimpleSensorProfile.BACKGROUND_LIGHT_LEVEL);
        fillData.add(FieldStrings.SimpleSensorProfile.DAYLIGHT_BASED_CONTROL_ENABLED);
        fillData.add(FieldStrings.SimpleSensorProfile.ECO_APPLICATION_SETTINGS_SET);
        fillData.add(FieldStrings.SimpleSensorProfile.ECO_SYSTEM_SETTINGS_SET);
        fillData.add(FieldStrings.SimpleSensorProfile.FIELD_TASK_TUNING_PERCENTAGE);
        fillData.add(FieldStrings.SimpleSensorProfile.FIELD_TASK_TUNING_SET);
        fillData.add(FieldStrings.SimpleSensorProfile.GRACE_FADING);
        fillData.add(FieldStrings.SimpleSensorProfile.HOLD_TIME);
        fillData.add(FieldStrings.SimpleSensorProfile.OCCUPANCY_ENABLED);
        fillData.add(FieldStrings.SimpleSensorProfile.PROLONG_TIME);
        fillData.add(FieldStrings.SimpleSensorProfile.LED_INDICATOR_ENABLED);
        fillData.add(FieldStrings.SimpleSensorProfile.PROFILE_FOREIGN_KEY);

        values.add(simpleSensorProfile.getBackgroundLightLevel());
        values.add(simpleSensorProfile.getDaylightBasedControlEnabled());
        values.add(simpleSensorProfile.isEcoApplicationSettingsSet());
        values.add(simpleSensorProfile.isEcoSystemSettingsSet());
        values.add(simpleSensorProfile.getFieldTaskTuningPercentage());
        values.add(simpleSensorProfile.isFieldTaskTuningSet());
        values.add(simpleSensorProfile.getGraceFading());
        values.add(simpleSensorProfile.getHoldTime());
        values.add(simpleSensorProfile.getOccupancyEnabled());
        values.add(simpleSensorProfile.getProlongTime());
        values.add(simpleSensorProfile.getLedIndicatorEnabled());
        // profileId is the base profile row id passed in by the caller. It is stored under
        // PROFILE_FOREIGN_KEY, not taken from the profile object.
        values.add(profileId);
        //IR app data
        fillData.add(FieldStrings.SimpleSensorProfileIR.ECO_LEVEL);
        fillData.add(FieldStrings.SimpleSensorProfileIR.OCCUPANCY_MODE);
        fillData.add(FieldStrings.SimpleSensorProfileIR.GROUP_OCCUPANCY_SHARING_ENABLED);
        fillData.add(FieldStrings.SimpleSensorProfileIR.GROUP_LIGHT_BEHAVIOR);
        fillData.add(FieldStrings.SimpleSensorProfileIR.DAYLIGHT_DEPENDENT_OVERRIDE);
        fillData.add(FieldStrings.SimpleSensorProfileIR.DAYLIGHT_DEPENDENT_SWITCHING);
        fillData.add(FieldStrings.SimpleSensorProfileIR.DWELL_TIME_SETTINGS);
        fillData.add(FieldStrings.SimpleSensorProfileIR.SNS_TYPE);
        fillData.add(FieldStrings.SimpleSensorProfileIR.PROFILE_ID);
        fillData.add(FieldStrings.SimpleSensorProfileIR.PENDING_ROW_ID);
        values.add(simpleSensorProfile.getEcoLevel());
        values.add(simpleSensorProfile.getOccupancyMode());
        values.add(simpleSensorProfile.getGroupOccupancySharingEnabled());
        values.add(simpleSensorProfile.getGroupLightBehavior());
        values.add(simpleSensorProfile.getDayLightDependentOverride());
        values.add(simpleSensorProfile.getDayLightDependentSwitching());
        values.add(simpleSensorProfile.getDwellTimeEnabled());
        values.add(simpleSensorProfile.getSNSType());
        // getProfileID() is written separately from the profileId foreign key above.
        // getProfileFromCursor reads it back from PROFILE_ID and restores it with setProfileID.
        values.add(simpleSensorProfile.getProfileID());
        values.add(simpleSensorProfile.getPendingRowId());
    }

    @Override
    protected Profile getProfileFromCursor(Cursor cursor) throws DataStorageException {
        long id = cursor.getLong(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.ID.getName()));
        int background = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.BACKGROUND_LIGHT_LEVEL.getName()));
        // Flags are stored as integers. Any value above zero reads as true, and zero or a negative
        // value reads as false.
        boolean daylightBasedControlEnabled = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.DAYLIGHT_BASED_CONTROL_ENABLED.getName())) > 0;
        boolean ecoApplicationSettingsSet = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.ECO_APPLICATION_SETTINGS_SET.getName())) > 0;
        boolean ecoSystemSettingsSet = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.ECO_SYSTEM_SETTINGS_SET.getName())) > 0;
        int fieldTaskTuningPercentage = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.FIELD_TASK_TUNING_PERCENTAGE.getName()));
        boolean fieldTaskTuningSet = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.FIELD_TASK_TUNING_SET.getName())) > 0;
        int graceFading = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.GRACE_FADING.getName()));
        int holdTime = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.HOLD_TIME.getName()));
        boolean occupancyEnabled = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.OCCUPANCY_ENABLED.getName())) > 0;
        int prolongTime = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.PROLONG_TIME.getName()));
        boolean ledIndicatorEnabled = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.LED_INDICATOR_ENABLED.getName())) > 0;
        long profileId = cursor.getLong(cursor.getColumnIndex(FieldStrings.Profile.PROFILE_FOREIGN_KEY.getName()));

        int ecoLevel = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.ECO_LEVEL.getName()));
        int occupancyMode = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.OCCUPANCY_MODE.getName()));
        boolean groupOccupancySharingEnabled = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.GROUP_OCCUPANCY_SHARING_ENABLED.getName())) > 0;
        int groupLightBehavior = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.GROUP_LIGHT_BEHAVIOR.getName()));
        String snsType = cursor.getString(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.SNS_TYPE.getName()));

        boolean dayLightDependentOverride = false;
        boolean dayLightDependentSwitching = false;
        // The stored override and switching flags are only honoured when daylight control is on,
        // occupancy mode is 0 and prolongTime is not 255. For example, a row with prolongTime 255
        // yields false for both, even if their columns hold 1.
        if (daylightBasedControlEnabled && occupancyMode == 0 && prolongTime != 255) {
            dayLightDependentOverride = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.DAYLIGHT_DEPENDENT_OVERRIDE.getName())) > 0;
            dayLightDependentSwitching = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.DAYLIGHT_DEPENDENT_SWITCHING.getName())) > 0;;
        }
        boolean dwellTimeEnabled = false;
        // Dwell time is only read when occupancy is enabled, group occupancy sharing is enabled,
        // and both group light behaviour and occupancy mode are 0. Otherwise it stays false,
        // whatever the column holds.
        if (occupancyEnabled && groupOccupancySharingEnabled && groupLightBehavior == 0 && occupancyMode == 0) {
            dwellTimeEnabled = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.DWELL_TIME_SETTINGS.getName())) > 0;
        }
        int profileID = cursor.getInt(cursor.getColumnIndex(FieldStrings.SimpleSensorProfile.PROFILE_ID.getName()));
        long pendingRowId = cursor.getLong(cursor.getColumnIndex(FieldStrings.SimpleSensorProfileIR.PENDING_ROW_ID.getName()));

        // Name, location and last-write time come from the base profile row found through the
        // foreign key, not from this table's row.
        BaseProfileData profileData = getProfileData(profileId);
        Feature featureType = Feature.UNKNOWN;

        // The feature is inferred from whichever table is current, not from the row. A row read
        // while tableName is ProfileIr becomes Feature.IR, and any unmatched name leaves it
        // UNKNOWN. A switch on a String needs tableName to be non-null here.
        switch (tableName) {
            case SIMPLE_SENSOR_TABLE_NAME:
                featureType = Feature.SIMPLE_SENSE;
                break;
            case IR_APP_TABLE_NAME:
                featureType = Feature.IR;
                break;
            case TUNABLE_WHITE_IR_APP_TABLE_NAME:
                featureType = Feature.TUNABLE_WHITE_SYSTEM;
                break;
            case INDUSTRY_IR_APP_TABLE_NAME:
                featureType = Feature.EASYAIR_INDUSTRY_IR;
                break;
        }

        // The constructor takes the name before the location name, in the order returned by
        // getName and getLocationName.
        SimpleSensorProfile profile = new SimpleSensorProfile(id, profileId, background, daylightBasedControlEnabled, dayLightDependentOverride, dayLightDependentSwitching, ecoApplicationSettingsSet, ecoSystemSettingsSet, fieldTaskTuningPercentage,
                fieldTaskTuningSet, graceFading, holdTime, occupancyEnabled, prolongTime,
                profileData.getName(), profileData.getLocationName(), profileData.getLastWrite(),
                ledIndicatorEnabled, dwellTimeEnabled, ecoLevel, occupancyMode, groupOccupancySharingEnabled,
                groupLightBehavior, featureType, snsType, "");
        // PROFILE_ID and the pending row id are not constructor arguments, so they are applied
        // after the profile is built.
        profile.setProfileID(profileID);
        profile.setPendingRowId(pendingRowId);

        return profile;
    }

    @Override
    public void deleteProfileTable() {
        // Drops all four sub-app tables plus the shared "Profile" table, whatever tableName
        // currently holds.
        List<String> tableList = new ArrayList<>();
        tableList.add(SIMPLE_SENSOR_TABLE_NAME);
        tableList.add(IR_APP_TABLE_NAME);
        tableList.add(TUNABLE_WHITE_IR_APP_TABLE_NAME);
        tableList.add(INDUSTRY_IR_APP_TABLE_NAME);
        tableList.add("Profile");

        deleteTables(tableList);
    }

    /**
     * Clears rows only from the current sub-app's table, and nothing happens for sub-app types
     * outside the four listed. It also resets tableName to the sub-app's table, which undoes any
     * earlier feature switch. Unlike the constructor, it does not call createTable.
     */
    public void deleteProfileTableDataBasedOnSubAppType() {
        SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
        if ((subAppType != null && subAppType == SubAppType.EASYSENSE || subAppType == SubAppType.IRAPP || subAppType == SubAppType.TUNABLE_WHITE_SYSTEM_APP || subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP)) {
            switch (subAppType) {
                case EASYSENSE:
                    tableName = SIMPLE_SENSOR_TABLE_NAME;
                    break;
                case IRAPP:
                    tableName = IR_APP_TABLE_NAME;
                    break;
                case TUNABLE_WHITE_SYSTEM_APP:
                    tableName = TUNABLE_WHITE_IR_APP_TABLE_NAME;
                    break;
                case EASYAIR_INDUSTRY_IR_APP:
                    tableName = INDUSTRY_IR_APP_TABLE_NAME;
                    break;
                default:
                    throw new IllegalArgumentException("Profile type is not recognised");
            }
            deleteRecords(tableName);
        }
    }
}

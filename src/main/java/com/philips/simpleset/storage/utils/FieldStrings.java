/*
 * Defines database table layouts as constants. Each nested class holds a table name and one
 * Parameter per column, built from a column name, a type string and sometimes a constraint string.
 * Each class also keeps a private array of its columns, which its static getParameters returns.
 * The type and constraint strings are shared constants of the outer class, joined with single
 * spaces when a column needs more than one constraint. Every Profile subclass reuses Profile's ID
 * and PROFILE_FOREIGN_KEY through inheritance, so its array mixes inherited and own columns.
 */
package com.philips.simpleset.storage.utils;

import android.provider.BaseColumns;

/**
 * Every member is static, and every nested class is abstract, so nothing here is meant to be
 * instantiated; each table is read through class-qualified names such as Profile.ID.
 */
public final class FieldStrings
{

    public static final String TEXT = "TEXT";

    public static final String INTEGER = "INTEGER";

    /**
     * In SQLite, a column's affinity comes from substrings of its declared type. LONG contains
     * none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so a column declared LONG gets
     * NUMERIC affinity, not the INTEGER affinity that INTEGER gives.
     */
    public static final String LONG = "LONG";

    public static final String REAL = "REAL";

    /**
     * The constraint strings are private, but the nested classes below can still read them because
     * Java gives nested classes access to the enclosing class's private members; outside
     * FieldStrings they can't be used.
     */
    private static final String PRIMARY_KEY = "PRIMARY KEY";

    private static final String AUTOINCREMENT = "AUTOINCREMENT";

    private static final String NOT_NULL = "NOT NULL";

    private static final String UNIQUE = "UNIQUE";

    /**
     * Shared by four tables: TledProfile, UploadEnergyReportingData, TledConfiguration and
     * UploadProgrammingDataTable. Changing this value renames that column in all four at once.
     */
    private static final String IDPRODUCT12NC = "IdProduct12Nc";

    /**
     * Eighteen columns. After the autoincrement key come three LONG link columns, then user, tool,
     * app version, location, device identity and firmware fields; ten of these columns carry NOT
     * NULL.
     */
    public abstract static class UploadData implements BaseColumns
    {

        public static final String TABLE_NAME = "UploadData";

        /**
         * PRIMARY_KEY + " " + AUTOINCREMENT yields "PRIMARY KEY AUTOINCREMENT"; the constants hold
         * no separators, so without the space the result would be "PRIMARY KEYAUTOINCREMENT". _ID
         * comes from Android's BaseColumns, which is why the class implements it, and its value is
         * "_id".
         */
        public static final Parameter ID = new Parameter(_ID, INTEGER, PRIMARY_KEY + " "
            + AUTOINCREMENT);

        /**
         * The three link columns are built with only a name and a type and get no constraint
         * string, unlike the NOT NULL identity columns further down.
         */
        public static final Parameter UPLOAD_PROGRAMMING_DATA_FK = new Parameter(
            "UploadProgrammingDataId", LONG);

        public static final Parameter UPLOAD_ENERGY_REPORTING_DATA_FK = new Parameter(
            "UploadEnergyReportingId", LONG);

        public static final Parameter UPLOAD_TLED_CONFIGURATION_DATA_FK = new Parameter(
            "UploadTledConfigurationId", LONG);

        public static final Parameter USER_ID = new Parameter("UserId", TEXT, NOT_NULL);

        public static final Parameter TOOL_ID = new Parameter("ToolId", INTEGER, NOT_NULL);

        public static final Parameter ID_APP_MAJOR_VERSION = new Parameter("IdAppMajorVersion",
            INTEGER, NOT_NULL);

        public static final Parameter ID_APP_MINOR_VERSION = new Parameter("IdAppMinorVersion",
            INTEGER, NOT_NULL);

        public static final Parameter ID_APP_PATCH_VERSION = new Parameter("IdAppPatchVersion",
            INTEGER, NOT_NULL);

        public static final Parameter ID_APP_RC_VERSION = new Parameter("IdAppRcVersion", INTEGER,
            NOT_NULL);

        public static final Parameter LOCATION = new Parameter("Location", TEXT);

        /**
         * LATITUDE and LONGITUDE are REAL and carry no NOT NULL, as does LOCATION.
         */
        public static final Parameter LATITUDE = new Parameter("Latitude", REAL);

        public static final Parameter LONGITUDE = new Parameter("Longitude", REAL);

        public static final Parameter ID_UNIQUE_ID = new Parameter("IdUniqueId", TEXT, NOT_NULL);

        public static final Parameter ID_FIRMWARE_MAJOR_VERSION = new Parameter(
            "IdFirmwareMajorVersion", INTEGER, NOT_NULL);

        public static final Parameter ID_FIRMWARE_MINOR_VERSION = new Parameter(
            "IdFirmwareMinorVersion", INTEGER, NOT_NULL);

        public static final Parameter ID_SVN_REVISION = new Parameter("IdSvnRevision", INTEGER);

        public static final Parameter UUID = new Parameter("Uuid", TEXT, NOT_NULL);

        /**
         * The array follows the declaration order here. Whatever order is written in this array,
         * not the order of the field declarations, is what getParameters hands out.
         */
        private static final Parameter[] parameters = { ID, UPLOAD_PROGRAMMING_DATA_FK,
            UPLOAD_ENERGY_REPORTING_DATA_FK, UPLOAD_TLED_CONFIGURATION_DATA_FK, USER_ID, TOOL_ID,
            ID_APP_MAJOR_VERSION, ID_APP_MINOR_VERSION, ID_APP_PATCH_VERSION, ID_APP_RC_VERSION,
            LOCATION, LATITUDE, LONGITUDE, ID_UNIQUE_ID, ID_FIRMWARE_MAJOR_VERSION,
            ID_FIRMWARE_MINOR_VERSION, ID_SVN_REVISION, UUID };

        /**
         * Returns the array object itself rather than a copy, so writing into the result changes
         * what every later call returns, from any caller. Every getParameters below works the same
         * way.
         */
        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    /**
     * Its own TABLE_NAME hides Profile's, so TledProfile.TABLE_NAME is "ProfileTled" while
     * Profile.TABLE_NAME stays "Profile". The unqualified ID and PROFILE_FOREIGN_KEY in the array
     * resolve to Profile's fields.
     */
    public abstract static class TledProfile extends Profile
    {

        public static final String TABLE_NAME = "ProfileTled";

        public static final Parameter TLED_DRIVER_COMBINATION_ID = new Parameter(
            "TledDriverCombinationID", LONG);

        public static final Parameter ID_PRODUCT_TWELVE_NC = new Parameter(IDPRODUCT12NC, TEXT);

        public static final Parameter DRIVER_NAME = new Parameter("DriverName", TEXT);

        public static final Parameter DEVICE_TYPE = new Parameter("DeviceType", TEXT);

        public static final Parameter TLED_BRAND = new Parameter("TledBrand", TEXT);

        public static final Parameter NUMBER_TLEDS = new Parameter("NumberTleds", INTEGER);

        public static final Parameter WIRING_METHOD = new Parameter("WiringMethod", INTEGER);

        public static final Parameter AOC_VALUE = new Parameter("AocValue", INTEGER);

        public static final Parameter PROJECT_ID = new Parameter("ProjectId", TEXT);

        /**
         * Java initializes a superclass before its subclass, so Profile's ID and
         * PROFILE_FOREIGN_KEY are already set when this array is built. The trailing comma after
         * PROFILE_FOREIGN_KEY is legal Java and adds no element, so the array holds 11 entries.
         */
        private static final Parameter[] parameters = { ID, TLED_DRIVER_COMBINATION_ID,
            ID_PRODUCT_TWELVE_NC, DRIVER_NAME, DEVICE_TYPE, TLED_BRAND, NUMBER_TLEDS,
            WIRING_METHOD, AOC_VALUE, PROJECT_ID, PROFILE_FOREIGN_KEY,
        };

        /**
         * A static method hides Profile.getParameters rather than overriding it. The class named
         * in the call picks the method, so Profile.getParameters() still returns Profile's four
         * columns even where a TledProfile is meant.
         */
        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    /**
     * Neither implements BaseColumns nor declares an ID, so its 11 columns carry no PRIMARY KEY
     * constraint. LUMINAIRE_12NC and LUMINAIRE_12NC_VERSION are the only NOT NULL columns.
     */
    public abstract static class LuminaireType
    {

        public static final String TABLE_NAME = "LuminaireType";

        public static final Parameter LUMINAIRE_12NC = new Parameter("IdLuminaire12Nc", TEXT,
            NOT_NULL);

        public static final Parameter CONFIG_DATE_TIME = new Parameter("ConfigDateTime", TEXT);

        public static final Parameter DEVICE_NAME = new Parameter("DeviceName", TEXT);

        public static final Parameter MIN_LUMEN_OUTPUT = new Parameter("MinLumenOutput", INTEGER);

        public static final Parameter MAX_LUMEN_OUTPUT = new Parameter("MaxLumenOutput", INTEGER);

        public static final Parameter NOMINAL_POWER = new Parameter("NominalPower", REAL);

        public static final Parameter NOMINAL_AOC = new Parameter("NominalAOC", INTEGER);

        public static final Parameter IMAGE_ID = new Parameter("ImageId", INTEGER);

        public static final Parameter CORRECTION_TABLE = new Parameter("CorrectionTable", TEXT);

        public static final Parameter POWER_CORRECTION_TABLE = new Parameter("PowerCorrectionTable",
            TEXT);

        public static final Parameter LUMINAIRE_12NC_VERSION = new Parameter("LuminaireVersion",
            TEXT, NOT_NULL);

        private static final Parameter[] parameters = { LUMINAIRE_12NC, CONFIG_DATE_TIME,
            DEVICE_NAME, MIN_LUMEN_OUTPUT, MAX_LUMEN_OUTPUT, NOMINAL_POWER, NOMINAL_AOC, IMAGE_ID,
            CORRECTION_TABLE, POWER_CORRECTION_TABLE, LUMINAIRE_12NC_VERSION };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    public abstract static class SwitchMappingTable implements BaseColumns
    {

        public static final String TABLE_NAME = "SwitchMappingTable";

        public static final Parameter ID = new Parameter(_ID, INTEGER, PRIMARY_KEY + " "
            + AUTOINCREMENT);

        public static final Parameter MAPPING_TABLE_VALUE = new Parameter("MappingTableValue",
            TEXT);

        public static final Parameter BRAND_NAME = new Parameter("BrandName", TEXT);

        public static final Parameter REGION = new Parameter("Region", INTEGER);

        public static final Parameter URL = new Parameter("Url", TEXT);

        /**
         * BRAND_NAME comes before MAPPING_TABLE_VALUE here, the reverse of their declaration
         * order. Reordering either list therefore changes what getParameters reports only if this
         * array is changed.
         */
        private static final Parameter[] parameters = { ID, BRAND_NAME, MAPPING_TABLE_VALUE,
            REGION, URL };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    /**
     * Every column except the autoincrement ID carries NOT NULL, so a complete row needs all nine
     * other values.
     */
    public abstract static class UploadEnergyReportingData implements BaseColumns
    {

        public static final String TABLE_NAME = "UploadEnergyReportingData";

        public static final Parameter ID = new Parameter(_ID, INTEGER, PRIMARY_KEY + " "
            + AUTOINCREMENT);

        public static final Parameter ID_PRODUCT12NC = new Parameter(IDPRODUCT12NC, TEXT, NOT_NULL);

        public static final Parameter LUMINAIRE_12NC = new Parameter("IdLuminaire12Nc", TEXT,
            NOT_NULL);

        public static final Parameter READOUT_DATETIME = new Parameter("ReadoutdateTime", TEXT,
            NOT_NULL);

        /**
         * The total counter is typed LONG while the resettable counter below is INTEGER, so the
         * two columns get different SQLite affinities.
         */
        public static final Parameter ENERGY_TOTAL_COUNTER = new Parameter("EnergyTotalCounter",
            LONG, NOT_NULL);

        public static final Parameter ENERGY_RESETTABLE_COUNTER = new Parameter(
            "EnergyResettableCounter", INTEGER, NOT_NULL);

        public static final Parameter ACTUAL_POWER_CONSUMPTION = new Parameter(
            "ActualPowerConsumption", REAL, NOT_NULL);

        public static final Parameter DIAGNOSTICS_START_COUNTER = new Parameter(
            "DiagnosticsStartCounter", INTEGER, NOT_NULL);

        public static final Parameter DIAGNOSTICS_SYSTEM_ON = new Parameter("DiagnosticsSystemOn",
            INTEGER, NOT_NULL);

        public static final Parameter DIAGNOSTICS_LAMP_ON = new Parameter("DiagnosticsLampOn",
            INTEGER, NOT_NULL);

        /**
         * READOUT_DATETIME comes before LUMINAIRE_12NC in this array, although it is declared
         * after it.
         */
        private static final Parameter[] parameters = { ID, ID_PRODUCT12NC, READOUT_DATETIME,
            LUMINAIRE_12NC, ENERGY_TOTAL_COUNTER, ENERGY_RESETTABLE_COUNTER,
            ACTUAL_POWER_CONSUMPTION, DIAGNOSTICS_START_COUNTER, DIAGNOSTICS_SYSTEM_ON,
            DIAGNOSTICS_LAMP_ON };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    /**
     * Base table for TledProfile, SimpleSensorProfile and LumenLevelDaliPsuProfile, which all
     * inherit ID and PROFILE_FOREIGN_KEY from here.
     */
    public abstract static class Profile implements BaseColumns
    {

        public static final String TABLE_NAME = "Profile";

        public static final Parameter ID = new Parameter(_ID, INTEGER, PRIMARY_KEY + " "
            + AUTOINCREMENT);

        public static final Parameter PROFILE_NAME = new Parameter("Name", TEXT);

        public static final Parameter LOCATION_NAME = new Parameter("LocationName", TEXT);

        public static final Parameter LAST_WRITE_TIME_STAMP = new Parameter("LastWriteTimeStamp",
            LONG);

        /**
         * Profile's own list has four columns and leaves out PROFILE_FOREIGN_KEY, which only its
         * subclasses list.
         */
        private static final Parameter[] parameters = { ID, PROFILE_NAME, LOCATION_NAME,
            LAST_WRITE_TIME_STAMP };

        /**
         * Static initializers run in textual order, and this field is declared after parameters.
         * Naming it by its simple name in that array would be a forward-reference compile error,
         * and naming it as Profile.PROFILE_FOREIGN_KEY would store null, so it must be moved above
         * the array before it can be added there.
         */
        public static final Parameter PROFILE_FOREIGN_KEY = new Parameter("ProfileIdFK", LONG);

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    /**
     * Adds 21 columns to the inherited ID and PROFILE_FOREIGN_KEY, none with a constraint. All are
     * INTEGER except SNS_TYPE, which is TEXT, and PENDING_ROW_ID, which is LONG.
     */
    public abstract static class SimpleSensorProfile extends Profile
    {

        public static final Parameter BACKGROUND_LIGHT_LEVEL = new Parameter("BackgroundLightLevel",
            INTEGER);

        public static final Parameter DAYLIGHT_BASED_CONTROL_ENABLED = new Parameter(
            "DaylightBasedControlEnabled", INTEGER);

        public static final Parameter ECO_APPLICATION_SETTINGS_SET = new Parameter(
            "EcoApplicationSettingsSet", INTEGER);

        public static final Parameter ECO_SYSTEM_SETTINGS_SET = new Parameter("EcoSystemSettingsSet",
            INTEGER);

        public static final Parameter FIELD_TASK_TUNING_PERCENTAGE = new Parameter(
            "FieldTaskTuningPercentage", INTEGER);

        public static final Parameter FIELD_TASK_TUNING_SET = new Parameter("FieldTaskTuningSet",
            INTEGER);

        public static final Parameter GRACE_FADING = new Parameter("GraceFading", INTEGER);

        public static final Parameter HOLD_TIME = new Parameter("HoldTime", INTEGER);

        public static final Parameter OCCUPANCY_ENABLED = new Parameter("OccupancyEnabled", INTEGER);

        public static final Parameter PROLONG_TIME = new Parameter("ProlongTime", INTEGER);

        public static final Parameter LED_INDICATOR_ENABLED = new Parameter("LedIndicator", INTEGER);

        public static final Parameter ECO_LEVEL = new Parameter("EcoLevel", INTEGER);

        public static final Parameter OCCUPANCY_MODE = new Parameter("OccupancyMode", INTEGER);

        public static final Parameter GROUP_OCCUPANCY_SHARING_ENABLED = new Parameter(
            "GroupOccupancySharing", INTEGER);

        public static final Parameter GROUP_LIGHT_BEHAVIOR = new Parameter(
            "GroupLightLevelEnabled", INTEGER);

        public static final Parameter DAYLIGHT_DEPENDENT_OVERRIDE = new Parameter(
            "DayLightDependentOverride", INTEGER);

        public static final Parameter DAYLIGHT_DEPENDENT_SWITCHING = new Parameter(
            "DayLightDependentSwitching", INTEGER);

        public static final Parameter DWELL_TIME_SETTINGS = new Parameter("DwellTimeSettings",
            INTEGER);

        public static final Parameter SNS_TYPE = new Parameter("SNSType", TEXT);

        /**
         * PROFILE_ID ("ProfileId", INTEGER) is a separate column from the inherited
         * PROFILE_FOREIGN_KEY ("ProfileIdFK", LONG), and the array lists both.
         */
        public static final Parameter PROFILE_ID = new Parameter("ProfileId", INTEGER);

        public static final Parameter PENDING_ROW_ID = new Parameter("PendingRowId", LONG);

        /**
         * Twenty-three entries, not in declaration order: the two DAYLIGHT_DEPENDENT columns
         * follow DAYLIGHT_BASED_CONTROL_ENABLED, and PROFILE_FOREIGN_KEY sits between
         * LED_INDICATOR_ENABLED and ECO_LEVEL.
         */
        private static final Parameter[] parameters = { ID, BACKGROUND_LIGHT_LEVEL,
            DAYLIGHT_BASED_CONTROL_ENABLED, DAYLIGHT_DEPENDENT_OVERRIDE,
            DAYLIGHT_DEPENDENT_SWITCHING, ECO_APPLICATION_SETTINGS_SET,
            ECO_SYSTEM_SETTINGS_SET, FIELD_TASK_TUNING_PERCENTAGE, FIELD_TASK_TUNING_SET,
            GRACE_FADING, HOLD_TIME, OCCUPANCY_ENABLED, PROLONG_TIME, LED_INDICATOR_ENABLED,
            PROFILE_FOREIGN_KEY, ECO_LEVEL, OCCUPANCY_MODE, GROUP_OCCUPANCY_SHARING_ENABLED,
            GROUP_LIGHT_BEHAVIOR, DWELL_TIME_SETTINGS, SNS_TYPE, PROFILE_ID, PENDING_ROW_ID };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    public abstract static class SimpleSensorProfileIR extends SimpleSensorProfile
    {

        /**
         * Repeats SimpleSensorProfile's 23 entries in the same order but is a separate array
         * object. A column added to one of these four lists appears in none of the others until it
         * is added there too.
         */
        private static final Parameter[] parameters = { ID, BACKGROUND_LIGHT_LEVEL,
            DAYLIGHT_BASED_CONTROL_ENABLED, DAYLIGHT_DEPENDENT_OVERRIDE,
            DAYLIGHT_DEPENDENT_SWITCHING, ECO_APPLICATION_SETTINGS_SET,
            ECO_SYSTEM_SETTINGS_SET, FIELD_TASK_TUNING_PERCENTAGE, FIELD_TASK_TUNING_SET,
            GRACE_FADING, HOLD_TIME, OCCUPANCY_ENABLED, PROLONG_TIME, LED_INDICATOR_ENABLED,
            PROFILE_FOREIGN_KEY, ECO_LEVEL, OCCUPANCY_MODE, GROUP_OCCUPANCY_SHARING_ENABLED,
            GROUP_LIGHT_BEHAVIOR, DWELL_TIME_SETTINGS, SNS_TYPE, PROFILE_ID, PENDING_ROW_ID };

        /**
         * Hides SimpleSensorProfile.getParameters in the same way as the other static
         * getParameters methods, so the class named in the call decides which list is returned.
         */
        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    /**
     * This list ends at PENDING_ROW_ID, like its siblings.
     */
    public abstract static class SimpleSensorProfileTunableWhite extends SimpleSensorProfile
    {

        /**
         * This class extends SimpleSensorProfile directly, not SimpleSensorProfileIR, and its list
         * again holds the same 23 entries in the same order.
         */
        private static final Parameter[] parameters = { ID, BACKGROUND_LIGHT_LEVEL,
            DAYLIGHT_BASED_CONTROL_ENABLED, DAYLIGHT_DEPENDENT_OVERRIDE,
            DAYLIGHT_DEPENDENT_SWITCHING, ECO_APPLICATION_SETTINGS_SET,
            ECO_SYSTEM_SETTINGS_SET, FIELD_TASK_TUNING_PERCENTAGE, FIELD_TASK_TUNING_SET,
            GRACE_FADING, HOLD_TIME, OCCUPANCY_ENABLED, PROLONG_TIME, LED_INDICATOR_ENABLED,
            PROFILE_FOREIGN_KEY, ECO_LEVEL, OCCUPANCY_MODE, GROUP_OCCUPANCY_SHARING_ENABLED,
            GROUP_LIGHT_BEHAVIOR, DWELL_TIME_SETTINGS, SNS_TYPE, PROFILE_ID, PENDING_ROW_ID };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    public abstract static class SimpleSensorProfileIndustryIR extends SimpleSensorProfileIR
    {

        /**
         * Because this class extends SimpleSensorProfileIR, its first use initializes Profile,
         * then SimpleSensorProfile, then SimpleSensorProfileIR, before this array is built; the
         * constants here resolve through all those levels.
         */
        private static final Parameter[] parameters = { ID, BACKGROUND_LIGHT_LEVEL,
            DAYLIGHT_BASED_CONTROL_ENABLED, DAYLIGHT_DEPENDENT_OVERRIDE,
            DAYLIGHT_DEPENDENT_SWITCHING, ECO_APPLICATION_SETTINGS_SET,
            ECO_SYSTEM_SETTINGS_SET, FIELD_TASK_TUNING_PERCENTAGE, FIELD_TASK_TUNING_SET,
            GRACE_FADING, HOLD_TIME, OCCUPANCY_ENABLED, PROLONG_TIME, LED_INDICATOR_ENABLED,
            PROFILE_FOREIGN_KEY, ECO_LEVEL, OCCUPANCY_MODE, GROUP_OCCUPANCY_SHARING_ENABLED,
            GROUP_LIGHT_BEHAVIOR, DWELL_TIME_SETTINGS, SNS_TYPE, PROFILE_ID, PENDING_ROW_ID };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    /**
     * Implements BaseColumns but declares no ID, so none of its 11 columns is a PRIMARY KEY and
     * none carries NOT NULL.
     */
    public abstract static class TledConfiguration implements BaseColumns
    {

        public static final String TABLE_NAME = "TledConfiguration";

        public static final Parameter TLED_DRIVER_COMBINATION_ID = new Parameter(
            "TledDriverCombinationID", INTEGER);

        public static final Parameter ID_TLED_IDENTIFICATION = new Parameter(
            "IdTledIdentification", TEXT);

        public static final Parameter TLED_MODEL = new Parameter("TledModel", TEXT);

        public static final Parameter TLED_BRAND = new Parameter("TledBrand", TEXT);

        public static final Parameter ID_PRODUCT_TWELVE_NC = new Parameter(IDPRODUCT12NC, TEXT);

        public static final Parameter NUMBER_TLEDS = new Parameter("NumberTleds", INTEGER);

        public static final Parameter WIRING_METHOD = new Parameter("WiringMethod", INTEGER);

        public static final Parameter AOC_VALUE = new Parameter("AocValue", INTEGER);

        public static final Parameter RATED_TLED_CURRENT = new Parameter("RatedTledCurrent", INTEGER);

        public static final Parameter TLED_POWER = new Parameter("TledPower", TEXT);

        public static final Parameter TLED_VOLTAGE = new Parameter("TledVoltage", INTEGER);

        private static final Parameter[] parameters = { TLED_DRIVER_COMBINATION_ID,
            ID_TLED_IDENTIFICATION, TLED_MODEL, TLED_BRAND, ID_PRODUCT_TWELVE_NC, NUMBER_TLEDS,
            WIRING_METHOD, AOC_VALUE, RATED_TLED_CURRENT, TLED_POWER, TLED_VOLTAGE };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    public abstract static class OccupancyFilterSettings implements BaseColumns
    {

        /**
         * The table name differs from the class name, so queries must use TABLE_NAME rather than
         * the class name.
         */
        public static final String TABLE_NAME = "OccupancyFilterSettingsParameters";

        public static final Parameter ID = new Parameter(_ID, INTEGER, PRIMARY_KEY + " "
            + AUTOINCREMENT);

        public static final Parameter SETTINGS_NAME = new Parameter("SettingsName", TEXT, NOT_NULL);

        /**
         * NOT_NULL + " " + UNIQUE yields "NOT NULL UNIQUE". In SQLite, inserting a row whose
         * UniqueID already exists, or is NULL, fails with a constraint error.
         */
        public static final Parameter UNIQUE_ID = new Parameter("UniqueID", TEXT, NOT_NULL + " "
            + UNIQUE);

        public static final Parameter IS_DEFAULT = new Parameter("IsDefault", INTEGER);

        public static final Parameter SENSITIVITY_PARAMETERS = new Parameter(
            "SensitivityParameters", TEXT, NOT_NULL);

        private static final Parameter[] parameters = { ID, SETTINGS_NAME, UNIQUE_ID, IS_DEFAULT,
            SENSITIVITY_PARAMETERS };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    /**
     * Lists seven columns: the inherited ID first, the four DALI PSU and lumen columns, the
     * luminaire version, then the inherited PROFILE_FOREIGN_KEY last.
     */
    public abstract static class LumenLevelDaliPsuProfile extends Profile
    {

        public static final String TABLE_NAME = "ProfileLumenLevelDaliPsu";

        public static final Parameter LUMINAIRE_12NC = new Parameter("Luminaire12Nc", TEXT);

        public static final Parameter LUMEN = new Parameter("Lumen", INTEGER);

        public static final Parameter DALI_PSU_ENABLED = new Parameter("DaliPsuEnabled", INTEGER);

        public static final Parameter DALI_PSU_AVAILABLE = new Parameter("DaliPsuAvailable", INTEGER);

        public static final Parameter LUMINAIRE_12NC_VERSION = new Parameter("LuminaireVersion",
            TEXT);

        private static final Parameter[] parameters = { ID, LUMINAIRE_12NC, LUMEN,
            DALI_PSU_ENABLED, DALI_PSU_AVAILABLE, LUMINAIRE_12NC_VERSION, PROFILE_FOREIGN_KEY };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    public abstract static class LuminaireAssociation implements BaseColumns
    {

        public static final String TABLE_NAME = "LuminaireAssociation";

        public static final Parameter ID = new Parameter(_ID, INTEGER, PRIMARY_KEY + " "
            + AUTOINCREMENT);

        /**
         * Same "NOT NULL UNIQUE" combination as OccupancyFilterSettings.UNIQUE_ID, so each
         * IdUniqueID value can be stored at most once; all four columns of this table carry
         * constraints.
         */
        public static final Parameter UNIQUE_ID = new Parameter("IdUniqueID", TEXT, NOT_NULL + " "
            + UNIQUE);

        public static final Parameter LUMINAIRE_12NC = new Parameter("IdLuminaire12NC", TEXT,
            NOT_NULL);

        public static final Parameter LUMINAIRE_VERSION = new Parameter("LuminaireVersion", TEXT,
            NOT_NULL);

        private static final Parameter[] parameters = { ID, UNIQUE_ID, LUMINAIRE_12NC,
            LUMINAIRE_VERSION };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

    public abstract static class UploadProgrammingDataTable implements BaseColumns
    {

        /**
         * Thirty-one columns. Apart from the key, only ID_PRODUCT12NC and DEVICE_NAME carry NOT
         * NULL, so most fields may be left empty on insert.
         */
        public static final String TABLE_NAME = "UploadProgrammingDataTable";

        public static final Parameter ID = new Parameter(_ID, INTEGER, PRIMARY_KEY + " "
            + AUTOINCREMENT);

        public static final Parameter ID_PRODUCT12NC = new Parameter(IDPRODUCT12NC, TEXT, NOT_NULL);

        public static final Parameter CONFIGURATION_DATETIME = new Parameter("ConfigDateTime", TEXT);

        public static final Parameter PROFILE_NAME = new Parameter("ProfileName", TEXT);

        public static final Parameter DEVICE_NAME = new Parameter("DeviceName", TEXT, NOT_NULL);

        public static final Parameter MIN_LUMEN_OUTPUT = new Parameter("MinLumenOutput", INTEGER);

        public static final Parameter MAX_LUMEN_OUTPUT = new Parameter("MaxLumenOutput", INTEGER);

        public static final Parameter DALI_PSU_ENABLED = new Parameter("DALIPsuEnabled", INTEGER);

        public static final Parameter AOC_ENABLED = new Parameter("AocEnabled", INTEGER);

        public static final Parameter AOC_VALUE = new Parameter("AocValue", INTEGER);

        public static final Parameter SENSOR_LED_ENABLED = new Parameter("SensorLedEnabled",
            INTEGER);

        public static final Parameter OCCUPANCY_SENSING_ENABLED = new Parameter(
            "OccupancySensingEnabled", INTEGER);

        public static final Parameter DAYLIGHT_SENSING_ENABLED = new Parameter(
            "DaylightSensingEnabled", INTEGER);

        public static final Parameter FIELD_TASK_TUNING = new Parameter("FieldTaskTuning", INTEGER);

        public static final Parameter HOLD_TIME = new Parameter("HoldTime", INTEGER);

        public static final Parameter PROLONG_TIME = new Parameter("ProlongTime", INTEGER);

        public static final Parameter BACKGROUND_LEVEL = new Parameter("BackGroundLevel", INTEGER);

        public static final Parameter GRACE_TIME = new Parameter("GraceTime", INTEGER);

        public static final Parameter ALO_ENABLED = new Parameter("AloEnabled", INTEGER);

        public static final Parameter ALO_VALUE = new Parameter("AloPerc", INTEGER);

        public static final Parameter ID_LUMINAIRE_12_NC = new Parameter("idLuminaire12Nc", TEXT);

        public static final Parameter LUMINAIRE_VERSION = new Parameter("LuminaireVersion", TEXT);

        public static final Parameter POWER_AFTER_LUMEN_SELECT = new Parameter(
            "powerAfterLumenSelect", REAL);

        public static final Parameter LUMEN_VALUE = new Parameter("LumenValue", INTEGER);

        public static final Parameter OCCUPANCY_MODE = new Parameter("OccupancyMode", INTEGER);

        public static final Parameter ECO_ON_LEVEL = new Parameter("EcoOnLevel", INTEGER);

        public static final Parameter PROFILE_ID = new Parameter("ProfileId", INTEGER);

        public static final Parameter PROFILE_TYPE = new Parameter("ProfileType", TEXT);

        public static final Parameter IS_PROFILE_DELETED = new Parameter("IsProfileDeleted", INTEGER);

        public static final Parameter SENSOR_TYPE = new Parameter("SensorType", TEXT);

        public static final Parameter PARAMETERS = new Parameter("Parameters", TEXT);

        /**
         * Lists all 31 columns in declaration order, ending with PARAMETERS.
         */
        private static final Parameter[] parameters = { ID, ID_PRODUCT12NC, CONFIGURATION_DATETIME,
            PROFILE_NAME, DEVICE_NAME, MIN_LUMEN_OUTPUT, MAX_LUMEN_OUTPUT, DALI_PSU_ENABLED,
            AOC_ENABLED, AOC_VALUE, SENSOR_LED_ENABLED, OCCUPANCY_SENSING_ENABLED,
            DAYLIGHT_SENSING_ENABLED, FIELD_TASK_TUNING, HOLD_TIME, PROLONG_TIME,
            BACKGROUND_LEVEL, GRACE_TIME, ALO_ENABLED, ALO_VALUE, ID_LUMINAIRE_12_NC,
            LUMINAIRE_VERSION, POWER_AFTER_LUMEN_SELECT, LUMEN_VALUE, OCCUPANCY_MODE,
            ECO_ON_LEVEL, PROFILE_ID, PROFILE_TYPE, IS_PROFILE_DELETED, SENSOR_TYPE, PARAMETERS };

        public static Parameter[] getParameters() {
            return parameters;
        }

    }

}

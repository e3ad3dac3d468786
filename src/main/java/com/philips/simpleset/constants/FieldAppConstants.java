/*
 * Holds static final constants: a preferences file name and key, string keys for flow flags and
 * settings, a numeric tool id and a set of role name strings. Nothing here reads or checks them;
 * their meaning comes from the code that uses each value.
 */
package com.philips.simpleset.constants;

public class FieldAppConstants {

    /**
     * The string value, not the constant's identifier, is what gets used, so editing a value
     * changes the actual name while every reference still compiles.
     */
    public static final String NFCAPP_PREFERENCES_FILE         = "Temp1";
    public static final String KEY_CONFIG_SETTING              = "NFCK";
    public static final String KEY_TOKEN_EXPIRED               = "token_expired";
    /**
     * This key's value is CamelCase while the keys below use lowercase snake-case; lookups must
     * use the exact string.
     */
    public static final String CONFIGURE_OCCUPANCY_SETTING_EXTRA     = "OccupancySetting";
    public static final String SENSITIVITY_PARAMETER_ID              = "sensitivity_parameter_id";
    public static final String CLOSE_ZONE_AND_ASSIGN_NEW_ZONE        = "close_zone_and_assign_new_zone";
    public static final String CREATE_GROUP_WITH_ZONES               = "create_group_with_zones";
    public static final String ADD_SWITCH_TO_GROUP                   = "add_switch_to_group_flow";
    public static final String CHECK_LIGHT_ON                        = "check_light_on_flow";
    /**
     * The new-zone and existing-zone keys are separate, so nothing here stops both being set at
     * once.
     */
    public static final String IS_NEW_ZONE_FLOW                      = "is_new_zone_flow";
    public static final String IS_EXISTING_ZONE_FLOW                 = "is_existing_zone_flow";
    public static final String CURRENT_ZONE_NUMBER                   = "current_zone_number";

    // Additional IDs
    public static final int SIMPLE_SET_TOOL_ID                 = 10;

    // smarttled
    public static final String SMART_TLED_USER_ROLE = "SmartTLedUser";

    /**
     * The seven role values are all distinct strings.
     */
    public static final String IR_APP_USER_ROLE = "IrAppUser";
    public static final String EASY_SENSE_INDUSTRY_IR_USER_ROLE = "EasySenseIndustryIrUser";
    // LumenSelects
    public static final String LUMEN_SELECT_USER_ROLE = "LumenSelectAppUser";

    /**
     * Unlike the other role values, this one ends in "UserRole" rather than "User".
     */
    public static final String TUNABLE_WHITE_SYSTEM_USER_ROLE = "TunableWhiteSystemUserRole";

    //easy sense role
    public static final String EASY_SENSE_USER_ROLE = "EasySenseAppUser";

    //TLed role
    public static final String TLED_USER_ROLE = "TLedAppUser";
}

/*
 * Holds sensor settings as plain fields. Every int setting starts at -1 and every boolean at false
 * until its setter is called. Callers fill the object through setters and read it back through
 * getters. The only getter that alters its value is getGroupLightBehavior, which turns -999 into
 * 0. No method calls another, so setters can be used in any order.
 */
package com.example.com.fieldsdk.communication.ir.irdata;

public class SensorConfiguration {

    /**
     * This constant equals the -1 that each int field starts at. A getter result equal to it shows
     * that the value was either never set or was set to -1. The four booleans have no such marker,
     * so false cannot be told apart from unset.
     */
    public static final int SENSOR_CONFIG_DEFAULT = -1;
    private int backGroundLightLevel = -1;
    private int defaultCctValue = -1;
    private int graceFadingTime = -1;
    private int holdTime = -1;
    private int prolongTime = -1;
    private int ecoLevel = -1;
    private int fieldTaskLevel = -1;
    private int occupancyMode = -1;


    private boolean dayLightBasedControlEnabled;
    private boolean ledIndicatorEnabled;
    private boolean occupancyEnabled;
    private boolean groupOccupancySharingEnabled;
    private int dayLightDependentOverride = -1;
    private int dayLightDependentSwitching = -1;
    private int groupLightBehavior = -1;    // -999 is reported as 0 by the getter
    private int dwellTimeEnable = -1;

    /**
     * This field is null until setZigbeeSwitch is called. The setter keeps the caller's array
     * reference and the getter hands that same reference back, so a change to the array by either
     * side is seen by both.
     */
    private byte[] zigbeeSwitch;

    public static enum SNSType {
        SNS_102,
        SNS_200,
        SNH_200
    }
    /**
     * This field is null until setSNSType is called, so callers must check for null before
     * switching on the value.
     */
    private SNSType snsType;

    public byte[] getZigbeeSwitch() {
        return zigbeeSwitch;
    }

    public void setZigbeeSwitch(byte[] zigbeeSwitch) {
        this.zigbeeSwitch = zigbeeSwitch;
    }

    public int getBackGroundLightLevel() {
        return backGroundLightLevel;
    }

    public int getDefaultCctValue() {
        return defaultCctValue;
    }

    public void setDefaultCctValue(int defaultCctValue) {
        this.defaultCctValue = defaultCctValue;
    }

    public void setBackGroundLightLevel(int backGroundLightLevel) {
        this.backGroundLightLevel = backGroundLightLevel;
    }

    public int getGraceFadingTime() {
        return graceFadingTime;
    }

    public void setGraceFadingTime(int graceFadingTime) {
        this.graceFadingTime = graceFadingTime;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }

    public int getProlongTime() {
        return prolongTime;
    }

    public void setProlongTime(int prolongTime) {
        this.prolongTime = prolongTime;
    }

    public int getOccupancyMode() {
        return occupancyMode;
    }

    public void setOccupancyMode(int occupancyMode) {
        this.occupancyMode = occupancyMode;
    }

    public boolean isDayLightBasedControlEnabled() {
        return dayLightBasedControlEnabled;
    }

    public void setDayLightBasedControlEnabled(boolean dayLightBasedControlEnabled) {
        this.dayLightBasedControlEnabled = dayLightBasedControlEnabled;
    }

    public int getFieldTaskLevel() {
        return fieldTaskLevel;
    }

    public void setFieldTaskLevel(int fieldTaskLevel) {
        this.fieldTaskLevel = fieldTaskLevel;
    }

    public boolean isLedIndicatorEnabled() {
        return ledIndicatorEnabled;
    }

    public void setLedIndicatorEnabled(boolean ledIndicatorEnabled) {
        this.ledIndicatorEnabled = ledIndicatorEnabled;
    }

    public boolean isOccupancyEnabled() {
        return occupancyEnabled;
    }

    public void setOccupancyEnabled(boolean occupancyEnabled) {
        this.occupancyEnabled = occupancyEnabled;
    }

    public int getEcoLevel() {
        return ecoLevel;
    }

    public void setEcoLevel(int ecoLevel) {
        this.ecoLevel = ecoLevel;
    }

    public boolean isGroupOccupancySharingEnabled() {
        return groupOccupancySharingEnabled;
    }

    public void setGroupOccupancySharingEnabled(boolean groupOccupancySharingEnabled) {
        this.groupOccupancySharingEnabled = groupOccupancySharingEnabled;
    }

    public int getGroupLightBehavior() {
        // Only -999 is changed here, and the field itself still holds -999. Every other value,
        // including the starting -1, passes through unchanged. So after set(-999) the getter
        // returns 0, while an untouched object returns -1.
        if(groupLightBehavior == -999) return 0;
        return groupLightBehavior;
    }

    public void setGroupLightBehavior(int groupLightBehavior) {
        this.groupLightBehavior = groupLightBehavior;
    }

    public SNSType getSNSType() {
        return snsType;
    }

    public void setSNSType(SNSType snsType) {
        this.snsType = snsType;
    }

    public int getDayLightDependentSwitching() {
        return dayLightDependentSwitching;
    }

    public void setDayLightDependentSwitching(int dayLightDependentSwitching) {
        this.dayLightDependentSwitching = dayLightDependentSwitching;
    }

    public int getDayLightDependentOverride() {
        return dayLightDependentOverride;
    }

    public void setDayLightDependentOverride(int dayLightDependentOverride) {
        this.dayLightDependentOverride = dayLightDependentOverride;
    }
    // dwell time setting

    public int getDwellTimeEnabled() {
        return dwellTimeEnable;
    }

    /**
     * The dwell time setting is an int, not a boolean, and it starts at -1. Any int is stored as
     * given, with no check that it is 0 or 1.
     */
    public void setDwellTimeEnabled(int dwellTimeEnable) {
        this.dwellTimeEnable = dwellTimeEnable;
    }
}

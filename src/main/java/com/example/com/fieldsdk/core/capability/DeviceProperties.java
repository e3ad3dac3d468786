/*
 * Holds the identification and electrical properties decoded from a device's memory banks.
 * PropertiesInterpreter fills it through the setters, and callers read it through the getters.
 * Apart from setDeviceType, which maps a raw number to the nested DeviceType enum, the setters
 * store values as given. The AOC current, LED voltage and MAC address setters also write the new
 * value to the log at error level through ALog. Numeric fields start at 0, and the interpreter
 * writes -1 or 0 for missing properties, depending on which helper decodes them.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.R;
import com.philips.simpleset.log.ALog;

/**
 * Container class for all properties that are defined to be part of the DeviceProperties object
 */
public class DeviceProperties {
    private static final String TAG = "DeviceProperties";

    private int firmwareVersionMajor;
    private int firmwareVersionMinor;
    private DeviceType deviceType;
    private int familyType;
    private int familySubType;
    private int firmwareRevision;
    /**
     * Stays null until set. The interpreter also sets null when the 12NC property is absent from
     * the raw data.
     */
    private String product12NC = null;
    private String macAddress;
    private String deviceName;
    /**
     * The UUID and signature setters keep the caller's array reference, so later changes to that
     * array show through the getters.
     */
    private byte[] deviceUuid;
    private byte[] deviceUuidSignature;
    /**
     * Left at 0 unless the raw data holds a security version, because the interpreter only calls
     * this setter when that property is present.
     */
    private int securityVersion;

    /**
     * These three values are set to -1 by the interpreter when their property is missing, so for
     * callers -1 and 0 are distinct cases.
     */
    private int aocMaximumCurrent;
    private int aocMinimumCurrent;
    private int maximumLedVoltage;

    public int getAocMinimumCurrent() {
        return aocMinimumCurrent;
    }

    public void setAocMinimumCurrent(int aocMinimumCurrent) {
        this.aocMinimumCurrent = aocMinimumCurrent;
        ALog.e(TAG,"aocMinimumCurrent"+aocMinimumCurrent);
    }

    public int getAocMaximumCurrent() {
        return aocMaximumCurrent;
    }

    public void setAocMaximumCurrent(int aocMaximumCurrent) {
        this.aocMaximumCurrent = aocMaximumCurrent;
        ALog.e(TAG,"aocMaximumCurrent"+aocMaximumCurrent);
    }

    public void setMaximumLedVoltage(int maximumLedVoltage) {
        this.maximumLedVoltage = maximumLedVoltage;
        ALog.e(TAG,"maximumLedVoltage"+maximumLedVoltage);
    }

    /**
     * Major version number of the firmware.
     *
     * @return the major version
     */
    public int getFirmwareVersionMajor() {
        // Set from the first byte of the raw property only, or to 0 when the property is absent.
        return firmwareVersionMajor;
    }

    public void setFirmwareVersionMajor(int firmwareVersionMajor) {
        this.firmwareVersionMajor = firmwareVersionMajor;
    }

    /**
     * Minor version number of the firmware.
     *
     * @return the minor version
     */
    public int getFirmwareVersionMinor() {
        return firmwareVersionMinor;
    }

    public void setFirmwareVersionMinor(int firmwareVersionMinor) {
        this.firmwareVersionMinor = firmwareVersionMinor;
    }

    /**
     * Gets the device type value
     *
     * @return the device type value
     */
    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Values other than 1, 2, 4 or 8 map to null. The interpreter passes 0 when the device type
     * property is absent, so getDeviceType can return null.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = DeviceType.deviceType(deviceType);
    }

    public int getFamilyType() {
        return familyType;
    }

    public void setFamilyType(int familyType) {
        this.familyType = familyType;
    }

    /**
     * Gets the family subtype.
     *
     * @return the family subtype value
     */
    public int getFamilySubType() {
        return familySubType;
    }

    public void setFamilySubType(int familySubType) {
        this.familySubType = familySubType;
    }

    /**
     * The firmware revision number.
     *
     * @return the revision number
     */
    public int getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(int firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    /**
     * The 12NC of the device
     *
     * @return the device 12NC
     */
    public String getProduct12NC() {
        return product12NC;
    }

    public void setProduct12NC(String product12NC) {
        this.product12NC = product12NC;
    }

    /**
     * Gets the name of the device
     *
     * @return the device name
     */
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The mac address of the device
     *
     * @return the device mac address
     */
    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        ALog.e(TAG,"Mac ADDRESS"+macAddress);
    }

    public byte[] getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(byte[] deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public byte[] getDeviceUuidSignature() {
        return deviceUuidSignature;
    }

    public void setDeviceUuidSignature(byte[] deviceUuidSignature) {
        this.deviceUuidSignature = deviceUuidSignature;
    }

    public int getSecurityVersion() {
        return securityVersion;
    }

    public void setSecurityVersion(int securityVersion) {
        this.securityVersion = securityVersion;
    }

    /**
     * Device type property contains values
     * Defining devices capabilities
     */
    public enum DeviceType{
        FLUO_DRIVER(1),
        HID_DRIVER(2),
        LED_DRIVER(4),
        CONTROL_DEVICE(8);

        private final int value;

        DeviceType(int value){
            this.value=value;
        }

        /**
         * Matches a single value exactly, so a combination such as 5 (1 plus 4) yields null rather
         * than either type.
         */
        public static DeviceType deviceType(int value){
            switch((value)) {
                case 1:  return FLUO_DRIVER;
                case 2:  return HID_DRIVER;
                case 4:  return LED_DRIVER;
                case 8:  return CONTROL_DEVICE;
                default: return null;
            }
        }

        public int getValue(){
            return this.value;
        }

        /**
         * Returns the Android string resource id used to display this type.
         */
        public int toStringId() {
            switch (value) {
                case 1:  return R.string.fluo_driver;
                case 2:  return R.string.hid_driver;
                case 4:  return R.string.led_driver;
                case 8:  return R.string.control_driver;
                default: throw new IllegalArgumentException(String.valueOf(value));
            }
        }

    }
}

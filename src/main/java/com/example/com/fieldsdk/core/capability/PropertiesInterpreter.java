/*
 * Decodes the raw byte arrays read for each property into typed values and stores them on a
 * DeviceProperties object. interpretProperties calls one small helper per property. Each helper
 * looks up the array by Property key and picks a fallback when it is missing: 0 for single-byte
 * numbers, -1 for multi-byte numbers and null for strings.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.StringHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.util.Map;

/**
 * Class that can interpret all known values from properties
 */
public class PropertiesInterpreter {

    /**
     * Turn all the raw properties into the proper properties object
     * @param properties The raw property data that should be interpreted
     * @param deviceProperties The properties object that is filled with the interpreted values
     * @throws ValidationException Throws a validation exception when there is something weird with the data for a property
     */
    public static void interpretProperties(Map<Property, byte[]> properties , DeviceProperties deviceProperties) throws ValidationException {
        deviceProperties.setAocMaximumCurrent(multipleBytesToNullableInteger(properties, Property.MaximumNominalCurrent));
        deviceProperties.setAocMinimumCurrent(multipleBytesToNullableInteger(properties, Property.MinimumNominalCurrent));
        deviceProperties.setMaximumLedVoltage(multipleBytesToNullableInteger(properties, Property.MaximumLedVoltage));
        deviceProperties.setFirmwareVersionMajor(bytesToNullableInteger(properties, Property.FirmwareMajorVersion));
        deviceProperties.setFirmwareVersionMinor(bytesToNullableInteger(properties, Property.FirmwareMinorVersion));
        // A missing device type gives 0, which DeviceProperties maps to a null DeviceType.
        deviceProperties.setDeviceType(bytesToNullableInteger(properties, Property.DeviceType));
        deviceProperties.setFamilyType(bytesToNullableInteger(properties, Property.DeviceFamilyType));
        deviceProperties.setFamilySubType(bytesToNullableInteger(properties, Property.DeviceFamilySubtype));
        deviceProperties.setFirmwareRevision(multipleBytesToNullableInteger(properties, Property.FirmwareRevisionNumber));
        deviceProperties.setProduct12NC(bytesToBCDString(properties, Property.Product12NCNumber));
        deviceProperties.setDeviceName(byteToString(properties, Property.DeviceName));
        deviceProperties.setMacAddress(byteToHexString(properties, Property.MacAddress));
        // The UUID, signature and security version setters run only when data is present, so
        // absent entries leave whatever the object already held instead of writing a fallback.
        if(properties.get(Property.DeviceUuid)!=null)
            deviceProperties.setDeviceUuid(properties.get(Property.DeviceUuid));

        if(properties.get(Property.DeviceUuidSignature)!=null)
            deviceProperties.setDeviceUuidSignature(properties.get(Property.DeviceUuidSignature));

        if(properties.get(Property.SecurityVersion)!=null)
            deviceProperties.setSecurityVersion(bytesToNullableInteger(properties,Property.SecurityVersion));
    }

    private static int bytesToNullableInteger(Map<Property, byte[]> properties, Property property) throws ValidationException {
        byte[] value = properties.get(property);

        if (value == null) {
            return 0;
        }

        // Accepts one to four bytes but converts only value[0]. An empty array or one longer than
        // four bytes throws; for example, a five-byte array fails while a three-byte array yields
        // its first byte.
        if (value.length < 1 || value.length > 4) {
            throw new ValidationException("NumberOfBytesNotBetweenOneAndFour");
        }

        return (int) ByteHelper.toUnsignedShortValue(value[0]);
    }

    private static int multipleBytesToNullableInteger(Map<Property, byte[]> properties, Property property) throws ValidationException {
        byte[] value = properties.get(property);

        if (value == null) {
            return -1;
        }

        // Passes the whole array on without a length check, unlike the single-byte helper.
        return ByteHelper.toUnsignedShortValue(value);
    }

    private static String bytesToBCDString(Map<Property, byte[]> properties, Property property) {
        byte[] value = properties.get(property);

        if (value == null) {
            return null;
        }

        // An absent 12NC gives null, which matches the initial value in DeviceProperties.
        return ByteHelper.bcdToString(value);
    }


    private static String byteToString(Map<Property, byte[]> properties, Property property){
        byte[] value = properties.get(property);

        if (value == null) {
            return null;
        }

        // Uses the platform default charset, so the decoded name can differ between runtimes for
        // non-ASCII bytes.
        return new String(value);
    }

    private static String byteToHexString(Map<Property, byte[]> properties, Property property){
        byte[] value = properties.get(property);

        if (value == null) {
            return null;
        }

        // The MAC address is kept as the hex text produced by StringHelper, not as raw bytes.
        return StringHelper.byteArrayToHexString(value);
    }


}

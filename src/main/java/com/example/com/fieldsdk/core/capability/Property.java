/*
 * Names each device property that the reader uses as a key for the raw bytes it reads; Unknown is
 * the first constant.
 */
package com.example.com.fieldsdk.core.capability;

public enum Property {
    Unknown,
    FirmwareMajorVersion,
    FirmwareMinorVersion,
    FirmwarePatchVersion,
    DeviceType,
    DeviceFamilyType,
    DeviceFamilySubtype,
    FirmwareRevisionNumber,
    Product12NCNumber,
    DeviceName,
    MinimumNominalCurrent,
    MaximumNominalCurrent,
    MaximumLedVoltage,
    MacAddress,
    DeviceUuid,
    DeviceUuidSignature,
    SecurityVersion,
}

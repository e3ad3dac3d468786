package com.philips.philipscomponentcloud.models.ClaimDeviceModels;

/**
 * Body of a device claim; no caller fills it.
 */
public class ClaimDeviceRequest {
}

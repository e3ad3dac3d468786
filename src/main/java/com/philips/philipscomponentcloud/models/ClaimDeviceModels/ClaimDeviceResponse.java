/*
 * Declares no fields, so Gson reads none of the answer's content.
 */
package com.philips.philipscomponentcloud.models.ClaimDeviceModels;

import com.philips.philipscomponentcloud.models.BaseModel;

public class ClaimDeviceResponse extends BaseModel {
}

package com.philips.philipscomponentcloud.models.UploadEnergyDataModels;

import com.philips.philipscomponentcloud.models.BaseModel;

/**
 * Class to parse server response of "POST ES request"
 */

public class EnergyReportsResponse extends BaseModel {

}

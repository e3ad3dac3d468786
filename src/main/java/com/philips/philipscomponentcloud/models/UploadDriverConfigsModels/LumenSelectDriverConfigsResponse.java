package com.philips.philipscomponentcloud.models.UploadDriverConfigsModels;

import com.philips.philipscomponentcloud.models.BaseModel;

//no data

public class LumenSelectDriverConfigsResponse extends BaseModel {
}

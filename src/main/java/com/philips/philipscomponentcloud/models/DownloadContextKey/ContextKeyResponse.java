/*
 * Maps one top-level string under the key named by PCCConstants.CONTEXT_KEY. The value is null
 * when the answer lacks that key.
 */
package com.philips.philipscomponentcloud.models.DownloadContextKey;

import com.google.gson.annotations.SerializedName;
import com.philips.philipscomponentcloud.constants.PCCConstants;
import com.philips.philipscomponentcloud.models.BaseModel;

public class ContextKeyResponse extends BaseModel {
    @SerializedName(PCCConstants.CONTEXT_KEY)
    private String contextKey;

    public String getContextKey() {
        return contextKey;
    }
}

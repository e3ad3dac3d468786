/*
 * Holds the five group parameters for an upload, which Gson writes under PascalCase keys such as
 * "DdsEnable", unlike the snake_case keys around them; the accessors only read or write the
 * fields.
 */
package com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EasySenseUploadParametersVerV1Model {

    @Expose
    @SerializedName("DwellTimeEnabled")
    private boolean dwellTimeEnabled;

    @Expose
    @SerializedName("OccSharingEnabled")
    private boolean occSharingEnabled;

    /**
     * The field and accessors spell Behavior, while the key is "GroupLightBehaviour"; the key must
     * keep that spelling to match the JSON.
     */
    @Expose
    @SerializedName("GroupLightBehaviour")
    private int groupLightBehavior;

    @Expose
    @SerializedName("DdoEnable")
    private boolean ddoEnable;

    @Expose
    @SerializedName("DdsEnable")
    private boolean ddsEnable;

    public void setDdoEnable(boolean ddoEnable){
        this.ddoEnable=ddoEnable;
    }
    public boolean isDdoEnable(){
        return ddoEnable;
    }

    public void setDdsEnable(boolean ddsEnable){
        this.ddsEnable=ddsEnable;
    }
    public boolean isDdsEnable(){
        return ddsEnable;
    }

    /**
     * The accessor names say group occupancy sharing but use the field serialized as
     * "OccSharingEnabled"; Gson reads the field, so the JSON key stays that one.
     */
    public boolean isGroupOccupancySharing() {
        return occSharingEnabled;
    }

    public void setGroupOccupancySharing(boolean occSharingEnabled) {
        this.occSharingEnabled = occSharingEnabled;
    }

    public int getGroupLightBehavior() {
        return groupLightBehavior;
    }

    public void setGroupLightBehavior(int groupLightBehavior) {
        this.groupLightBehavior = groupLightBehavior;
    }

    public boolean isDwellTimeEnabled() {
        return dwellTimeEnabled;
    }

    public void setDwellTimeEnabled(boolean dwellTimeEnabled) {
        this.dwellTimeEnabled = dwellTimeEnabled;
    }
}

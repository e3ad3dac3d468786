/*
 * Holds the occupancy sharing flag and the group light behavior value that the grouping handler
 * reads and writes; the setters accept any value, and range checks happen only in the script when
 * values are read or written.
 */
package com.example.com.fieldsdk.core.features.ecocontrolsadvancedgroupingsettings;

import com.example.com.fieldsdk.core.features.Model;

public class EcoControlsAdvancedGroupingSettingsModel implements Model {

    private boolean groupOccupancySharing;
    private int groupLightBehavior;

    public boolean isGroupOccupancySharing() {
        return groupOccupancySharing;
    }

    public void setGroupOccupancySharing(boolean groupOccupancySharing) {
        this.groupOccupancySharing = groupOccupancySharing;
    }

    public int getGroupLightBehavior() {
        return groupLightBehavior;
    }

    public void setGroupLightBehavior(int groupLightBehavior) {
        this.groupLightBehavior = groupLightBehavior;
    }


}

/*
 * Holds the Zigbee channel number read from the device. The field is 0 until readValues sets it.
 */
package com.example.com.fieldsdk.core.features.ecomaintenancesettings;

import com.example.com.fieldsdk.core.features.Model;

public class EcoMaintenanceSettingsModel implements Model {
    private int zigbeechannel;

    public int getZigbeechannel() {
        return zigbeechannel;
    }

    public void setZigbeechannel(int zigbeechannel) {
        this.zigbeechannel = zigbeechannel;
    }
}

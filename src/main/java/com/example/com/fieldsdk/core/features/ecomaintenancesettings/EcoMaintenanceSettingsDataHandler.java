/*
 * Fills an EcoMaintenanceSettingsModel with the Zigbee channel, read through
 * EcoMaintenanceSettingsScriptV1. readValues makes that single read and returns the same model
 * object that was given to the constructor.
 */
package com.example.com.fieldsdk.core.features.ecomaintenancesettings;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;

import java.io.IOException;

public class EcoMaintenanceSettingsDataHandler extends DataHandler {
    public EcoMaintenanceSettingsDataHandler(FeatureScript featureScript, Model model) {
        super(featureScript, model);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        // Without a script the caller gets null, not the model.
        if (featureScript == null) return null;
        EcoMaintenanceSettingsScriptV1 ecoMaintenanceSettingsScript = (EcoMaintenanceSettingsScriptV1) featureScript;
        EcoMaintenanceSettingsModel ecoMaintenanceSettingsModel = (EcoMaintenanceSettingsModel) model;
        // The channel is stored as read, with no range check.
        ecoMaintenanceSettingsModel.setZigbeechannel(ecoMaintenanceSettingsScript.readZigbeeChannel());
        return model;

    }

    /**
     * Returns the constructor's model cast to its concrete type, so it shows the result of the
     * last readValues.
     */
    public EcoMaintenanceSettingsModel getModel() {
        return (EcoMaintenanceSettingsModel) model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {

    }
}

/*
 * Copies three on/off settings between a device memory bank and an EcoControlsSystemSettingsModel,
 * using EcoControlsSystemSettingsScriptV1 for each one-byte access. readValues fills the model
 * from the device and returns it. writeValues pushes the model's current values back and reports
 * the outcome through a ProgramListener. Both methods use the script and model given to the
 * constructor, so callers edit the model between a read and a write.
 */
package com.example.com.fieldsdk.core.features.ecocontrolssystemsettings;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;

import java.io.IOException;

public class EcoControlsSystemSettingsDataHandler extends DataHandler {
    public EcoControlsSystemSettingsDataHandler(FeatureScript featureScript, Model model) {
        super(featureScript, model);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        // With no script nothing is read, and the caller gets null rather than the model.
        if (featureScript == null) return null;
        EcoControlsSystemSettingsScriptV1 ecoControlsSystemSettingsScript = (EcoControlsSystemSettingsScriptV1) featureScript;
        EcoControlsSystemSettingsModel ecoControlsSystemSettingsModel = (EcoControlsSystemSettingsModel) model;
        ecoControlsSystemSettingsModel.setSensorLed(ecoControlsSystemSettingsScript.readSensorLed());
        ecoControlsSystemSettingsModel.setOccupancyEnabled(ecoControlsSystemSettingsScript.readOccupancyEnabled());
        ecoControlsSystemSettingsModel.setDaylightBasedControl(ecoControlsSystemSettingsScript.readDaylightBasedControlEnabled());
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        // A missing script or model is reported as error code 1 instead of an exception, and
        // nothing is written.
        if (featureScript == null || model == null) {
            programListener.onError(1, "Script or Model Not Found");
            return;
        }
        EcoControlsSystemSettingsScriptV1 ecoControlsSystemSettingsScript = (EcoControlsSystemSettingsScriptV1) featureScript;
        EcoControlsSystemSettingsModel ecoControlsSystemSettingsModel = (EcoControlsSystemSettingsModel) model;
        // Each setting is a separate write. If one throws, the settings written before it stay
        // changed on the device and onSuccess is not called.
        ecoControlsSystemSettingsScript.writeSensorLed(ecoControlsSystemSettingsModel.isSensorLed());
        ecoControlsSystemSettingsScript.writeOccupancyEnabled(ecoControlsSystemSettingsModel.isOccupancyEnabled());
        ecoControlsSystemSettingsScript.writeDaylightBasedControl(ecoControlsSystemSettingsModel.isDaylightBasedControl());
        programListener.onSuccess();
    }

    public EcoControlsSystemSettingsModel getModel() {
        return (EcoControlsSystemSettingsModel) model;
    }
}

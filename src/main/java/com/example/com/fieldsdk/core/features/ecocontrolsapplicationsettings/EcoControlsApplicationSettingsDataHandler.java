/*
 * Copies six application settings between a device and its model through
 * EcoControlsApplicationSettingsScriptV1. readValues reads hold, prolong and grace time,
 * background level, occupancy mode and eco-on level into the model, and writeValues writes them
 * back in that same order. The inherited featureScript and model are downcast to those concrete
 * types. A failed range check turns into a null result on read or an onError call with code 1 on
 * write; IOException and CommunicationException are not caught and reach the caller.
 */
package com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class EcoControlsApplicationSettingsDataHandler extends DataHandler {
    public EcoControlsApplicationSettingsDataHandler(FeatureScript featureScript, Model model) {
        super(featureScript, model);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        if(featureScript!=null) {
            EcoControlsApplicationSettingsScriptV1 featureScript = (EcoControlsApplicationSettingsScriptV1) this.featureScript;
            EcoControlsApplicationSettingsModel model = (EcoControlsApplicationSettingsModel) this.model;
            // Each read sets its field before the next read runs. A range failure on occupancy
            // mode, for example, leaves hold time through background level updated in the model
            // even though null is returned.
            try {
                model.setHoldTime((featureScript.readHoldTime()));
                model.setProlongTime((featureScript.readProlongTime()));
                model.setGraceTime((featureScript.readGraceTime()));
                model.setBackgroundLevel((featureScript.readBackgroundLevel()));
                model.setOccupancyMode((featureScript.readOccupancyMode()));
                model.setEcoOnLevel((featureScript.readEcoOnLevel()));
            } catch (ValidationException e) {
                ALog.e("EasySensorDataHandler", "Read value is not in the expected range" + e);
                return null;
            }
            return model;
        } else {
            return null;
        }
    }

    @Override
    public void writeValues(ProgramListener listener) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException  {
        if(featureScript!=null && model!=null) {
            EcoControlsApplicationSettingsScriptV1 featureScript = (EcoControlsApplicationSettingsScriptV1) this.featureScript;
            EcoControlsApplicationSettingsModel model = (EcoControlsApplicationSettingsModel) this.model;
            // Each write reaches the device before the next value is checked. If eco-on level is
            // rejected, the first five settings are already written when onError is called.
            try {
                featureScript.writeHoldTime(model.getHoldTime());
                featureScript.writeProlongTime(model.getProlongTime());
                featureScript.writeGraceTime(model.getGraceTime());
                featureScript.writeBackgroundLevel(model.getBackgroundLevel());
                featureScript.writeOccupancyMode(model.getOccupancyMode());
                featureScript.writeEcoOnLevel(model.getEcoOnLevel());
            } catch (ValidationException e) {
                listener.onError(1, "write failed" + e);
                return;
            }
            // onSuccess is reached only when all six writes return without throwing.
            listener.onSuccess();

        } else {
            listener.onError(1, "Script or Model Not Found");
        }
    }

    public EcoControlsApplicationSettingsModel getModel() {
        return (EcoControlsApplicationSettingsModel) model;
    }
}

/*
 * Moves the two grouping settings between a device's memory bank and a model. readValues fills the
 * model from EcoControlsAdvancedGroupingSettingsScriptV1 reads, and writeValues pushes the model's
 * values back through the same script. Both methods downcast the inherited featureScript and model
 * fields, so the handler must be built with that script and an
 * EcoControlsAdvancedGroupingSettingsModel, or the casts throw ClassCastException. Only
 * ValidationException is handled here; IOException and CommunicationException pass to the caller.
 */
package com.example.com.fieldsdk.core.features.ecocontrolsadvancedgroupingsettings;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class EcoControlsAdvancedGroupingSettingsDataHandler extends DataHandler {
    public EcoControlsAdvancedGroupingSettingsDataHandler(FeatureScript featureScript, Model model) {
        super(featureScript, model);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        if(featureScript!=null) {
            EcoControlsAdvancedGroupingSettingsScriptV1 featureScript = (EcoControlsAdvancedGroupingSettingsScriptV1) this.featureScript;
            EcoControlsAdvancedGroupingSettingsModel model = (EcoControlsAdvancedGroupingSettingsModel) this.model;
            // Occupancy sharing is read first. If the light behavior read then fails its range
            // check, the model keeps the new sharing value, but the caller gets null instead of
            // the model.
            try {
                model.setGroupOccupancySharing((featureScript.readOccupancySharing()));
                model.setGroupLightBehavior((featureScript.readGroupLightBehavior()));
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
            EcoControlsAdvancedGroupingSettingsScriptV1 featureScript = (EcoControlsAdvancedGroupingSettingsScriptV1) this.featureScript;
            EcoControlsAdvancedGroupingSettingsModel model = (EcoControlsAdvancedGroupingSettingsModel) this.model;
            try {
                // Writes run in order, so a rejected light behavior value reports onError after
                // occupancy sharing has already been written to the device.
                featureScript.writeOccupancySharing(model.isGroupOccupancySharing());
                featureScript.writeGroupLightBehavior(model.getGroupLightBehavior());
            } catch (ValidationException e) {
                listener.onError(1, "write failed" + e);
                return;
            }
            listener.onSuccess();

        } else {
            // Both failure branches report code 1, so the listener can tell them apart only by the
            // message.
            listener.onError(1, "Script or Model Not Found");
        }
    }

    public EcoControlsAdvancedGroupingSettingsModel getModel() {
        return (EcoControlsAdvancedGroupingSettingsModel) model;
    }
}

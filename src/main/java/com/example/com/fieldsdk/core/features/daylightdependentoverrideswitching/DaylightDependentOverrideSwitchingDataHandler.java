/*
 * Moves the daylight override and switching flags between a
 * DaylightDependentOverrideSwitchingModel and the device, using a
 * DaylightDependentOverrideSwitchingScriptV1 for the memory access. readValues fills the model in
 * place and returns it. writeValues pushes both model flags to the device and reports the outcome
 * to a ProgramListener, and getModel hands back that same model object. Script and model both come
 * from the DataHandler constructor, and the casts assume those concrete types.
 */
package com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;

import java.io.IOException;

/**
 * The Class DaylightDependentOverrideSwitchingDataHandler that reads and
 * writes the DaylightDependentOverrideSwitching values.
 *
 *
 */
public class DaylightDependentOverrideSwitchingDataHandler extends DataHandler {

    /**
     * Instantiates a new daylight dependent override switching data handler.
     *
     * @param script the script
     * @param model  the model
     */
    public DaylightDependentOverrideSwitchingDataHandler(FeatureScript script, Model model) {
        super(script, model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        // Without a script nothing is read and null is returned; the model is not checked here, so
        // a null model causes a NullPointerException at the first setter.
        if (featureScript != null) {
            DaylightDependentOverrideSwitchingScriptV1 daylightDependentOverrideSwitchingScript = (DaylightDependentOverrideSwitchingScriptV1) featureScript;
            DaylightDependentOverrideSwitchingModel daylightDependentOverrideSwitchingModel = (DaylightDependentOverrideSwitchingModel) model;

            daylightDependentOverrideSwitchingModel.setDaylightOverride(daylightDependentOverrideSwitchingScript
                    .readDaylightOverride());

            daylightDependentOverrideSwitchingModel.setDaylightSwitching(daylightDependentOverrideSwitchingScript
                    .readDaylightSwitching());

            // Returns the same object the handler holds, so a later getModel call sees the values
            // just read.
            return model;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        if (featureScript != null && model != null) {
            DaylightDependentOverrideSwitchingScriptV1 daylightDependentOverrideSwitchingScript = (DaylightDependentOverrideSwitchingScriptV1) featureScript;
            DaylightDependentOverrideSwitchingModel daylightDependentOverrideSwitchingModel = (DaylightDependentOverrideSwitchingModel) model;

            // Override is written before switching; if the first write throws, the second is not
            // attempted, onSuccess is not called and the exception reaches the caller.
            daylightDependentOverrideSwitchingScript.writeDaylightOverride(daylightDependentOverrideSwitchingModel
                    .isDayLightOverride());

            daylightDependentOverrideSwitchingScript.writeDaylightSwitching(daylightDependentOverrideSwitchingModel
                    .isDayLightSwitching());
            programListener.onSuccess();
        } else {
            // Error code 1 covers both a missing script and a missing model.
            programListener.onError(1, "Script or Model Not Found");
        }
    }

    /**
     * Return the model associated with the DaylightDependentOverrideSwitching.
     */
    public DaylightDependentOverrideSwitchingModel getModel() {
        return (DaylightDependentOverrideSwitchingModel) model;
    }
}

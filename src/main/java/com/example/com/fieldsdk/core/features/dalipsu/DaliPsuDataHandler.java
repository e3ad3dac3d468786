package com.example.com.fieldsdk.core.features.dalipsu;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;

import java.io.IOException;

/**
 * The Class DaliPsuDataHandler that reads and writes the DaliPsu values.
 *
 */
public class DaliPsuDataHandler extends DataHandler {

    /**
     * Instantiates a new dali psu data handler.
     *
     * @param script the feature script
     * @param model  the Dali PSU model
     */
    public DaliPsuDataHandler(FeatureScript script, Model model) {
        super(script, model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        if (featureScript != null) {
            DaliPsuScriptV1 daliPsuScript = (DaliPsuScriptV1) featureScript;
            DaliPsuModel daliPsuModel = (DaliPsuModel) model;

            daliPsuModel.setDaliPsuEnabled(daliPsuScript.readDaliPsuEnabledValue());
            return daliPsuModel;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        if (featureScript != null && model != null) {
            ((DaliPsuScriptV1) featureScript).writeDaliPsuEnabledValue(((DaliPsuModel) model).isDaliPsuEnabled());
            programListener.onSuccess();
        } else {
            programListener.onError(1, "Script or Model Not Found");
        }
    }

    /**
     * Return the model associated with the Dali PSU.
     */
    public DaliPsuModel getModel() {
        return (DaliPsuModel) model;
    }

}

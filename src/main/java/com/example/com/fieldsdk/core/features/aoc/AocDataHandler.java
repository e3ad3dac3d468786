/*
 * Connects the aoc feature's AocScriptV1 to its AocModel. readValues makes two separate reads, the
 * mode flag and then the nominal current, and stores both in the model. writeValues hands the
 * whole model to writeAllValues, which writes mode and current in one memory write, and then
 * notifies the listener. The constructor requires an AocModel, but the field is typed Model, so
 * each use casts it.
 */
package com.example.com.fieldsdk.core.features.aoc;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureErrorMessage;
import com.example.com.fieldsdk.core.features.Model;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * Data handler class of aoc feature
 */
public class AocDataHandler extends DataHandler {

    public AocDataHandler(AocScriptV1 featureScript, AocModel featureModel) {
        super(featureScript, featureModel);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        // With a null script no read happens, and the model is returned unchanged.
        if (featureScript != null){
            AocScriptV1 aocScriptV1 = (AocScriptV1) featureScript;
            ((AocModel)model).setAocMode(aocScriptV1.readAOCEnabledValue());
            ((AocModel)model).setAocNominalCurrent(aocScriptV1.readAOCValue());
        }
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        if(featureScript !=null && model != null){
            AocScriptV1 aocScriptV1 = (AocScriptV1) featureScript;
            aocScriptV1.writeAllValues(((AocModel)model));
            // Reached only if writeAllValues returned; any exception it throws skips both
            // callbacks.
            programListener.onSuccess();
        } else {
            programListener.onError(FeatureErrorMessage.SCRIPT_ERROR,FeatureErrorMessage.SCRIPT_ERROR_MESSAGE);
        }
    }

    public AocModel getModel(){
        return (AocModel)model;
    }
}

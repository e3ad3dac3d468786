/*
 * Connects the alo feature's AloScriptV1 to its AloModel. readValues copies the device value into
 * the model, and writeValues sends the model's value to the device and then tells the listener.
 * The model is held as a plain Model and cast to AloModel on each use, so passing any other Model
 * type makes these casts throw ClassCastException.
 */
package com.example.com.fieldsdk.core.features.alo;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureErrorMessage;
import com.example.com.fieldsdk.core.features.Model;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * Data handler class of alo feature
 */
public class AloDataHandler extends DataHandler {

    public AloDataHandler(AloScriptV1 featureScript, Model featureModel) {
        super(featureScript, featureModel);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        // With a null script nothing is read, and the model is returned exactly as it was.
        if (featureScript != null){
            AloScriptV1 aloScriptV1 = (AloScriptV1) featureScript;
            ((AloModel)model).setAloValue(aloScriptV1.readAloValue());
        }
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        if(featureScript !=null && model != null){
            AloScriptV1 aloScriptV1 = (AloScriptV1) featureScript;
            aloScriptV1.writeAloValue(((AloModel)model).getAloValue());
            // onSuccess runs only after writeAloValue returns; a validation or communication
            // failure throws past it, so neither callback runs.
            programListener.onSuccess();
        } else {
            programListener.onError(FeatureErrorMessage.SCRIPT_ERROR,FeatureErrorMessage.SCRIPT_ERROR_MESSAGE);
        }
    }

    public AloModel getModel(){
        return (AloModel)model;
    }
}

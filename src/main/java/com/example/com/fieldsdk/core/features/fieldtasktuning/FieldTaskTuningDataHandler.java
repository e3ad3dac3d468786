/*
 * Moves the field task tuning value between the device and its model in both directions.
 * readValues pulls the value through the script into the model and returns the model. writeValues
 * sends the model's value back through the script and reports the outcome to a ProgramListener.
 * Both methods cast to FieldTaskTuningScriptV1 and FieldTaskTuningModel, so the handler must be
 * built with those types.
 */
package com.example.com.fieldsdk.core.features.fieldtasktuning;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class FieldTaskTuningDataHandler extends DataHandler {

    public FieldTaskTuningDataHandler(FeatureScript featureScript, Model model) {
        super(featureScript, model);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        if (featureScript != null) {
            FieldTaskTuningScriptV1 fieldTaskTuningScript = (FieldTaskTuningScriptV1) this.featureScript;
            FieldTaskTuningModel fieldTaskTuningModel = (FieldTaskTuningModel) this.model;
            fieldTaskTuningModel.setFieldTaskTuning(fieldTaskTuningScript.readFieldTaskTuning());
        } else {
            // Without a script the caller gets null rather than the model.
            return null;
        }
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        if (featureScript != null && model != null) {
            FieldTaskTuningScriptV1 fieldTaskTuningScript = (FieldTaskTuningScriptV1) this.featureScript;
            FieldTaskTuningModel fieldTaskTuningModel = (FieldTaskTuningModel) this.model;
            try {
                fieldTaskTuningScript.writeFieldTaskTuning(fieldTaskTuningModel.getFieldTaskTuning());
            } catch (ValidationException e) {
                programListener.onError(1,"write failed"+e);
                return;
            }
            programListener.onSuccess();
        } else {
            // A missing script or model also reports code 1, with a different message.
            programListener.onError(1,"Script or Model Not Found");
        }
    }

    public FieldTaskTuningModel getModel() {
        return (FieldTaskTuningModel) this.model;
    }
}

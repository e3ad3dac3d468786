/*
 * Exposes the OWP enable flag as a read-only feature. readValues asks the script for the flag,
 * stores it on the model and returns that same model instance; with no script, the model comes
 * back unchanged. Writing is not offered, and getModel returns the model cast to OwpEnableModel.
 */
package com.example.com.fieldsdk.core.features.owpenable;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.WriteNotSupported;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.Model;

import java.io.IOException;

public class OwpEnableDataHandler extends DataHandler {

    public OwpEnableDataHandler(OwpEnableScriptV1 owpEnableScript, OwpEnableModel owpEnableModel) {
        super(owpEnableScript, owpEnableModel);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
        if (featureScript != null) {
            OwpEnableScriptV1 owpEnableScript = (OwpEnableScriptV1) featureScript;
            OwpEnableModel owpEnableModel = (OwpEnableModel) model;
            owpEnableModel.setOwpEnabled(owpEnableScript.readOwpEnabledValue());
        }
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException {
        // Always throws WriteNotSupported, so the listener is never called.
        throw new WriteNotSupported();
    }

    public OwpEnableModel getModel() {
        return (OwpEnableModel) model;
    }
}

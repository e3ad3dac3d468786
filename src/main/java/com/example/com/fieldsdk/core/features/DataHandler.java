/*
 * Base for a feature handler, which pairs a FeatureScript that reads and writes device memory with
 * a Model that holds the values. readValues fills the model from the device and returns it.
 * writeValues pushes the model to the device and reports through the ProgramListener. Both fields
 * are final but may be null, and subclasses check for null before use.
 */
package com.example.com.fieldsdk.core.features;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public abstract class DataHandler {
    protected final FeatureScript featureScript;
    protected final Model model;

    public DataHandler(FeatureScript featureScript, Model featureModel){
        this.featureScript = featureScript;
        model = featureModel;
    }

    public abstract Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException;

    public abstract void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException;
}

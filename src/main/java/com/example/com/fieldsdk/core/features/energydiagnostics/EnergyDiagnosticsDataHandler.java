/*
 * Fills an EnergyDiagnosticsModel from the energy diagnostics memory bank through
 * EnergyDiagnosticsScriptV1. The data is read-only, so any write is refused with
 * WriteNotSupported. The constructor takes the concrete script and model types, so the casts in
 * readValues match what was passed in.
 */
package com.example.com.fieldsdk.core.features.energydiagnostics;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.WriteNotSupported;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.Model;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class EnergyDiagnosticsDataHandler extends DataHandler {

    public EnergyDiagnosticsDataHandler(EnergyDiagnosticsScriptV1 featureScript, EnergyDiagnosticsModel model) {
        super(featureScript, model);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        // A null script leaves the model unchanged and returns it, unlike the eco handlers, which
        // return null in that case.
        if (featureScript != null) {
            EnergyDiagnosticsScriptV1 energyDiagnosticsScript = (EnergyDiagnosticsScriptV1) featureScript;
            EnergyDiagnosticsModel energyDiagnosticsModel = (EnergyDiagnosticsModel) model;
            // There are four separate reads. The readout status is stored alongside the values
            // rather than checked first, so callers use isReadoutStatus to decide whether the
            // other values are valid.
            energyDiagnosticsModel.setLampOnTime(energyDiagnosticsScript.readLampOnTimeValue());
            energyDiagnosticsModel.setReadoutStatus(energyDiagnosticsScript.readReadoutStatusValue());
            energyDiagnosticsModel.setSystemOnTime(energyDiagnosticsScript.readSystemOnTimeValue());
            energyDiagnosticsModel.setSystemStartCounter(energyDiagnosticsScript.readSystemStartCounterValue());
        }
        return model;
    }

    @Override
    public void writeValues(ProgramListener states) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException {
        // This is thrown on every call, whatever listener is passed.
        throw new WriteNotSupported();
    }

    public EnergyDiagnosticsModel getModel() {
        return (EnergyDiagnosticsModel) model;
    }
}

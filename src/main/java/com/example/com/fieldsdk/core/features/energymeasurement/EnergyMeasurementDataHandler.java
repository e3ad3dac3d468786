/*
 * Reads energy measurement values from a device through the script and stores them on the shared
 * model, making this a read-only feature. readValues runs three separate script reads, passes each
 * result straight to a model setter, then returns that same model instance. writeValues refuses
 * every write, and getModel logs the model and returns it cast to the concrete type.
 */
package com.example.com.fieldsdk.core.features.energymeasurement;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.WriteNotSupported;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class EnergyMeasurementDataHandler extends DataHandler {

    private static final String TAG = "EnergyMeasurementDataHandler";

    public EnergyMeasurementDataHandler(EnergyMeasurementScriptV1 energyMeasurementScript, EnergyMeasurementModel energyReportingModel) {
        super(energyMeasurementScript, energyReportingModel);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        // With no script, the model comes back untouched and keeps whatever values it held before.
        if (featureScript != null) {
            EnergyMeasurementScriptV1 energyMeasurementScript = (EnergyMeasurementScriptV1) featureScript;
            EnergyMeasurementModel energyReportingModel = (EnergyMeasurementModel) model;
            // Each setter runs as soon as its read returns. An exception from a later read
            // therefore leaves the earlier fields updated while the remaining ones keep older
            // values.
            energyReportingModel.setEnergyConsumedTotal(energyMeasurementScript.readEnergyConsumedValue());
            energyReportingModel.setEnergyConsumedUnit(energyMeasurementScript.readEnergyConsumedUnitValue());
            energyReportingModel.setReadoutStatusMeasurement(energyMeasurementScript.readReadoutStatusMeasurementValue());
        }
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException {
        // Always throws, so the listener is never called.
        throw new WriteNotSupported();
    }

    public EnergyMeasurementModel getModel() {
        ALog.e("EnergyMeasurementDataHandler","getModelEnergyMeasurementModel= "+model);
        return (EnergyMeasurementModel) model;
    }
}

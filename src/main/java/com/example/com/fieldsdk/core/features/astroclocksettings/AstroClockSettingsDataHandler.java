/*
 * Moves the astro clock settings between a device and an AstroClockSettingsModel through an
 * AstroClockSettingsScriptV2. readValues asks the script for the switching flag and then the
 * elevation offset, stores both in the shared model and returns it. writeValues sends the model's
 * two values back in the same order and then reports to the given ProgramListener. Both methods
 * cast the inherited featureScript and model fields, so the handler must be built with a V2 script
 * and an AstroClockSettingsModel.
 */
package com.example.com.fieldsdk.core.features.astroclocksettings;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * DataHandler class for Astro Clock Settings that provides method readValues(), writeValues().
 */
public class AstroClockSettingsDataHandler extends DataHandler {
    private static final String TAG = "AstroClockSettingsDataHandler";

    /**
     * Constructor to initialize the required properties.
     *
     * @param featureScript instance for {@link AstroClockSettingsScriptV2}.
     * @param model         instance for {@link AstroClockSettingsModel}.
     */
    public AstroClockSettingsDataHandler(AstroClockSettingsScriptV2 featureScript, AstroClockSettingsModel model) {
        super(featureScript, model);
    }

    /**
     * When featureScript is null no device read happens, the model is returned unchanged, and the
     * log line still calls model.toString().
     */
    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        if (featureScript != null) {
            AstroClockSettingsScriptV2 astroScript = (AstroClockSettingsScriptV2) featureScript;
            AstroClockSettingsModel astroClockModel = (AstroClockSettingsModel) model;
            astroClockModel.setAstroClockSwitchingEnabled(astroScript.readAstroClockSwitchingEnabledValue());
            // The V2 script reads two bytes here and checks the combined value against -4000..4000
            // before returning it; by this point the switching flag is already stored in the
            // model.
            astroClockModel.setElevationAngleOffset(astroScript.readElevationOffsetAngle());
        }
        ALog.i(TAG, "readValues = " + model.toString());
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        // Both the script and the model must be present, otherwise nothing is written and the
        // listener gets error code 1. The listener is used in either branch, so it must not be
        // null.
        if (this.featureScript != null && model != null) {
            AstroClockSettingsScriptV2 astroScript = (AstroClockSettingsScriptV2) featureScript;
            AstroClockSettingsModel astroClockModel = (AstroClockSettingsModel) model;

            astroScript.writeAstroClockSwitchingEnabledValue(astroClockModel.isAstroClockSwitchingEnabled());
            astroScript.writeElevationAngleOffset(astroClockModel.getElevationAngleOffset());
            // Reached only when both writes returned. An exception from either write propagates
            // with no listener callback, and if the offset write fails the switching flag has
            // already been written.
            programListener.onSuccess();
            ALog.i(TAG, "writeValues = " + model.toString());
        } else {
            programListener.onError(1, "Script or Model Not Found");
        }
    }

    public AstroClockSettingsModel getModel() {
        return (AstroClockSettingsModel) model;
    }

}

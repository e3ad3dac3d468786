/*
 * Programs a luminaire's output from a lumen-based profile. writeFeature picks the AOC, DALI PSU
 * and ALO handlers out of the list, converts the profile lumen to milliampere, and starts a chain
 * of asynchronous writes. With an ALO handler the target is written as a percentage of the AOC
 * model's nominal current; otherwise it is written as the AOC nominal current itself. On success,
 * either write hands on to the DALI PSU write, and the last step in the chain reports the status
 * to the activity.
 */
package com.philips.simpleset.controllers.program;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.alo.AloDataHandler;
import com.example.com.fieldsdk.core.features.alo.AloModel;
import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.example.com.fieldsdk.core.features.aoc.AocModel;
import com.example.com.fieldsdk.core.features.dalipsu.DaliPsuDataHandler;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.LumenAmpereConversion;
import com.philips.simpleset.business.persistenceduplication.LumenLevelDaliPsuProfile;
import com.philips.simpleset.business.persistenceduplication.ProfileMismatchException;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.StatusHelper;

import java.io.IOException;
import java.util.List;

public class LumenSelectProgramController extends ProgramController {

    /**
     * Built from the profile's luminaire type on each writeFeature call, and used by writeAoc to
     * turn lumen into milliampere.
     */
    private LumenAmpereConversion conversion;

    public LumenSelectProgramController(ScanDeviceActivity activity) {
        super(activity);
    }

    @Override
    protected void writeFeature(List<DataHandler> dataHandlers)
            throws CommunicationException, UnsupportedMemoryBankVersionException, ProfileMismatchException,
            ValidationException, IOException {
        // The global profile is cast without a check, so a profile of another type throws
        // ClassCastException, which the base class reports as PROGRAMMING_UNSUCCESSFUL.
        LumenLevelDaliPsuProfile profile = (LumenLevelDaliPsuProfile) NfcAppApplication.getProfile();
        AocDataHandler aocDataHandler = null;
        DaliPsuDataHandler daliPsuDataHandler = null;
        AloDataHandler aloDataHandler = null;
        // If the list holds several handlers of one type, the last one wins, because each match
        // overwrites the variable.
        for (DataHandler handler : dataHandlers){
            if (handler instanceof AocDataHandler) {
                aocDataHandler = (AocDataHandler) handler;
            } else if (handler instanceof DaliPsuDataHandler) {
                daliPsuDataHandler = (DaliPsuDataHandler) handler;
                // The DALI PSU enable flag is copied into the model before any write, so
                // programWithDaliPsuHandler later only has to write it.
                daliPsuDataHandler.getModel().setDaliPsuEnabled(profile.isDaliPsuEnabled());
            } else if (handler instanceof AloDataHandler) {
                aloDataHandler = (AloDataHandler) handler;
            }
        }
        // A list with none of the three handler types does not fit this profile, and the base
        // class turns the exception into PROGRAMMING_PROFILE_MISMATCH.
        if (aocDataHandler == null && daliPsuDataHandler == null && aloDataHandler == null){
            throw new ProfileMismatchException();
        }
        conversion = new LumenAmpereConversion(profile.getLuminaireType());

        // Writing starts only from this branch: with no AOC handler, neither the ALO nor the DALI
        // PSU handler is written, and no status is set here.
        if (aocDataHandler != null){
            final AocModel aocModel = aocDataHandler.getModel();
            // When both AOC and ALO handlers exist, the AOC model is only read for its nominal
            // current and is not written.
            if(aloDataHandler != null ) {
                writeAlo(aloDataHandler, profile, daliPsuDataHandler, aocModel.getAocNominalCurrent());
            } else {
                writeAoc(aocModel, aocDataHandler, profile, daliPsuDataHandler);
            }
        }
    }

    private void writeAlo(final AloDataHandler aloDataHandler, final LumenLevelDaliPsuProfile profile,
                          final DaliPsuDataHandler daliPsuDataHandler, final int aocNominalCurrent) throws IOException,
            CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, ProfileMismatchException {
        AloModel model = aloDataHandler.getModel();

        double requiredCurrentTimes100 = 100 * new LumenAmpereConversion(profile.getLuminaireType()).lumenToMilliAmpere(profile.getLumen()); // *100 to get a percentage of the nominal current
        double nominalCurrent = aocNominalCurrent;
        // Worked example: 350 mA from the profile gives 35000, and with a nominal current of 500
        // mA that is 35000 / 500 = 70, so the ALO value is 70 percent.
        int accurateAloValue = (int) Math.round( requiredCurrentTimes100 / nominalCurrent);
        // A required current above the nominal one, for example 600 mA against 500 mA giving 120,
        // is logged and rejected as a profile mismatch before anything is written.
        if (accurateAloValue > 100 ){
            ALog.e("ProgramController", "ALO value greater then 100 (AloValue: " + String.valueOf(accurateAloValue) + ")" );
            throw new ProfileMismatchException();
        }
        model.setAloValue(accurateAloValue);

        aloDataHandler.writeValues(new ProgramListener() {
            @Override
            public void onSuccess() throws IOException, CommunicationException, UnsupportedMemoryBankVersionException {
                // Without a DALI PSU handler the ALO write is the last step, so success is shown
                // at once.
                if ( daliPsuDataHandler == null ) {
                    activity.showStatus(StatusHelper.Status.PROGRAMMING_SUCCESSFUL);
                } else {
                    programWithDaliPsuHandler(daliPsuDataHandler);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
                activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
        });
    }

    /**
     * Writes the converted current as the AOC nominal current, then goes on to
     * programWithDaliPsuHandler, which itself reports success when there is no DALI PSU handler.
     */
    private void writeAoc(AocModel aocModel, AocDataHandler aocDataHandler,
                          final LumenLevelDaliPsuProfile profile, final DaliPsuDataHandler daliPsuDataHandler) throws IOException,
            CommunicationException, UnsupportedMemoryBankVersionException, ValidationException {
        aocModel.setAocNominalCurrent(conversion.lumenToMilliAmpere(profile.getLumen()));

        aocDataHandler.writeValues(new ProgramListener() {
            @Override
            public void onSuccess() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
                LumenSelectProgramController.this.programWithDaliPsuHandler(daliPsuDataHandler);
            }

            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
                LumenSelectProgramController.this.activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
        });
    }

    /**
     * Final step of both chains; a null handler means nothing is left to write, so success is
     * shown directly.
     */
    private void programWithDaliPsuHandler(DaliPsuDataHandler daliPsuDataHandler) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException  {
        if(daliPsuDataHandler == null) {
            activity.showStatus(StatusHelper.Status.PROGRAMMING_SUCCESSFUL);
            return;
        }
        daliPsuDataHandler.writeValues(new ProgramListener() {
            @Override
            public void onSuccess() throws IOException {
                LumenSelectProgramController.this.activity.showStatus(StatusHelper.Status.PROGRAMMING_SUCCESSFUL);
            }

            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
                LumenSelectProgramController.this.activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
        });
    }
}

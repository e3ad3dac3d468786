/*
 * Programs the AOC nominal current of a TLED combination. writeFeature finds the AOC handler,
 * checks that the device's product 12NC matches the profile's, puts the profile's AOC value into
 * the model and writes it asynchronously. On success, the range check in ProgramDriverController
 * runs before success is shown.
 */
package com.philips.simpleset.controllers.program;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.example.com.fieldsdk.core.features.aoc.AocModel;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.ProfileMismatchException;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.util.StatusHelper;

import java.io.IOException;
import java.util.List;

public class TLEDProgramController extends ProgramController {

    public TLEDProgramController(ScanDeviceActivity activity) {
        super(activity);
    }

    /**
     * Sets the AOC value from the driver-led combination stored in the profile.
     *
     * @param dataHandlers
     * @throws CommunicationException
     * @throws UnsupportedMemoryBankVersionException
     * @throws ProfileMismatchException
     * @throws ValidationException
     */
    @Override
    protected void writeFeature(List<DataHandler> dataHandlers) throws CommunicationException, UnsupportedMemoryBankVersionException, ProfileMismatchException, ValidationException, IOException {

        // Only the first AOC handler in the list is used, because the loop stops at it.
        AocDataHandler dataHandler = null;
        for (DataHandler handler : dataHandlers) {
            if (handler instanceof AocDataHandler) {
                dataHandler = (AocDataHandler) handler;
                break;
            }
        }
        // Without an AOC handler, the base class reports PROGRAMMING_PROFILE_MISMATCH.
        if (dataHandler == null) {
            throw new ProfileMismatchException();
        }

        final AocModel model = dataHandler.getModel();
        TledProfile profile = (TledProfile) NfcAppApplication.getProfile();
        // The device's 12NC is read first; with no device connected, read12NCBeforeWrite throws
        // CommunicationException, which the base class shows as PROGRAMMING_UNSUCCESSFUL.
        if (profile != null) {

            // reading 12nc number before writing it on sensor.
            final String nc12 = read12NCBeforeWrite();
            ALog.e(TAG, "Reading current 12NC before writing:" + nc12);

            //Mismatch Check: 12NC on the Sensor and driver-led combination
            if (!nc12.equals(profile.getIdProduct12NC())) {
                // A device whose 12NC differs from the profile's is not written at all: the user
                // sees a profile mismatch and writeFeature returns normally.
                activity.showStatus(StatusHelper.Status.PROGRAMMING_PROFILE_MISMATCH);
                return;
            }
            // The AOC value is set only after the 12NC check has passed.
            model.setAocNominalCurrent(profile.getAocValue());

            // start program for real
            final AocDataHandler finalDataHandler = dataHandler;
            ProgramListener programListener = new ProgramListener() {

                @Override
                public void onSuccess() throws IOException {

                    ALog.e(TAG, "Programmed Successfully");
                    // The range check only logs, so success is shown even when the written AOC
                    // value lies outside the device's range.
                    new ProgramDriverController().validateDriverDetails();
                    activity.showStatus(StatusHelper.Status.PROGRAMMING_SUCCESSFUL);
                }

                @Override
                public void onError(int errorCode, String errorMessage) throws IOException {
                    ALog.e(TAG, "Error in programming");
                    activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
                }
            };
            finalDataHandler.writeValues(programListener);
        } else {
            activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
        }
    }

}

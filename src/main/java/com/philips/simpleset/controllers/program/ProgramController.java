package com.philips.simpleset.controllers.program;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.ProfileMismatchException;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.StatusHelper;

import java.io.IOException;
import java.util.List;

/**
 * Base for feature controllers: subclasses write values and report the outcome through the
 * activity's status.
 */
public abstract class ProgramController {

    ScanDeviceActivity activity;
    static final String TAG = "ProgramController";

    /**
     * Main program method used by all controllers; writes the feature
     * and maps exceptions to a status shown to the user.
     * @param dataHandlers corresponding DataHandlers of the features supported by this controller
     */
    public void programProfile(List<DataHandler> dataHandlers) {

        // A null list means the device supplied no handlers for this feature.
        if( dataHandlers == null ){
            activity.showStatus(StatusHelper.Status.PROGRAMMING_DEVICE_MISMATCH);
            return;
        }

        try{
        // Only exceptions thrown synchronously are caught here; failures reported later through
        // ProgramListener.onError are shown by each listener.
        writeFeature(dataHandlers);
        }
        catch (CommunicationException e){
            ALog.e(TAG, "Communication Issue while programming device.",e);

            activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
        }
        catch (UnsupportedMemoryBankVersionException e){
            ALog.e(TAG, "Unsupported Memory bank:" + e);
            activity.showStatus(StatusHelper.Status.PROGRAMMING_DEVICE_MISMATCH);
        }
        catch (ProfileMismatchException e){
            ALog.e(TAG, "ProfileMismatchException :" + e);
            activity.showStatus(StatusHelper.Status.PROGRAMMING_PROFILE_MISMATCH);
        }
        catch (Exception e) {
            ALog.e(TAG, "NFC Write Issue:" + e);
            activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
        }
    }

    /**
     * Writes the profile values of the feature through the given DataHandlers.
     * @param dataHandlers corresponding DataHandlers of the features supported by this controller
     */
    protected abstract void writeFeature(List<DataHandler> dataHandlers)
            throws CommunicationException, UnsupportedMemoryBankVersionException, ProfileMismatchException,
            ValidationException, IOException;

    public ProgramController(ScanDeviceActivity activity){
        this.activity = activity;
    }

    /**
     * Wrapper for getProduct12NC of DeviceProperties of the connected device.
     * throws CommunicationException when no device is connected
     * @return the product 12NC
     */
    protected String read12NCBeforeWrite() throws CommunicationException {

        Device device = NfcAppApplication.getDevice();
        if (device != null) {
            String product12NC = device.getProperties().getProduct12NC();
            return product12NC;
        }
        throw new CommunicationException();
    }
}

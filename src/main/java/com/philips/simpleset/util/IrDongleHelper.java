package com.philips.simpleset.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.example.com.fieldsdk.communication.Communicator;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.controllers.ir.IrDongleUtils;

/**
 * Gets the IR transmitter of an IR screen ready: the phone's own blaster when it has one, else the
 * audio dongle in the headset jack. Starts SystemState, which the screen stops in onStop.
 */
public class IrDongleHelper {

    /**
     * As the IR dashboard does: a phone without blaster switches IR to the dongle and asks for
     * it until it is plugged in.
     */
    public void checkForDongle(Activity activity) {
        // SystemState is started before any check, and the screen stops it again in onStop.
        SystemState.initState(activity);
        if (!hasIrEmitter(activity)) {
            // Switches IR communication to the dongle for the whole app, using the application
            // context rather than the activity.
            Communicator.setup(Communicator.IR_COMMUNICATION, NfcAppApplication.getAppContext(), Communicator.IrCommunicationType.DONGLE);
            new IrDongleUtils(activity).irDongleReadyToUse();
        }
    }

    /**
     * Before a command: the dongle goes first when plugged in, so its direction is checked;
     * without dongle and blaster the user is asked to plug the dongle in.
     */
    public void checkForDongleBeforeSendingCommand(Activity activity) {
        SystemState.initState(activity);
        // The headset is checked first, so a plugged-in dongle is used even on phones that have a
        // blaster.
        if (SystemState.isHeadsetConnected() || !hasIrEmitter(activity)) {
            new IrDongleUtils(activity).irDongleReadyToUse();
        }
    }

    private boolean hasIrEmitter(Activity activity) {
        ConsumerIrManager irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
        // A device without the IR service counts as having no blaster.
        return irManager != null && irManager.hasIrEmitter();
    }
}

package com.philips.simpleset.util;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.example.com.fieldsdk.communication.Communicator;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.ir.IrDongleUtils;

/**
 * Helper class created to simply get the Communication Object irrespective of lednet IR App and easyair industry IR app.
 * this avoids code duplication in the App.
 */

public class CommunicationHelper {

    private Context context;
    private SimpleSetCommunication simpleSetCommunication;

    public CommunicationHelper(final Context context) {
        this.context = context;
        simpleSetCommunication = null;
    }

    /**
     * Method to return the IR Communication object based on the type of IR communication type
     * If both the IR are connected then dongle - IR will be given priority.
     *
     * @return SimpleSetCommunication object
     */
    public SimpleSetCommunication getIRCommunicationForApp() {

        IrDongleUtils irDongleUtils = new IrDongleUtils(context);

        // A connected headset jack means the dongle is used. SNH_200 accepts only the dongle and
        // never falls back to the built-in blaster.
        if (SystemState.isHeadsetConnected()) {
            simpleSetCommunication = Communicator.setup(2, context, Communicator.IrCommunicationType.DONGLE);
        } else if (NfcAppApplication.getSNSType() == SNSType.SNH_200) {
            irDongleUtils.showIrErrorDialog(context.getString(R.string.dongle_not_connected));
        } else {
            // The built-in IR emitter is used only when the service exists and reports that an
            // emitter is present.
            ConsumerIrManager irManager = ((ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE));
            if (irManager != null && irManager.hasIrEmitter()) {
                simpleSetCommunication = Communicator.setup(2, context, Communicator.IrCommunicationType.BLASTER);
            } else {
                irDongleUtils.showIrErrorDialog(context.getString(R.string.dongle_not_connected));
            }
        }

        // Returns null after an error dialog on the first call. The field is never cleared, so a
        // later failing call returns the earlier object.
        return simpleSetCommunication;
    }
}

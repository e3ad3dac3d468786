/*
 * Checks whether the IR dongle is available, treating it as ready when SystemState reports a
 * headset connected, and guides the user through an error dialog when it is not. The listener
 * variant stores a DialogListener in a field, so each later path that ends the flow (success, the
 * cancel button, or a cancel such as the back key) calls onDismiss on it. The dialog's done button
 * reruns the check, so the user can plug the dongle in and retry, and a failed retry opens a fresh
 * dialog. A separate one-button dialog reports that the volume was not modified.
 */
package com.philips.simpleset.controllers.ir;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class IrDongleUtils {

    private final Context context;
    /**
     * Set only by irDongleReadyToUse(DialogListener) and kept afterwards, so it is also notified
     * by later calls of the no-argument check.
     */
    private DialogListener dialogListener;

    public IrDongleUtils(Context context) {
        this.context = context;
    }

    /**
     * When connected, it may show the direction toast, notifies the listener and returns true.
     * Otherwise it shows the error dialog and returns false, or shows nothing if context is null.
     */
    public boolean irDongleReadyToUse() {
        if (SystemState.isHeadsetConnected()) {
            checkPhoneDirection();

			if(dialogListener != null)
				dialogListener.onDismiss();

            return true;
        } else {
            if (context != null) {
                showIrErrorDialog(context.getString(R.string.dongle_not_connected));
            }

            return false;
        }
    }

    /**
     * Inform user if phone is not properly pointed
     */
    public void checkPhoneDirection() {
        // The warning appears only when the phone-direction preference is on and the phone is not
        // pointed upward.
        if (NfcAppApplication.getPreferences().getPhoneDirectionPreference()) {
            if (!SystemState.isPhonePointedUpward()) {
                // The text passes through RegionalDifferenceTextInterpreter with the app internal
                // version preference, so its wording depends on that setting.
                if (context != null)
                    Toast.makeText(context, RegionalDifferenceTextInterpreter.interpretText(
                            NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
                            context.getString(R.string.phone_not_pointed_correctly)),
                            Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The listener is stored before the check runs, so onDismiss fires at once on success, or
     * later when the error dialog ends.
     */
    public void irDongleReadyToUse(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        irDongleReadyToUse();
    }

    /**
     * No dialog can be built without a context, so the call does nothing.
     */
    public void showIrErrorDialog(final String message) {
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewDialog = inflater.inflate(R.layout.error_dialog_ir, null);

        builder.setView(viewDialog);
        final AlertDialog alertDialog = builder.create();

        PhilipsTextView errorMesage = (PhilipsTextView) viewDialog.findViewById(R.id.error_dialog_message);
        errorMesage.setText(message);

        PhilipsButton cancelButton = (PhilipsButton) viewDialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
					if(dialogListener != null)
						dialogListener.onDismiss();
                }
            }
        });

        PhilipsButton doneButton = (PhilipsButton) viewDialog.findViewById(R.id.done_button);
        // Done dismisses the current dialog before rerunning the whole check, so dialogs do not
        // stack. If the dongle is still missing, a new dialog takes its place.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    irDongleReadyToUse();
                }
            }
        });
		// A cancel bypasses both buttons, so this handler makes sure the listener still learns
		// that the flow ended.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if(dialogListener != null)
					dialogListener.onDismiss();
			}
		});

        alertDialog.show();
    }

    /**
     * Shows the message with a single button that only closes the dialog; no listener is notified.
     */
    public void showVolumeNotModifiedDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewDialog = inflater.inflate(R.layout.error_dialog, null);

        builder.setView(viewDialog);
        final AlertDialog alertDialog = builder.create();

        PhilipsTextView errorMesage = (PhilipsTextView) viewDialog.findViewById(R.id.error_dialog_message);
        errorMesage.setText(message);

        PhilipsButton cancelButton = (PhilipsButton) viewDialog.findViewById(R.id.error_dialog_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Callback for the end of a readiness flow, whether the dongle was found or the user closed
     * the error dialog.
     */
    public interface DialogListener {
        void onDismiss();
    }
}

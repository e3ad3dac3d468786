/*
 * Screen for adding a fixture over infrared. The add button sends an ADD command through the IR
 * communication obtained from CommunicationHelper, and the done button opens IRCheckActivity for a
 * new group. Titles and subtitle go through the regional text interpreter using the
 * internal-version preference. Both buttons share one click listener that dispatches on view id.
 * Failing to get or use the IR link shows an error toast, while a volume-not-modified exception is
 * only logged.
 */
package com.philips.simpleset.gui.activities.smarttledapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.IRCheckActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class AddSmartTledActivity extends BaseActivity {

    private static final String IR_ADD_SMART_TLED = "ir_add_smart_tled";

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;

    private static final String TAG = AddSmartTledActivity.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_smart_tled);

        initializeViews();
        setActionBarSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_ADD_SMART_TLED);
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        final PhilipsButton addButton = (PhilipsButton) findViewById(R.id.buttonAddSmartTled);

        // The listener field is assigned during construction, before onCreate runs, so it is
        // already non-null here.
        addButton.setOnClickListener(onClickListener);

        final PhilipsButton buttonDone = (PhilipsButton) findViewById(R.id.buttonDone);

        final PhilipsTextView subTitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);

        // Button text and action bar title come from the same string resource through the same
        // interpreter, so they match.
        final String buttonText = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.add_smart_tled_title));
        addButton.setText(buttonText);

        final String subTitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.add_smart_tled_subtitle));
        // The interpreted subtitle is then parsed as HTML so its markup renders.
        subTitleTextView.setText(Html.fromHtml(subTitle));

        buttonDone.setOnClickListener(onClickListener);

    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        final String actionBarTitleText = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.add_smart_tled_title));
        actionBarTitle.setText(actionBarTitleText);
    }

    /**
     * Ids other than the two handled fall through the switch with no effect.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonAddSmartTled:
                    addSmartTled();
                    break;
                case R.id.buttonDone:
                    Intent startingActivityIntent = new Intent(AddSmartTledActivity.this, IRCheckActivity.class);
                    startingActivityIntent.putExtra("StartingActivity", 13);
                    // Existing Group is sent explicitly as false here, whereas the add-sensor
                    // screen omits it for a new group.
                    startingActivityIntent.putExtra("Existing Group", false);

                    startActivity(startingActivityIntent);
                    break;

            }

        }
    };
    private void addSmartTled() {

        try {
            // The interaction is recorded before any communication, so it is counted even when
            // sending fails.
            tracker.trackUserInteraction("add_smart_tled",
                    IR_ADD_SMART_TLED);
            // The helper can return null, which is handled below with an error toast instead of a
            // send.
            final SimpleSetCommunication irCommunication = new CommunicationHelper(
                    AddSmartTledActivity.this)
                    .getIRCommunicationForApp();

            if (irCommunication != null) {
                ALog.d(TAG, "Add Smart TLED Command Sent");
                // ADD is sent with argument 0; this call can throw either exception caught below.
                irCommunication.sendCommand(IrCommandType.ADD, 0);
            } else {
                Toast.makeText(AddSmartTledActivity.this, getString(R.string.ir_error),
                        Toast.LENGTH_LONG).show();
            }

        } catch (CommunicationException e) {
            // A failed send is logged and shown with the same error toast as a missing IR link.
            ALog.d(TAG, "Communication Exception while Adding fixture to the group: " + e);
            Toast.makeText(AddSmartTledActivity.this, getString(R.string.ir_error),
                    Toast.LENGTH_LONG).show();
        } catch (VolumeNotModifiedException volumeNotModified) {
            // This case is only logged, with no toast, so the user sees no message.
            ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + volumeNotModified);
        }
    }
}

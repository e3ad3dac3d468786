/*
 * Shows a screen that sends a network channel-change command over IR, or lets the user cancel back
 * to MainActivity. The layout and subtitle depend on whether the current sub-app is the industry
 * IR app. Both buttons share one onClick, which picks the action by view id. A successful send
 * opens IRCheckActivity. A failed send shows a toast or a volume dialog and turns the buttons back
 * on, and onResume turns them on again each time the screen comes back.
 */
package com.philips.simpleset.gui.activities.irapp;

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
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class ChannelChangeActivity extends BaseActivity implements View.OnClickListener {

    private static final String IR_CHANGE_CHANNEL = "ir_change_Channel";
    private static final String TAG = "ChannelChangeActivity";

    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;
    private PhilipsButton channelChangeBtn;
    private PhilipsButton cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubAppType appType = NfcAppApplication.getCurrentSubAppType();
        // The industry IR app gets its own layout. Both layouts must hold the view ids looked up
        // in initializeViews, or those casts and calls fail.
        if (appType == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            setContentView(R.layout.activity_industry_ir_change_channel);
        } else {
            setContentView(R.layout.activity_ir_change_channel);
        }
        initializeViews();
        setActionBarSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns both buttons back on each time the screen returns. changeChannel leaves the change
        // button off after a successful send, and cancel turns both off.
        enableOrDisableChannelChangeAndCancel(true);
        NfcAppApplication.getTracker().trackPageVisit(IR_CHANGE_CHANNEL);
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        channelChangeBtn = (PhilipsButton) findViewById(R.id.buttonChangeChannel);
        cancelBtn = (PhilipsButton) findViewById(R.id.buttonCancel);
        cancelBtn.setOnClickListener(this);
        PhilipsTextView subtitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        channelChangeBtn.setOnClickListener(this);

        SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
        if (subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            // The industry subtitle is HTML markup drawn through Html.fromHtml. Other sub-apps
            // pass their text through RegionalDifferenceTextInterpreter, using the internal
            // version preference.
            subtitle.setText(Html.fromHtml(getString(R.string.industry_ir_channel_change_subtitle)));
        } else {
            boolean appVersionPreference = NfcAppApplication.getPreferences().getAppInternalVersionPreference();
            subtitle.setText(RegionalDifferenceTextInterpreter.interpretText(appVersionPreference, getString(R.string.channel_change_subtitle)));
        }
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.channel_change_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCancel:
                // Turning both buttons off first stops a second tap while the screen is closing.
                enableOrDisableChannelChangeAndCancel(false);
                NfcAppApplication.getTracker().trackUserInteraction(IR_CHANGE_CHANNEL, "cancel_button");
                Intent mainController = new Intent(this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity is brought forward and
                // the activities above it are removed; the EXIT extra is passed along with it.
                mainController.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainController.putExtra("EXIT", true);
                startActivity(mainController);
                // Removes this screen so Back does not return to it.
                finish();
                break;
            case R.id.buttonChangeChannel:
                NfcAppApplication.getTracker().trackUserInteraction(IR_CHANGE_CHANNEL, "change_channel_button");
                changeChannel();
                break;
            default:
                break;
        }
    }

    private void changeChannel() {
        try {
            // The helper may return null when there is no IR communication; that case only shows a
            // toast and leaves the buttons on.
            SimpleSetCommunication simpleSetCommunication = new CommunicationHelper(this).getIRCommunicationForApp();
            if (simpleSetCommunication != null) {
                // Turned off before sending so repeated taps do not send the command again. After
                // a send it stays off until onResume.
                channelChangeBtn.setEnabled(false);
                ALog.d(TAG, "Channel Change Command Sent");
                simpleSetCommunication.sendCommand(IrCommandType.NW_CHANNEL_CHANGE);
                // IRCheckActivity opens only if sendCommand returns without throwing.
                Intent sendChangeIntent = new Intent(this, IRCheckActivity.class);
                sendChangeIntent.putExtra("StartingActivity", 6);
                startActivity(sendChangeIntent);
            } else {
                Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            }

        } catch (CommunicationException e) {
            Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            ALog.d(TAG, "Communication Exception While Creating Group :" + e);
            // Each failure path turns both buttons back on so the user can try again.
            enableOrDisableChannelChangeAndCancel(true);
        } catch (VolumeNotModifiedException e) {
            ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
            IrDongleUtils irDongleUtils = new IrDongleUtils(this);
            irDongleUtils.showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
            enableOrDisableChannelChangeAndCancel(true);
        }
    }

    /**
     * The null check covers calls made before initializeViews has assigned the buttons; in that
     * case it does nothing.
     */
    private void enableOrDisableChannelChangeAndCancel(boolean enable) {
        if ((channelChangeBtn != null) && (cancelBtn != null)) {
            channelChangeBtn.setEnabled(enable);
            cancelBtn.setEnabled(enable);
        }

    }
}

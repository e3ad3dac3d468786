/*
 * Shows the IR reset step, which runs either a plain reset or a parameters reset, for one fixture
 * or for the whole group. The mode comes from a boolean extra keyed by the reset_parameters_title
 * string, which ResetWarningActivity sets. That flag picks the action bar title and decides which
 * send method each button runs. The four send methods share one order: get a channel from
 * CommunicationHelper, disable both buttons, send, then open IRCheckActivity. Failures re-enable
 * the buttons, and onResume re-enables them on return. SNS300 sensors also get a dongle check in
 * onStart, SystemState.destroyState in onStop, a hidden group button and a separate RESET command.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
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
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.IrDongleHelper;
import com.philips.simpleset.util.PermissionUtil;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/***
 * It provides Reset Fixture screen.
 * Class Name: ResetFixtureActivity
 */

public class ResetFixtureActivity extends BaseActivity {

    private static final String TAG = "ResetFixtureActivity";
    /**
     * This is the log prefix for VolumeNotModifiedException, and all four send methods use it.
     */
    private static final String VOLUME_EXCEPTION = "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :";

    private static final int PERMISSION_REQUEST_CODE = 103;
    private static final String IR_RESET_FIXTURE = "ir_reset_fixture";
    /**
     * onCreate hands both audio permissions to PermissionUtil in one call, together with
     * PERMISSION_REQUEST_CODE.
     */
    private static final String[] PERMISSIONS_REQUIRED = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_MEDIA_AUDIO
    };

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    /**
     * These buttons are kept as fields so that enableOrDisableSingleAndEntireFixtureButton can
     * switch both of them together.
     */
    private PhilipsButton resetSingleFixtureBtn;
    private PhilipsButton resetEntireGroupBtn;
    /**
     * The flag is set once in onCreate. It stays false when the extra is absent, which selects the
     * plain reset paths in the click listener.
     */
    private boolean isResetParameters = false;

    /*------------------------------------------------------------------------------------------------
     *                                      Life Cycle Methods
     *-----------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP){
            setContentView(R.layout.activity_industry_reset_fixture);
        }else {
            setContentView(R.layout.activity_reset_fixture);
        }
        // The extra key is the localized reset_parameters_title string, the same key
        // ResetWarningActivity writes. Both screens must therefore resolve that resource to the
        // same text. A missing extra yields false.
        isResetParameters = getIntent().getBooleanExtra(getString(R.string.reset_parameters_title), false);
        initializeViews();
        setActionBarSettings();
        // The permission check runs last, after the views and the action bar are set up.
        PermissionUtil.checkIfAnyPermissionRequired(this,PERMISSIONS_REQUIRED,PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_RESET_FIXTURE);
        // This runs on every return to the front. Each successful send leaves both buttons
        // disabled while IRCheckActivity opens on top of this screen, and this call makes them
        // tappable again.
        enableOrDisableSingleAndEntireFixtureButton(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // For SNS300 the dongle check runs at every start, before the user can tap anything.
        // onStop pairs it with SystemState.destroyState, so each visible period starts with a
        // fresh check.
        if(NfcAppApplication.getSNSType() == SNSType.SNS_300){
            new IrDongleHelper().checkForDongleBeforeSendingCommand(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(NfcAppApplication.getSNSType()== SNSType.SNS_300){
            SystemState.destroyState(this);
        }
    }

    /*------------------------------------------------------------------------------------------------
     *                                      OnCreate Methods
     *-----------------------------------------------------------------------------------------------*/
    private void initializeViews() {

        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        resetSingleFixtureBtn = (PhilipsButton) findViewById(R.id.reset_single_fixture_btn);
        resetEntireGroupBtn = (PhilipsButton) findViewById(R.id.reset_entire_group_btn);
        PhilipsTextView resetSubTitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);

        // The single-fixture button text is set for every variant; the group button keeps the text
        // from its layout.
        resetSingleFixtureBtn.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.reset_single_fixture_btn_text)));
        // SNS300 is tested before the sub-app type, so an SNS300 sensor gets the SNS300 subtitle
        // and a hidden group button even inside the industry sub-app.
        if(NfcAppApplication.getSNSType() == SNSType.SNS_300){
            resetEntireGroupBtn.setVisibility(View.GONE);
            resetSubTitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.reset_subtitle)));
        }else if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP){
            resetSubTitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.industry_reset_fixture_subtitle)));
        }else{
            resetSubTitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.reset_fixture_subtitle)));
        }

        // Both buttons share one listener, which dispatches on the view id.
        resetSingleFixtureBtn.setOnClickListener(onClickListener);
        resetEntireGroupBtn.setOnClickListener(onClickListener);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For the single button, parameters mode is checked before SNS300. With
            // isResetParameters true, even an SNS300 sensor gets resetParametersSingleFixture
            // rather than resetFeatureForSns300.
            switch(v.getId()) {
                case R.id.reset_entire_group_btn:
                    // Only the parameters paths record a tracker interaction here, and the plain
                    // reset paths record none from this listener.
                    if(isResetParameters) {
                        tracker.trackUserInteraction(IR_RESET_FIXTURE,"reset_parameters_for_Entire_group");
                        resetParametersEntireGroup();
                    } else {
                        resetFixture(true);
                    }
                    break;
                case R.id.reset_single_fixture_btn:
                    if(isResetParameters) {
                        tracker.trackUserInteraction(IR_RESET_FIXTURE,"reset_parameters_for_Single_fixture");
                        resetParametersSingleFixture();
                    } else if (NfcAppApplication.getSNSType() == SNSType.SNS_300) {
                        resetFeatureForSns300(false);
                    } else {
                        resetFixture(false);
                    }
                    break;
            }
        }
    };

    private void setActionBarSettings(){
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        // The title follows the same flag as the send paths, so the screen's label matches the
        // command the buttons will send.
        if(isResetParameters){
            actionBarTitle.setText(this.getString(R.string.reset_parameters_title));
        }else{
            actionBarTitle.setText(getString(R.string.reset_network_settings_title));
        }
    }

    /*------------------------------------------------------------------------------------------------
     *                                 Protocol Specific Methods
     *-----------------------------------------------------------------------------------------------*/

    private void resetFeatureForSns300(boolean entireGroup){
        try {
            CommunicationHelper communicationHelper = new CommunicationHelper(this);
            SimpleSetCommunication communication = communicationHelper.getIRCommunicationForApp();
            // If no channel is available, the buttons stay enabled and the user sees a
            // no_internal_ir_blaster toast instead of ir_error.
            if (communication != null) {
                // Buttons are disabled before sending to block a second command from repeated
                // taps; the failure paths below re-enable them.
                enableOrDisableSingleAndEntireFixtureButton(false);
                ALog.d(TAG, "Reset Command of SNS300 Sent");
                // The SNS300 path sends RESET with a boolean group flag instead of the integer
                // argument the other paths use.
                if(entireGroup) {
                    communication.sendCommand(IrCommandType.RESET,true);
                } else {
                    communication.sendCommand(IrCommandType.RESET,false);
                }
                // StartingActivity 4 is shared with resetFixture, so IRCheckActivity receives the
                // same value from both plain reset paths.
                Intent intent = new Intent(ResetFixtureActivity.this, IRCheckActivity.class);
                intent.putExtra("StartingActivity", 4);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.no_internal_ir_blaster), Toast.LENGTH_LONG).show();
            }
        } catch (CommunicationException e) {
            ALog.d(TAG, "Communication Exception while resetting the sensor to factory default values: " + e);
            Toast.makeText(this, this.getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            enableOrDisableSingleAndEntireFixtureButton(true);
        } catch (VolumeNotModifiedException e) {
            ALog.d(TAG,VOLUME_EXCEPTION + e);
            new IrDongleUtils(this).showVolumeNotModifiedDialog(this.getString(R.string.volume_not_modified));
            enableOrDisableSingleAndEntireFixtureButton(true);
        }
    }

    /**
     * This is the plain reset for non-SNS300 sensors. The group button sends
     * GROUP_RESET_PARAMETERS and the single button sends LOCAL_RESET_PARAMETERS, both with
     * argument 2. The parameters methods below send the same two commands but with argument 1.
     */
    private void resetFixture(boolean entireGroup){
        try {
            CommunicationHelper communicationHelper = new CommunicationHelper(this);
            SimpleSetCommunication communication = communicationHelper.getIRCommunicationForApp();
            if (communication != null) {
                enableOrDisableSingleAndEntireFixtureButton(false);
                ALog.d(TAG, "Reset Command Sent");
                if(entireGroup) {
                    communication.sendCommand(IrCommandType.GROUP_RESET_PARAMETERS, 2);
                } else {
                    communication.sendCommand(IrCommandType.LOCAL_RESET_PARAMETERS, 2);
                }
                Intent intent = new Intent(ResetFixtureActivity.this, IRCheckActivity.class);
                intent.putExtra("StartingActivity", 4);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.no_internal_ir_blaster), Toast.LENGTH_LONG).show();
            }
        } catch (CommunicationException e) {
            ALog.d(TAG, "Communication Exception while resetting the sensor to factory default values: " + e);
            Toast.makeText(this, this.getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            enableOrDisableSingleAndEntireFixtureButton(true);
        } catch (VolumeNotModifiedException e) {
            ALog.d(TAG,VOLUME_EXCEPTION + e);
            new IrDongleUtils(this).showVolumeNotModifiedDialog(this.getString(R.string.volume_not_modified));
            enableOrDisableSingleAndEntireFixtureButton(true);
        }
    }

    /**
     * This is the parameters reset for one fixture: it sends LOCAL_RESET_PARAMETERS with argument
     * 1, then opens IRCheckActivity with StartingActivity 8. Unlike the plain paths, a missing
     * channel shows ir_error rather than no_internal_ir_blaster.
     */
    private void resetParametersSingleFixture() {
        try {
            CommunicationHelper communicationHelper = new CommunicationHelper(this);
            SimpleSetCommunication communication = communicationHelper.getIRCommunicationForApp();
            if (communication != null) {
                enableOrDisableSingleAndEntireFixtureButton(false);
                ALog.d(TAG, "Reset Parameters Single Fixture Command Sent");
                communication.sendCommand(IrCommandType.LOCAL_RESET_PARAMETERS, 1);
                Intent startNextActivity = new Intent(ResetFixtureActivity.this, IRCheckActivity.class);
                startNextActivity.putExtra("StartingActivity", 8);
                startActivity(startNextActivity);
            } else {
                Toast.makeText(this, this.getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            }
        } catch (CommunicationException e) {
            ALog.d(TAG, "Communication Exception while resetting parameters for Single fixture: " + e);
            Toast.makeText(this, this.getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            enableOrDisableSingleAndEntireFixtureButton(true);
        } catch (VolumeNotModifiedException e) {
            ALog.d(TAG,VOLUME_EXCEPTION + e);
            new IrDongleUtils(this).showVolumeNotModifiedDialog(this.getString(R.string.volume_not_modified));
            enableOrDisableSingleAndEntireFixtureButton(true);
        }
    }

    /**
     * This is the group version of resetParametersSingleFixture, differing only in
     * GROUP_RESET_PARAMETERS and its log texts.
     */
    private void resetParametersEntireGroup(){
        try {
            CommunicationHelper communicationHelper = new CommunicationHelper(this);
            SimpleSetCommunication communication;
            communication = communicationHelper.getIRCommunicationForApp();
            if (communication != null) {
                enableOrDisableSingleAndEntireFixtureButton(false);
                ALog.d(TAG, "Reset Parameters Entire Group Command Sent");
                communication.sendCommand(IrCommandType.GROUP_RESET_PARAMETERS, 1);
                Intent startNextActivity = new Intent(ResetFixtureActivity.this, IRCheckActivity.class);
                startNextActivity.putExtra("StartingActivity", 8);
                startActivity(startNextActivity);
            } else {
                Toast.makeText(this, this.getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            }
        } catch (CommunicationException e) {
            ALog.d(TAG, "Communication Exception while resetting parameters for Entire group: " + e);
            Toast.makeText(this, this.getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            enableOrDisableSingleAndEntireFixtureButton(true);
        } catch (VolumeNotModifiedException e) {
            ALog.d(TAG,VOLUME_EXCEPTION + e);
            new IrDongleUtils(this).showVolumeNotModifiedDialog(this.getString(R.string.volume_not_modified));
            enableOrDisableSingleAndEntireFixtureButton(true);
        }
    }

    private void enableOrDisableSingleAndEntireFixtureButton(boolean enabledStatus) {
        // The null guard means a layout lacking either button id leaves both buttons unchanged
        // instead of throwing.
        if(resetSingleFixtureBtn != null && resetEntireGroupBtn != null) {
            resetSingleFixtureBtn.setEnabled(enabledStatus);
            resetEntireGroupBtn.setEnabled(enabledStatus);
        }
    }
}

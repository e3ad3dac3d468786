/*
 * Shows the screen where the user sends the IR command that opens a group or opens or extends a
 * zone, then moves on to IRCheckActivity. onCreate reads the flow extras and the current sub-app
 * type, inflates a layout for that type, looks up the views and sets their texts. Only after that
 * does it configure the action bar, which relies on those views. The main button gets an IR
 * communication object from CommunicationHelper, sends the command chosen by sub-app type, flow
 * and the shared current zone number, and starts IRCheckActivity with a StartingActivity extra.
 * The buttons are disabled while a command goes out and re-enabled on failure or in onResume.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.IrParametersType;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Activity used to create a group or zone, or to open a group, via IR commands.
 */
public class CreateOrOpenGroupZoneActivity extends BaseActivity {

    private static final String TAG = "CreateOrOpenGroupZoneActivity";
    private static final String IR_CREATE_GROUP = "ir_create_group";
    private static final String INDUSTRY_IR_CREATE_ZONE = "industry_ir_create_zone";
    private static final String SMART_TLED_IR_CREATE_GROUP = "smart_tled_ir_create_group";
    private static final String INDUSTRY_IR_OPEN_ZONE="industry_ir_open_zone";
    private ImageView createGroupOrZoneImage;
    /**
     * Cached once in onCreate, and most branches use it; setActionBarSettings and
     * handleButtonClick query NfcAppApplication again instead.
     */
    private SubAppType subAppType ;
    private PhilipsTextView subtitleText;
    private PhilipsButton createGroupZoneBtn;
    private PhilipsButton cancelBtn;
    private PhilipsTextView actionBarTitle;

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private boolean addSwitchToGroupFlow;
    /**
     * Passed on unchanged to IRCheckActivity in the zone path of handleButtonClick.
     */
    private boolean isCreateGroupWithZones = false;
    private static final String CANCEL_BUTTON = "cancel_button";
    /**
     * SMART_TLED_APP gets its own page name and every other type gets INDUSTRY_IR_CREATE_ZONE, but
     * IRAPP and TUNABLE_WHITE_SYSTEM_APP bypass this field and use IR_CREATE_GROUP in onResume and
     * on cancel.
     */
    private String currentSubbAppName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the views are set up, because setSubtitleTextAndImage and
        // setActionBarSettings branch on addSwitchToGroupFlow.
        addSwitchToGroupFlow = getIntent().getBooleanExtra("add_switch_to_group_flow", false);
        isCreateGroupWithZones = getIntent().getBooleanExtra("create_group_with_zones", false);
        subAppType=NfcAppApplication.getCurrentSubAppType();
         currentSubbAppName = subAppType==SubAppType.SMART_TLED_APP ? SMART_TLED_IR_CREATE_GROUP : INDUSTRY_IR_CREATE_ZONE;
        setContentViewLayout();

        // initializeViews must run before setActionBarSettings, which uses actionBarView,
        // actionBarMenuButton and actionBarTitle found here.
        initializeViews();
        setActionBarSettings();


    }

    private void setContentViewLayout() {
        // IRAPP and TUNABLE_WHITE_SYSTEM_APP share one layout, and all other sub-app types use the
        // group-or-zone layout.
        if(subAppType==SubAppType.IRAPP || subAppType==SubAppType.TUNABLE_WHITE_SYSTEM_APP)
            setContentView(R.layout.activity_create_ir_group);
        else
            setContentView(R.layout.create_group_or_zone_layout);

    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton)findViewById( R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        createGroupZoneBtn = (PhilipsButton) findViewById(R.id.buttonCreateGroup);
        cancelBtn = (PhilipsButton) findViewById(R.id.buttonCancel);
        subtitleText = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        createGroupOrZoneImage = (ImageView) findViewById(R.id.createGroupOrZoneImage);
        setSubtitleTextAndImage();
        createGroupZoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked as IR_CREATE_GROUP for every sub-app type, unlike page
                // visits and cancel.
                NfcAppApplication.getTracker().trackUserInteraction(IR_CREATE_GROUP, "create_group_button");
                handleButtonClick();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subAppType== SubAppType.IRAPP || subAppType== SubAppType.TUNABLE_WHITE_SYSTEM_APP)
                {
                    NfcAppApplication.getTracker().trackUserInteraction(IR_CREATE_GROUP, CANCEL_BUTTON);

                }
                else
                {
                    NfcAppApplication.getTracker().trackUserInteraction(currentSubbAppName, CANCEL_BUTTON);

                }
                // Cancel disables both buttons and then finishes, returning to the previous screen
                // without sending any command.
                enableCreateGroupZoneButton(false);
                finish();
            }
        });
    }

    /**
     * Texts go through RegionalDifferenceTextInterpreter with the internal-version preference; the
     * industry and smart TLED subtitles are parsed with Html.fromHtml, while other types get plain
     * text and keep the layout's button label and image.
     */
    public void setSubtitleTextAndImage()
    {
        if(subAppType==SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            // Hiding cancel also keeps enableCreateGroupZoneButton from changing it, since that
            // method only touches visible buttons.
            cancelBtn.setVisibility(View.GONE);
            if(addSwitchToGroupFlow) {
                subtitleText.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.industry_ir_open_group_subtitle))));
                createGroupZoneBtn.setText(getString(R.string.ir_app_open_group_title));

            }
            else {
                subtitleText.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.create_zone_industry_ir_subtitle))));
                createGroupZoneBtn.setText(getString(R.string.create_zone_title));
            }
            createGroupOrZoneImage.setImageResource(R.drawable.point_fixture);
        }

        else if(subAppType == SubAppType.SMART_TLED_APP) {
            createGroupOrZoneImage.setImageResource(R.drawable.ir_smart_tled);
            subtitleText.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.create_group_smart_tled_subtitle))));
            createGroupZoneBtn.setText(getString(R.string.create_group_title));
        }
        else {
          subtitleText.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.create_group_subtitle)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(subAppType==SubAppType.IRAPP || subAppType== SubAppType.TUNABLE_WHITE_SYSTEM_APP)
            NfcAppApplication.getTracker().trackPageVisit(IR_CREATE_GROUP);
        else
            NfcAppApplication.getTracker().trackPageVisit(currentSubbAppName);
        // Re-enables the buttons on every resume, including a return from IRCheckActivity after a
        // command was sent.
        enableCreateGroupZoneButton(true);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        if(addSwitchToGroupFlow)
            actionBarTitle.setText(getString(R.string.ir_app_open_group_title));
        else
            actionBarTitle.setText(NfcAppApplication.getCurrentSubAppType()==SubAppType.EASYAIR_INDUSTRY_IR_APP ? (getString(R.string.create_zone_title) + " " +NfcAppApplication.getCurrentZoneNo()) : getString(R.string.create_group_title));
    }

    /**
     * Sends the IR command and starts IRCheckActivity; the activity is started only if sendCommand
     * returns without throwing, and each failure path re-enables the buttons so the user can
     * retry.
     */
    private void handleButtonClick() {
        try {
            SimpleSetCommunication simpleSetCommunication = new CommunicationHelper(this).getIRCommunicationForApp();
            // With no communication object, nothing is sent and the buttons are simply re-enabled.
            if (simpleSetCommunication != null) {
                // Disabling before sending keeps repeated taps from sending the command again
                // while the first send is running.
                enableCreateGroupZoneButton(false);
                Intent createGroupIntent = new Intent(CreateOrOpenGroupZoneActivity.this, IRCheckActivity.class);
                ALog.e(TAG, "addSwitchToGroupFlow:" + addSwitchToGroupFlow);
                if(NfcAppApplication.getCurrentSubAppType()==SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                    ALog.d(TAG, "Open Command for Open zone Sent");
                    // The add-switch flow sends OPEN and starts IRCheckActivity with
                    // StartingActivity 11 and add_switch_to_group_flow set.
                    if(addSwitchToGroupFlow) {
                        ALog.d(TAG, "Open Command Sent");
                        simpleSetCommunication.sendCommand(IrCommandType.OPEN);
                        createGroupIntent.putExtra("StartingActivity", 11);
                        createGroupIntent.putExtra("add_switch_to_group_flow", true);
                    }
                    else {
                        createGroupIntent.putExtra("StartingActivity", 15);
                        // Zone 1 uses OPEN_ZONE and any other zone number uses ADD_TO_ZONE, so
                        // zone 3 sends ADD_TO_ZONE with 3; both carry the zone number and the two
                        // dim-percentage parameter types.
                        simpleSetCommunication.sendCommand(NfcAppApplication.getCurrentZoneNo() == 1 ? IrCommandType.OPEN_ZONE : IrCommandType.ADD_TO_ZONE,  NfcAppApplication.getCurrentZoneNo(), IrParametersType.ZONE_MEMBERS_DIM_PERCENTAGE, IrParametersType.ZONE_NON_MEMBERS_DIM_PERCENTAGE);
                        createGroupIntent.putExtra("create_group_with_zones", isCreateGroupWithZones);
                    }
                }
                else{
                    ALog.d(TAG, "Open Command Sent");
                    simpleSetCommunication.sendCommand(IrCommandType.OPEN);
                    // The non-industry sub-apps always send OPEN and start IRCheckActivity with
                    // StartingActivity 0.
                    createGroupIntent.putExtra("StartingActivity", 0);
                }
                startActivity(createGroupIntent);
            } else
                enableCreateGroupZoneButton(true);
        } catch (CommunicationException e) {
            enableCreateGroupZoneButton(true);
            Toast.makeText(this,getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            ALog.d(TAG, "Communication Exception while creating group :" + e);
        }
        catch (VolumeNotModifiedException e) {
            ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
            // When the dongle volume could not be changed, IrDongleUtils shows a dialog and the
            // buttons are re-enabled so the user can try again.
            IrDongleUtils irDongleUtils = new IrDongleUtils(this);
            irDongleUtils.showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
            enableCreateGroupZoneButton(true);

        }
    }

    /**
     * Enable or disable {@link CreateOrOpenGroupZoneActivity#createGroupZoneBtn} and {@link CreateOrOpenGroupZoneActivity#cancelBtn} buttons.
     *
     * @param enabled flag whether to enable or disable buttons.
     */
    private void enableCreateGroupZoneButton(boolean enabled) {
        // Hidden buttons are skipped, so the cancel button hidden in the industry sub-app keeps
        // its state.
        if (createGroupZoneBtn != null && createGroupZoneBtn.getVisibility()== View.VISIBLE )
            createGroupZoneBtn.setEnabled(enabled);
        if (cancelBtn != null && cancelBtn.getVisibility()== View.VISIBLE)
            cancelBtn.setEnabled(enabled);
    }
}

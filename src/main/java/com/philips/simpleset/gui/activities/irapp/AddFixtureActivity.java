/*
 * Sends a fixture-add command over the IR communication channel and continues to IRCheckActivity
 * when the user taps Done. The screen runs in two modes, chosen by the current sub-app type. In
 * industry mode it uses its own layout, puts the current zone number in the title and sends
 * ADD_TO_ZONE with that zone. Otherwise it sends ADD with 0. onResume copies the flow flags from
 * the launching intent. The click handler and addFixture use those flags to choose tracking labels
 * and the extras forwarded to IRCheckActivity. When no communication object is available or the
 * command throws CommunicationException, a toast reports the error.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.IrParametersType;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * The main objective of this page is to send Add or ZoneAdd command to the blaster.
 */
public class AddFixtureActivity extends BaseActivity {

    private static final String TAG = "AddFixtureActivity";
    /**
     * Tracker key used for the page visit outside industry mode and as the interaction category in
     * every mode.
     */
    private static String IR_ADD_FIXTURE = "ir_add_fixture";
    /**
     * Tracker key used for the page visit in industry mode and as one of the industry interaction
     * labels.
     */
    private static String INDUSTRY_IR_ADD_FIXTURE = "industry_ir_add_fixture";
    private RelativeLayout actionBarButtonLayout;
    private RelativeLayout actionBarContextButtonLayout;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;
    /**
     * These four flags are copied from the launching intent in onResume, and each defaults to
     * false when absent.
     */
    private boolean isExistingGroup;
    private boolean isExistingZoneFlow;
    private boolean isNewZoneFlow;
    private boolean isCreateGroupWithZones = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must provide the ids that initializeViews and setActionBarSettings look up.
        // The only exception is belowtitleTextView, which is needed only outside industry mode.
        if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            setContentView(R.layout.add_fixture_layout);
        } else {
            setContentView(R.layout.activity_ir_add_fixture);
        }
        initializeViews();
        setActionBarSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker()
                .trackPageVisit((NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) ? INDUSTRY_IR_ADD_FIXTURE
                        : IR_ADD_FIXTURE);
        // The flags are read here, so they are set before any button click, since clicks only
        // arrive while the activity is resumed.
        isExistingGroup = getIntent().getBooleanExtra("Existing Group", false);
        isExistingZoneFlow = getIntent().getBooleanExtra("is_existing_zone_flow",false);
        isNewZoneFlow = getIntent().getBooleanExtra("is_new_zone_flow",false);
        isCreateGroupWithZones = getIntent().getBooleanExtra("create_group_with_zones",false);
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        // The add and Done buttons share one listener, which dispatches on the view id.
        PhilipsButton addFixtureButton = (PhilipsButton) findViewById(R.id.buttonAddFixture);
        addFixtureButton.setOnClickListener(onClickListener);
        PhilipsButton doneButton = (PhilipsButton) findViewById(R.id.buttonDone);
        PhilipsTextView addFixtureSubtitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP){
            // Only the industry subtitle is parsed as HTML. The other mode sets the interpreted
            // string as plain text.
            addFixtureSubtitle.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
                    .getAppInternalVersionPreference(), getString(R.string.industry_ir_add_fixture_subtitle))));
        }else{
            addFixtureSubtitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
                    .getAppInternalVersionPreference(), getString(R.string.add_fixture_subtitle)));
            // This view is looked up only outside industry mode, so the industry layout does not
            // need it.
            PhilipsTextView addFixtureBelow = (PhilipsTextView) findViewById(R.id.belowtitleTextView);
            addFixtureBelow.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
                    .getAppInternalVersionPreference(), getString(R.string.add_fixture_below_title)));
        }

        addFixtureButton.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
                getString(R.string.add_fixture_title)));
        doneButton.setOnClickListener(onClickListener);

    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // There is no default branch, so clicks from any other view are ignored.
            switch (view.getId()) {
                case R.id.buttonAddFixture:
                    addFixture();
                    break;
                case R.id.buttonDone:
                    Intent intent = new Intent(AddFixtureActivity.this, IRCheckActivity.class);
                    // Marks this screen as the origin with code 1. AddSwitchActivity sends 3 under
                    // the same key.
                    intent.putExtra("StartingActivity", 1);
                    if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                        // In industry mode "Group Commissioned" is always false from this screen.
                        intent.putExtra("Group Commissioned", false);
                        // In a zone flow both zone flags are forwarded as they are. For example,
                        // existing-zone true and new-zone false send true and false. Otherwise
                        // "handle close zone" is set true and the create-group-with-zones flag is
                        // passed on.
                        if(isExistingZoneFlow || isNewZoneFlow) {
                            intent.putExtra("is_existing_zone_flow",isExistingZoneFlow);
                            intent.putExtra("is_new_zone_flow",isNewZoneFlow);
                        } else {
                            intent.putExtra("handle close zone", true);
                            intent.putExtra("create_group_with_zones",isCreateGroupWithZones);
                        }
                    }
                    else {
                        // Outside industry mode the existing-group flag is forwarded, and "Add
                        // Fixture" marks a fixture add.
                        intent.putExtra("Existing Group", isExistingGroup);
                        intent.putExtra("Add Fixture", true);
                    }
                    startActivity(intent);
            }
        }
    };

    private void setActionBarSettings() {
        actionBarButtonLayout = (RelativeLayout) findViewById(R.id.action_bar_button);
        actionBarContextButtonLayout = (RelativeLayout) findViewById(R.id.action_bar_context_button);
        // Both action-bar button layouts are removed with GONE. The menu button is only made
        // INVISIBLE, so it still takes up its space.
        actionBarButtonLayout.setVisibility(View.GONE);
        actionBarContextButtonLayout.setVisibility(View.GONE);
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        String addFixtureTitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
                .getAppInternalVersionPreference(), getString(R.string.add_fixture_title));

        boolean isGroupCommissionedFixture = (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP);
        // In industry mode the zone number is appended. For example, with zone 3 the title reads
        // the interpreted title followed by " to zone 3". The int cast makes it print as a plain
        // integer.
        actionBarTitle.setText(isGroupCommissionedFixture ? addFixtureTitle + " to zone " + (int) NfcAppApplication.getCurrentZoneNo() : addFixtureTitle);
    }

    private void addFixture() {
        try {
            // The interaction category is always IR_ADD_FIXTURE. The label depends on the mode,
            // and an existing zone takes precedence over a new zone when both flags are set.
            if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP){
                if (isExistingZoneFlow) {
                    tracker.trackUserInteraction(IR_ADD_FIXTURE, "industry_ir_add_fixture_existing_zone");
                } else if (isNewZoneFlow) {
                    tracker.trackUserInteraction(IR_ADD_FIXTURE, "industry_ir_add_fixture_new_zone");
                } else {
                    tracker.trackUserInteraction(IR_ADD_FIXTURE, INDUSTRY_IR_ADD_FIXTURE);
                }
            } else if(isExistingGroup) {
                tracker.trackUserInteraction(IR_ADD_FIXTURE, "add_fixture_existing_group");
            } else {
                tracker.trackUserInteraction(IR_ADD_FIXTURE, "add_fixture");
            }
            // A communication object is requested on every tap. If it is null, no command is sent
            // and the error toast is shown.
            SimpleSetCommunication simpleSetCommunication = new CommunicationHelper(AddFixtureActivity.this).getIRCommunicationForApp();
            if(simpleSetCommunication != null) {
                if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP){
                    ALog.d(TAG, "Add Fixture to zone Command Sent");
                    // The zone add passes the current zone number plus the dim-percentage
                    // parameters for zone members and non-members.
                    simpleSetCommunication.sendCommand(IrCommandType.ADD_TO_ZONE, NfcAppApplication.getCurrentZoneNo(), IrParametersType.ZONE_MEMBERS_DIM_PERCENTAGE, IrParametersType.ZONE_NON_MEMBERS_DIM_PERCENTAGE);
                }else{
                    ALog.d(TAG, "Add Fixture Command Sent");
                    // The group add sends ADD with argument 0.
                    simpleSetCommunication.sendCommand(IrCommandType.ADD, 0);
                }
            }else {
                Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            }
        } catch (CommunicationException e) {
            ALog.d(TAG,"Communication Exception while adding fixture to the group: "+ e);
            Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
        } catch (VolumeNotModifiedException e) {
            ALog.d(TAG,"VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :"+ e);
        }
    }
}

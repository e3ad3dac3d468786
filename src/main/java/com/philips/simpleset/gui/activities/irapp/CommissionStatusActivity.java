/*
 * Shows the result screen after IR commissioning and sends the user on to the next step. onCreate
 * picks a layout for the current sub-app type and copies the flow flags from the launching Intent
 * into fields. It then sets up the action bar, the subtitle and button labels, and enables the
 * buttons. A single click listener disables the buttons, records a tracker event and builds the
 * next Intent from the clicked button and those flags; in the industry IR sub-app it also advances
 * the zone number shared through NfcAppApplication. onResume re-enables the buttons, so the screen
 * works again when the user returns to it.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.industryirapp.IndustryIRZoningActivity;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class CommissionStatusActivity extends BaseActivity {

    /**
     * Tracker page names: onCreate picks one by sub-app type and onResume sends it each time, and
     * IR_COMMISSION_STATUS or INDUSTRY_IR_COMMISSION_STATUS also label click events.
     */
    private static final String IR_COMMISSION_STATUS = "ir_commission_status";
    private static final String INDUSTRY_IR_COMMISSION_STATUS = "industry_ir_commission_status";
    private static final String SMART_TLED_IR_COMMISSION_STATUS = "smart_tled_ir_commission_status";
    /**
     * Only one of btnBackToDashboard and btnDone is looked up, depending on the sub-app type, so
     * the other stays null; that is why handleButtonsState checks both for null.
     */
    private PhilipsButton btnBackToDashboard = null;
    private PhilipsButton btnConfigureNextGroupOrZone;

    private boolean isExistingGroup;
    private boolean isGroupCommissionedWithZone;
    private boolean isAddFixture;
    private boolean isAddSwitch;
    private boolean isHandleCloseZone;
    private boolean isExistingZoneFlow;
    private boolean isNewZoneFlow;
    /**
     * Zone number copied from NfcAppApplication at creation; the click handler works out the next
     * zone from this copy, not from the shared value.
     */
    private byte currentZone;
    private String currentSubbAppName;
    private RelativeLayout actionBarButtonLayout;
    private RelativeLayout actionBarContextButtonLayout;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;
    private boolean addSwitchToGroupFlow;
    private boolean isCreateGroupWithZones;
    private PhilipsButton btnDone = null;
    private boolean isCloseZoneAndAssignNewZone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each sub-app type has its own layout, and all of them are searched later for the same
        // view ids, such as subtitleTextView and buttonProgramOrTryAgain.
        if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            setContentView(R.layout.commissioning_layout);
        }
        else if(NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP) {
            setContentView(R.layout.activity_smart_tled_program_status);
        }
        else {
            setContentView(R.layout.activity_program_status);
        }
        // Each flag defaults to false when the launching Intent lacks the extra, so a missing
        // extra means that flow is not active.
        isExistingGroup = getIntent().getBooleanExtra("Existing Group", false);
        isGroupCommissionedWithZone = getIntent().getBooleanExtra("Group Commissioned", false);
        isHandleCloseZone = getIntent().getBooleanExtra("handle close zone", false);
        isExistingZoneFlow  =  getIntent().getBooleanExtra("is_existing_zone_flow", false);
        isNewZoneFlow =  getIntent().getBooleanExtra("is_new_zone_flow",false);
        addSwitchToGroupFlow =  getIntent().getBooleanExtra("add_switch_to_group_flow",false);
        isCloseZoneAndAssignNewZone = getIntent().getBooleanExtra("close_zone_and_assign_new_zone", false);
        isCreateGroupWithZones = getIntent().getBooleanExtra("create_group_with_zones", false);
        // Add Fixture and Add Switch are read only for an existing group; otherwise both stay
        // false, and the existing-group label and tracking branches are skipped.
        if (isExistingGroup) {
            isAddFixture = getIntent().getBooleanExtra("Add Fixture", false);
            isAddSwitch = getIntent().getBooleanExtra("Add Switch", false);
        }
        currentZone = NfcAppApplication.getCurrentZoneNo();
        currentSubbAppName = NfcAppApplication.getCurrentSubAppType()==SubAppType.EASYAIR_INDUSTRY_IR_APP ? INDUSTRY_IR_COMMISSION_STATUS : NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP  ? SMART_TLED_IR_COMMISSION_STATUS : IR_COMMISSION_STATUS;

        // Both setup calls look up views, so they must run after setContentView has inflated the
        // chosen layout.
        setActionBarSettings();
        initializeViews();
        // Buttons start enabled; each click disables them, and they are re-enabled here and in
        // onResume.
        handleButtonsState(true);

    }

    /**
     * Sets the subtitle and the configure-more button from the flow flags, and later checks
     * override earlier ones: the existing-group check replaces the label picked for the sub-app,
     * and the zone and switch flows hide the button altogether.
     */
    private void initializeViews() {

        PhilipsTextView tvSubtitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        String configureMoreTitle="";
        btnConfigureNextGroupOrZone = (PhilipsButton) findViewById(R.id.buttonProgramOrTryAgain);

        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            // In the industry sub-app the configure-more button is shown only in the
            // close-zone-and-assign-new-zone flow, and Done is the usual way forward.
            if (!isCloseZoneAndAssignNewZone)
                btnConfigureNextGroupOrZone.setVisibility(View.GONE);
            btnDone = (PhilipsButton) findViewById(R.id.buttonDone);
            btnDone.setOnClickListener(onClickListener);
            if (isGroupCommissionedWithZone) {
                tvSubtitle.setText(R.string.commission_status_subtitle);
                configureMoreTitle = getResources().getString(R.string.configure_button_next_group);
            }
            else if(isCreateGroupWithZones && !isCloseZoneAndAssignNewZone) {
                tvSubtitle.setText(R.string.commission_status_subtitle);
            }
            else {
                tvSubtitle.setText(R.string.industry_ir_commission_zone_status);
                configureMoreTitle = getResources().getString(R.string.configure_button_next_zone);
            }
        } else {
            btnBackToDashboard = (PhilipsButton) findViewById(R.id.buttonBackOrCancel);
            btnBackToDashboard.setOnClickListener(onClickListener);
            btnBackToDashboard.setText(R.string.back_to_dashboard);
            tvSubtitle.setText(R.string.commission_status_subtitle);
            configureMoreTitle = getResources().getString(R.string.configure_button_title);
        }
        // For an existing group the label becomes add-another-fixture or add-another-switch, with
        // fixture winning if both flags are set; the fixture text first goes through
        // RegionalDifferenceTextInterpreter with the internal-version preference.
        if (isExistingGroup) {
            if (isAddFixture) {
                boolean internalVersion = NfcAppApplication.getPreferences().getAppInternalVersionPreference();
                String string = getResources().getString(R.string.add_another_fixture);
                String interpretedText = RegionalDifferenceTextInterpreter.interpretText(internalVersion, string);
                configureMoreTitle = interpretedText;
            } else if (isAddSwitch) {
                configureMoreTitle = getResources().getString(R.string.add_another_switch);
            }
        }
        // In the existing-zone, new-zone and add-switch-to-group flows the configure-more button
        // gets no text or listener and is hidden, and Done takes the standard button background.
        if(isExistingZoneFlow || isNewZoneFlow || addSwitchToGroupFlow) {
            btnConfigureNextGroupOrZone.setBackgroundResource(R.drawable.philips_button);
            btnConfigureNextGroupOrZone.setVisibility(View.GONE);
            btnDone.setBackground(ContextCompat.getDrawable(this, R.drawable.philips_button));
        }
        else
        {
            btnConfigureNextGroupOrZone.setText(configureMoreTitle);
            btnConfigureNextGroupOrZone.setOnClickListener(onClickListener);
        }
    }


    private void setActionBarSettings() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        actionBarButtonLayout =  (RelativeLayout) findViewById(R.id.action_bar_button);
        actionBarContextButtonLayout =  (RelativeLayout) findViewById(R.id.action_bar_context_button);
        actionBarButtonLayout.setVisibility(View.GONE);
        actionBarContextButtonLayout.setVisibility(View.GONE);
        actionBarView.setVisibility(View.VISIBLE);
        actionBarTitle.setText(getString(R.string.commission_status_title));

    }
    /**
     * Toggles whichever of the back and Done buttons exist; buttonProgramOrTryAgain is never
     * disabled here.
     */
    private void handleButtonsState(boolean enabled) {
        if (btnBackToDashboard != null)
            btnBackToDashboard.setEnabled(enabled);
        if (btnDone != null)
            btnDone.setEnabled(enabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleButtonsState(true);
        // Records a page visit on every resume, including each return from a launched screen,
        // under the name chosen in onCreate.
        NfcAppApplication.getTracker().trackPageVisit(currentSubbAppName);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabling the buttons first stops a quick second tap from launching a second screen;
            // onResume turns them back on if this activity is shown again.
            handleButtonsState(false);

            Intent intent = null;
            switch (v.getId()) {
                case R.id.buttonBackOrCancel:
                    NfcAppApplication.getTracker().trackUserInteraction(IR_COMMISSION_STATUS, "back_to_dashboard_button");
                    intent = new Intent(CommissionStatusActivity.this, MainActivity.class);
                    // MainActivity receives EXIT set to true, together with the clear-top flag
                    // added below, so an existing MainActivity instance is brought to the top.
                    intent.putExtra("EXIT", true);
                    break;
                case R.id.buttonProgramOrTryAgain:
                    if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                        NfcAppApplication.getTracker().trackUserInteraction(INDUSTRY_IR_COMMISSION_STATUS, isGroupCommissionedWithZone ? "create_next_group" : "create_next_zone");
                    }
                    else {
                        NfcAppApplication.getTracker().trackUserInteraction(IR_COMMISSION_STATUS, isExistingGroup ? ("add_another_fixture_button") : isAddSwitch ? ("add_another_switch_button") : ("try_again_button"));
                    }
                    // An existing group returns to OpenGroupActivity with the zone unchanged;
                    // otherwise the next group or zone starts at CreateOrOpenGroupZoneActivity.
                    if (isExistingGroup)
                        intent = new Intent(CommissionStatusActivity.this, OpenGroupActivity.class);
                    else {
                        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                            intent = new Intent(CommissionStatusActivity.this, CreateOrOpenGroupZoneActivity.class);
                            // These extras are set before isGroupCommissionedWithZone is forced to
                            // true below, so the next screen sees the value this screen was
                            // started with.
                            intent.putExtra("create_group_with_zones", isCreateGroupWithZones);
                            intent.putExtra("Group Commissioned", isGroupCommissionedWithZone);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            // After a group commissioned with zones the numbering restarts at 1;
                            // otherwise the zone goes up by one and wraps from 6 to 1, so zone 3
                            // gives 4 and zone 6 gives 1.
                            if(isGroupCommissionedWithZone) {
                                NfcAppApplication.setCurrentZoneNo((byte)1);
                            }
                            // zone numbering wraps back to 1 after the last zone
                            else if(currentZone == 6) {
                                NfcAppApplication.setCurrentZoneNo((byte)1);
                            }
                            else {
                                NfcAppApplication.setCurrentZoneNo((byte)(currentZone+1));
                            }
                        }
                        else {
                            intent = new Intent(CommissionStatusActivity.this, CreateOrOpenGroupZoneActivity.class);
                        }
                        // Setting this to true makes the launch step below add clear-top and
                        // finish this activity for every sub-app on this path.
                        isGroupCommissionedWithZone = true;
                    }

                    break;

                case R.id.buttonDone:
                    NfcAppApplication.getTracker().trackUserInteraction(INDUSTRY_IR_COMMISSION_STATUS, "done_button");
                    // Done leads to IndustryIRZoningActivity, except that the
                    // close-zone-and-assign-new-zone flow inside group creation with zones goes to
                    // CloseGroupZoneActivity; only the last branch sets clear-top here.
                    if (isGroupCommissionedWithZone) {
                        intent = new Intent(CommissionStatusActivity.this, IndustryIRZoningActivity.class);
                    }
                    else if(isCloseZoneAndAssignNewZone && isCreateGroupWithZones)
                    {
                        intent = new Intent(CommissionStatusActivity.this, CloseGroupZoneActivity.class);
                    }
                    else
                    {
                        intent = new Intent(CommissionStatusActivity.this, IndustryIRZoningActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    // The existing-group extras are passed on so the next screen keeps the
                    // add-fixture or add-switch context.
                    if (isExistingGroup) {
                        intent.putExtra("Existing Group", true);
                        intent.putExtra("Add Fixture", isAddFixture);
                        intent.putExtra("Add Switch", isAddSwitch);
                    }

                    break;

                default:
                    break;
            }
            if (intent != null) {
                // In the industry sub-app, while isGroupCommissionedWithZone is false, the next
                // screen opens on top and this activity stays in the back stack; in every other
                // case clear-top is added and this activity finishes. For example, pressing Done
                // in an industry zone flow without a commissioned group keeps this screen behind
                // the next one.
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP && !isGroupCommissionedWithZone) {
                    startActivity(intent);
                }
                else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };
}

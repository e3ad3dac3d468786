/*
 * Confirmation screen with yes and no buttons. Two boolean extras read in onCreate choose the
 * subtitle, and on yes they are passed unchanged to CommissionStatusActivity; no just finishes.
 * Each click first disables both buttons so repeated taps cannot act twice. onResume re-enables
 * them and tracks a page visit, so they become usable again when the user comes back from the next
 * screen.
 */
package com.philips.simpleset.gui.activities.industryirapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.CommissionStatusActivity;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Confirmation screen shown before closing a zone or a group.
 */

public class CheckActivity extends BaseActivity {

    private static final String INDUSTRY_IR_CHECK = "industry_ir_check";
    private PhilipsButton btnYes;
    private PhilipsButton btnNo;

    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;


    private PhilipsTextView subtitleTextView;

    /**
     * The false initialiser is overwritten in onCreate, where a missing extra also gives false.
     */
    private boolean isCreateGroupWithZones = false;
    private boolean isCloseZoneAndAssignNewZone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.confirmation_layout);
        // A missing extra reads as false, so with no extras the screen shows the group subtitle
        // and forwards false for both flags.
        isCreateGroupWithZones = getIntent().getBooleanExtra("create_group_with_zones", false);
        isCloseZoneAndAssignNewZone = getIntent().getBooleanExtra("close_zone_and_assign_new_zone", false);

        // setActionBarSettings uses the views assigned in initializeViews, so this order is
        // required.
        initializeViews();
        setActionBarSettings();
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.confirmation_title));
        // Only this flag picks the subtitle; when it is false, including the create-group case,
        // the group subtitle is shown.
        if (isCloseZoneAndAssignNewZone) {
            subtitleTextView.setText(RegionalDifferenceTextInterpreter.interpretText(
                    NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
                    getString(R.string.industry_ir_close_check_subtitle)));
        } else {
            subtitleTextView.setText(RegionalDifferenceTextInterpreter.interpretText(
                    NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
                    getString(R.string.industry_ir_close_group_check_subtitle)));
        }
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);

        btnYes = (PhilipsButton) findViewById(R.id.button_yes);
        btnNo = (PhilipsButton) findViewById(R.id.button_no);

        btnYes.setOnClickListener(onClickListener);
        btnNo.setOnClickListener(onClickListener);
    }

    private void yesButtonAction() {
        Intent commissionStatusActivity = new Intent(CheckActivity.this, CommissionStatusActivity.class);
        // Both flags are forwarded exactly as read, including false values.
        commissionStatusActivity.putExtra("close_zone_and_assign_new_zone", isCloseZoneAndAssignNewZone);
        commissionStatusActivity.putExtra("create_group_with_zones", isCreateGroupWithZones);
        // This activity is not finished, so Back from the status screen returns here and onResume
        // re-enables the buttons.
        startActivity(commissionStatusActivity);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();

            switch (id) {
                case R.id.button_yes:
                    // Disabling happens before the next screen starts, so a second quick tap
                    // cannot start it twice.
                    enableOrDisableYesAndNoButton(false);
                    NfcAppApplication.getTracker().trackUserInteraction(INDUSTRY_IR_CHECK, "yes_button");
                    yesButtonAction();
                    break;

                case R.id.button_no:
                    NfcAppApplication.getTracker().trackUserInteraction(INDUSTRY_IR_CHECK, "no_button");
                    // Disabled before finishing so that a second tap during the close does
                    // nothing.
                    enableOrDisableYesAndNoButton(false);
                    finish();
                    break;
            }
        }
    };


    private void enableOrDisableYesAndNoButton(boolean isEnabled) {

        // Returns without change if either button has not been looked up yet.
        if (btnYes == null || btnNo == null)
            return;

        btnYes.setEnabled(isEnabled);
        btnNo.setEnabled(isEnabled);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the buttons are enabled on the first show and again after
        // returning from the next screen.
        enableOrDisableYesAndNoButton(true);
        NfcAppApplication.getTracker().trackPageVisit(INDUSTRY_IR_CHECK);
    }
}

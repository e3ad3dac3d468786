/*
 * Displays the driver name from the current TLED profile and the nominal current from the
 * connected device's AOC feature, then lets the user go on to barcode scanning or back. Both
 * buttons share one click listener that disables them first, so a second tap cannot act while the
 * next screen opens or this one finishes. onResume enables them again when the user returns.
 * onCreate expects the application's profile to be a TledProfile and the current device to provide
 * an AocDataHandler, otherwise the casts or calls fail.
 */
package com.philips.simpleset.gui.activities.tled;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.util.BackupHelper;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Activity class for driver details.
 *
 */
public class DriverDetailsActivity extends BaseActivity {

    private static final String FLURRY_TAG = "driver_details";
    /**
     * Unit suffix appended to the nominal current value, with its leading space.
     */
    private static final String MILI_AMPERE = " mA";
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private PhilipsTextView driverName;
    private PhilipsTextView driverCurrent;
    private PhilipsButton buttonNext;
    private PhilipsButton buttonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_details);
        NfcAppApplication.getTracker().trackPageVisit(FLURRY_TAG);
        // Runs before the views are looked up and before the profile is read below.
        BackupHelper.loadSavedAppStateContentForProfile(savedInstanceState, this);
        initializeViews();
        setActionBarSettings();

        TledProfile profile = ((TledProfile) NfcAppApplication.getProfile());
        AocDataHandler aocDataHandler = (AocDataHandler) NfcAppApplication.getDevice().getFeature(AocDataHandler.class);
        int nominalCurrent = aocDataHandler.getModel().getAocNominalCurrent();

        driverName.setText(profile.getDriverName());
        // A nominal current of 700 is shown as "700 mA".
        driverCurrent.setText(nominalCurrent + MILI_AMPERE);
    }

    /**
     * Initialize all views.
     */
    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = findViewById(R.id.action_bar_menu_button);
        actionBarTitle = findViewById(R.id.action_bar_title);
        driverName = findViewById(R.id.driverName_value);
        driverCurrent = findViewById(R.id.driverCurrent_value);
        buttonNext = findViewById(R.id.btn_next);
        buttonBack = findViewById(R.id.btn_back);
        buttonNext.setOnClickListener(onClickListener);
        buttonBack.setOnClickListener(onClickListener);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.driver_details_title));
    }

    /**
     * Handle next button action of screen.
     */
    private void handleNextButtonClick() {
        NfcAppApplication.getTracker().trackUserInteraction(FLURRY_TAG, "next");
        // Cleared before leaving for the scan screen.
        BackupHelper.setIsBackupRequired(false);
        Intent scanBarCodeIntent = new Intent(DriverDetailsActivity.this, ScanBarcodeActivity.class);
        startActivity(scanBarCodeIntent);
    }

    /**
     * Enables or Disables back and next buttons.
     *
     * @param flag true to enable and false to disable.
     */
    private void enableOrDisableNextAndBack(boolean flag) {
        // Returns early when the views are not looked up yet, so the method can be called at any
        // time.
        if (buttonNext == null || buttonBack == null) {
            return;
        }
        buttonNext.setEnabled(flag);
        buttonBack.setEnabled(flag);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.btn_next: {
                    // Disabled before navigating so a quick second tap does not start the scan
                    // screen twice.
                    enableOrDisableNextAndBack(false);
                    handleNextButtonClick();
                    break;
                }
                case R.id.btn_back: {
                    // Disabled so a second tap cannot log another "back" while the activity is
                    // finishing.
                    enableOrDisableNextAndBack(false);
                    NfcAppApplication.getTracker().trackUserInteraction(FLURRY_TAG, "back");
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the buttons again after returning from the scan screen, since the next button
        // disabled them.
        enableOrDisableNextAndBack(true);
    }
}

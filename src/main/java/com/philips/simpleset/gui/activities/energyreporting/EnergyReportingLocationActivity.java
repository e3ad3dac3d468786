/*
 * Collects a location name before the energy report is shown. The energy reporting button is
 * visible only while the text field is non-empty, and it is rechecked after every edit. Clicking
 * it ensures the profile has an energy consumption object, stores the location on the profile and
 * opens EnergyReportActivity, which reads both back from the application's profile. Cancel returns
 * to MainActivity with clear-top and an EXIT extra, then finishes. onResume deletes a profile
 * named "Autosave" from the database, as the report screen does.
 */
package com.philips.simpleset.gui.activities.energyreporting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.EnergyConsumption;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.util.BackupHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.StatusHelper;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * The screen where the location is entered before showing the energy data
 *
 */
public class EnergyReportingLocationActivity extends BaseActivity {

    private PhilipsTextView textViewSubTitle;

    private PhilipsButton customButtonEnergyReporting;

    private EditText editTextLocation;

    private PhilipsButton customButtonCancel;
    private SimpleSensorProfile profile;

    /**
     * One listener is shared by both buttons and dispatches on the view id; clicks from any other
     * id do nothing.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id) {
                case R.id.energy_reporting_btn:
                    handleEnergyReportingButtonClick();
                    break;

                case R.id.cancel_button:
                    final Intent intent = new Intent(EnergyReportingLocationActivity.this, MainActivity.class);
                    // With CLEAR_TOP, if MainActivity is already in the task, the activities above
                    // it are removed and the intent is delivered to it, carrying EXIT set to true.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.energy_reporting_location_fragment);

        NfcAppApplication.getTracker().trackPageVisit("energy_reporting_location");

        // The click handler later writes the location and energy consumption to this object;
        // onResume replaces it with the application's current profile.
        profile = (SimpleSensorProfile) NfcAppApplication.getProfile();
        textViewSubTitle = (PhilipsTextView) findViewById(R.id.locationSubTitleId);
        editTextLocation = (EditText) findViewById(R.id.location_edittext);
        customButtonEnergyReporting = (PhilipsButton) findViewById(R.id.energy_reporting_btn);
        customButtonCancel = (PhilipsButton) findViewById(R.id.cancel_button);

        initializeActionBar();
        initializeViews();

        // Marks that no scan is in progress once this screen is created.
        StatusHelper.setIsScanInProgress(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // if the current profile is the autosaved one, remove it from DB
        profile = (SimpleSensorProfile) NfcAppApplication.getProfile();
        // The name match ignores case; after the database delete, the in-memory profile keeps
        // being used with its database id reset to 0.
        if (profile != null && profile.getName().equalsIgnoreCase("Autosave")) {
            ProfileController profileController = new ProfileController();
            profileController.deleteProfile(profile, getApplicationContext(), null);
            profile.setDatabaseId(0L);
        }
    }

    private void initializeActionBar() {
        View actionBarView = findViewById(R.id.custom_action_bar);
        ImageButton actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        PhilipsTextView actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.enter_location));
    }

    private void initializeViews() {

        textViewSubTitle.setText(RegionalDifferenceTextInterpreter.interpretText(
                NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.energy_reporting_location_subtitle)));

        // The button's visibility at start comes from the layout, because
        // enableEnergyReportingButton runs only after a text change.
        customButtonEnergyReporting.setOnClickListener(onClickListener);
        customButtonCancel.setOnClickListener(onClickListener);
        editTextLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions, so emptying the field hides the
                // button again.
                enableEnergyReportingButton();
            }
        });
    }

    /**
     * Show the Energy Reporting Button when the EditText is not empty and hides in any other case.
     */
    private void enableEnergyReportingButton() {
        // The length is not trimmed, so a single space counts as a provided location.
        boolean isLocationProvided = editTextLocation.getText().toString().length() > 0;

        if (isLocationProvided) {
            customButtonEnergyReporting.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button from layout, unlike INVISIBLE.
            customButtonEnergyReporting.setVisibility(View.GONE);
        }
    }

    private void handleEnergyReportingButtonClick() {

        // Clears the backup-required flag before leaving for the report screen.
        BackupHelper.setIsBackupRequired(false);
        String location = editTextLocation.getText().toString();
        // A new object is created only when none exists, so existing readings are kept. This also
        // guarantees that EnergyReportActivity sees a non-null consumption and fills its location
        // and grid.
        if (profile.getEnergyConsumption() == null) {
            EnergyConsumption energyConsumption = new EnergyConsumption();
            profile.setEnergyConsumption(energyConsumption);
        }
        profile.setLocation(location);
        Intent intent = new Intent(this, EnergyReportActivity.class);
        // This activity is not finished, so Back from the report returns here with the entered
        // text.
        startActivity(intent);
    }
}

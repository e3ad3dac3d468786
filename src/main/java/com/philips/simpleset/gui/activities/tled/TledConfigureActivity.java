/*
 * Shows a read-only summary of the TLED profile held by NfcAppApplication (driver, brand, model,
 * lamp count, driver current and wiring) and lets the user confirm it or go back. onCreate
 * restores saved state through BackupHelper, binds the views, then reads the profile and fills the
 * text fields from it. onSaveInstanceState hands the same profile back to BackupHelper. Confirm
 * opens SaveProfileActivity and Back finishes this screen; both buttons are disabled on tap and
 * re-enabled in onResume, which also deletes a stored profile named "Autosave" when no device is
 * set in NfcAppApplication.
 */
package com.philips.simpleset.gui.activities.tled;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.profile.SaveProfileActivity;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.util.BackupHelper;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class TledConfigureActivity extends BaseActivity {

    /**
     * Screen key passed to the tracker, both for the page visit and for each button interaction on
     * this screen.
     */
    private static final String TLED_SYSTEM_SUMMARY = "tled_system_summary";
    private static final String MILI_AMPERE = " mA";
    /**
     * Wiring code shown as "Serial"; the summary shows every other value as "Parallel".
     */
    private static final int SERIAL_WIRED = 0;
    private ImageView imageViewSelectedLuminaire;
    private ImageButton actionBarMenuButton;
    private View actionBarView;
    private PhilipsTextView actionBarTitle;
    private PhilipsTextView driverName;
    private PhilipsTextView lampTypeText;
    private PhilipsTextView lampModel;
    private PhilipsTextView numberOfLamps;
    private PhilipsTextView wiringMethod;
    private PhilipsTextView driverCurrent;
    private PhilipsButton buttonBack;
    private PhilipsButton buttonConfirm;

    private TledProfile tledProfile;

    /**
     * Both buttons share this listener and are told apart by view id; any other id does nothing.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_btn:
                    // Disabling first means a quick second tap cannot start a second save screen;
                    // onResume turns the buttons back on when the user returns here.
                    enableOrDisableConfirmAndBack(false);
                    NfcAppApplication.getTracker().trackUserInteraction(TLED_SYSTEM_SUMMARY, "confirm");
                    BackupHelper.setIsBackupRequired(false);
                    Intent intent = new Intent(TledConfigureActivity.this, SaveProfileActivity.class);
                    startActivity(intent);
                    break;
                case R.id.back_btn:
                    // Disabled for the same reason as confirm, so a double tap cannot queue a
                    // second finish or a second tracker event.
                    enableOrDisableConfirmAndBack(false);
                    NfcAppApplication.getTracker().trackUserInteraction(TLED_SYSTEM_SUMMARY, "back");
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tled_configure);
        NfcAppApplication.getTracker().trackPageVisit(TLED_SYSTEM_SUMMARY);
        // Runs before the profile is read below, so whatever BackupHelper restores from the bundle
        // is done before getProfile is called.
        BackupHelper.loadSavedAppStateContentForProfile(savedInstanceState, this);
        initializeViews();
        setActionBarSettings();
        // The cast requires the application to hold a TledProfile at this point; any other profile
        // type throws ClassCastException here.
        tledProfile = (TledProfile)NfcAppApplication.getProfile();
        updateUIWithTledDetails();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the current profile into outState, the same bundle that onCreate later passes to
        // loadSavedAppStateContentForProfile when the activity is recreated.
        BackupHelper.savedAppStateContentForProfile(outState, tledProfile, getApplicationContext());
        super.onSaveInstanceState(outState);
    }

	@Override
	public void onResume() {
        super.onResume();

        // Undoes the disabling done on tap, so coming back from SaveProfileActivity leaves both
        // buttons usable.
        enableOrDisableConfirmAndBack(true);

        // The stored profile is deleted only when no device is set and the profile name equals
        // "Autosave", ignoring case. Setting the database id to 0 afterwards keeps the in-memory
        // profile from still carrying the id of the deleted record.
        if (NfcAppApplication.getDevice() == null) {
            if(tledProfile.getName().equalsIgnoreCase("Autosave")) {
                ProfileController controller = new ProfileController();
                controller.deleteProfile(tledProfile, getApplicationContext(), null);
                tledProfile.setDatabaseId(0L);
            }
        }
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        imageViewSelectedLuminaire = (ImageView) findViewById(R.id.selected_luminaire_image);
        driverName = (PhilipsTextView) findViewById(R.id.driver_name_value);
        lampTypeText = (PhilipsTextView) findViewById(R.id.lamp_type_value);
        lampModel = (PhilipsTextView) findViewById(R.id.lamp_model_value);
        numberOfLamps = (PhilipsTextView) findViewById(R.id.number_of_lamps_value);
        wiringMethod = (PhilipsTextView) findViewById(R.id.wiring_method_value);
        driverCurrent = (PhilipsTextView) findViewById(R.id.driver_current_value);
        buttonConfirm = (PhilipsButton) findViewById(R.id.confirm_btn);
        buttonBack = (PhilipsButton) findViewById(R.id.back_btn);
        buttonConfirm.setOnClickListener(onClickListener);
        buttonBack.setOnClickListener(onClickListener);
        // Lets the model and driver name fields scroll when their text is longer than the view can
        // show.
        lampModel.setMovementMethod(new ScrollingMovementMethod());
        driverName.setMovementMethod(new ScrollingMovementMethod());
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		// INVISIBLE hides the menu button but keeps its space in the action bar layout.
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.tled_title));
	}
	
	private void updateUIWithTledDetails() {
        imageViewSelectedLuminaire.setImageResource(R.drawable.tled_image);
        driverName.setText(tledProfile.getDriverName());
        lampModel.setText(tledProfile.getTledModel());
        lampTypeText.setText(tledProfile.getTledBrand());
        numberOfLamps.setText(Integer.toString(tledProfile.getNumberTleds()));
        // Appends the unit to the raw value; for example, a value of 350 is shown as "350 mA".
        driverCurrent.setText(tledProfile.getAocValue() + MILI_AMPERE);
        // Only 0 reads "Serial"; 1, 2 or any other code reads "Parallel".
        wiringMethod.setText("" + (tledProfile.getWiringMethod() == SERIAL_WIRED ? "Serial" : "Parallel"));
	}

    private void enableOrDisableConfirmAndBack(boolean shouldEnable) {
        // Guards against calls made before initializeViews has assigned the buttons; in that case
        // nothing changes.
        if (buttonBack != null && buttonConfirm != null) {
            buttonBack.setEnabled(shouldEnable);
            buttonConfirm.setEnabled(shouldEnable);
        }
    }

}

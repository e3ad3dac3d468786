/*
 * Success screen after a device was written. It builds the subtitle and "program again" text from
 * the current feature type, shows the success image and title, and records the successful write.
 * "Program again" opens a new write scan that carries the program_with_existing_profile flag
 * forward, and "done" clears the stored profile and device and returns to MainActivity. Both
 * buttons are disabled on the first tap so a second tap cannot start another activity, and
 * onResume enables them again.
 */
package com.philips.simpleset.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.tracking.Tracker;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.StatusHelper;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Activity to show that a device was programmed successfully.
 */
public class ProgramStatusActivity extends BaseActivity {

	/**
	 * Page name used for the visit and the two button taps on this screen.
	 */
	private static final String PROGRAM_STATUS = "program_status";

	private View actionBarView;
	private PhilipsTextView actionBarTitle;
	private PhilipsTextView subtitleTextView;
	private ImageButton actionBarMenuButton;
	private ImageView programStatusImageView;
	private PhilipsButton buttonProgramOrTryAgain, buttonBackOrCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_status);
		NfcAppApplication.getTracker().trackPageVisit(PROGRAM_STATUS);
		initializeViews();
		constructScreenUI();
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
		programStatusImageView = (ImageView) findViewById(R.id.programStatusImage);
		buttonProgramOrTryAgain = (PhilipsButton) findViewById(R.id.buttonProgramOrTryAgain);
		buttonBackOrCancel = (PhilipsButton) findViewById(R.id.buttonBackOrCancel);
		buttonProgramOrTryAgain.setOnClickListener(onClickListenerImpl);
		buttonBackOrCancel.setOnClickListener(onClickListenerImpl);
	}

	private void setActionBarSettings(int actionBarTitleStringId) {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(actionBarTitleStringId));
	}

	private void setScreenUIElements(String subtitleTitle, String programButtonText, int backOrCancelButtonTextId, int imageResource) {
		subtitleTextView.setText(subtitleTitle);
		programStatusImageView.setImageResource(imageResource);
		buttonProgramOrTryAgain.setText(programButtonText);
		buttonBackOrCancel.setText(getString(backOrCancelButtonTextId));
	}

	private void constructScreenUI() {
		Tracker tracker = NfcAppApplication.getTracker();
		// The title is always the success string, because this screen is shown only for successful
		// writes.
		int actionBarTitle = R.string.programming_successful;
		String subTitle, programAgainButtonText;
		int backOrCancelButtonTextId;
		int imageResource;

		// The current feature type's value is a string resource id, resolved here to a display
		// name.
		String featureName = getString(NfcAppApplication.getCurrentFeatureType().getValue());

		// a luminaire is named by its US string, then adapted to the regional app version
		if (featureName.equals(getString(R.string.luminaire))) {
			featureName = getString(R.string.luminaire_us);
		}
		// The name is passed through the regional interpreter with the stored internal app
		// version, and the result fills both the subtitle and the button format strings.
		featureName = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), featureName);
		subTitle = String.format(getString(R.string.write_screen_succeeded_subtitle), featureName);
		programAgainButtonText = String.format(getString(R.string.write_screen_write_profile_again), featureName);
		backOrCancelButtonTextId = R.string.done;
		imageResource = R.drawable.successful_icon;
		setActionBarSettings(actionBarTitle);
		setScreenUIElements(subTitle, programAgainButtonText, backOrCancelButtonTextId, imageResource);
		tracker.trackUserInteraction("programming", "write_successful");
	}

	private final View.OnClickListener onClickListenerImpl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Tracker tracker = NfcAppApplication.getTracker();
			switch (v.getId()) {
				case R.id.buttonProgramOrTryAgain:
					// Disabling both buttons before acting blocks a double tap from launching two
					// activities.
					enableOrDisableProgramAndBack(false);
					tracker.trackUserInteraction(PROGRAM_STATUS, "program_or_try_again");
					handleProgramOrTryAgainButtonClicked();
					break;
				case R.id.buttonBackOrCancel:
					enableOrDisableProgramAndBack(false);
					tracker.trackUserInteraction(PROGRAM_STATUS, "back_or_cancel");
					handleBackOrCancelClicked();
					break;
			}
		}
	};

	/**
	 * This method handles the Try again or Program again button management.
	 */
	void handleProgramOrTryAgainButtonClicked() {
		Intent intent = new Intent(ProgramStatusActivity.this, ScanDeviceActivity.class);
		// Uses the same extras as ErrorActivity.program(): scan type 2, write mode, and the
		// existing-profile flag forwarded from this screen's intent.
		intent.putExtra("scan_activity_type", 2);
		intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_WRITE);
		intent.putExtra("program_with_existing_profile", getIntent().getBooleanExtra("program_with_existing_profile", false));
		startActivity(intent);
		finish();

	}

	void handleBackOrCancelClicked() {
		
		// The stored profile and device are cleared before leaving, so the application state holds
		// neither when MainActivity is shown.
		NfcAppApplication.setProfile(null);
		NfcAppApplication.setDevice(null);

		Intent intent = new Intent(ProgramStatusActivity.this, MainActivity.class);
		// Clear-top removes the activities above MainActivity, which also receives the EXIT extra.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the buttons whenever the screen returns to the foreground, undoing the
		// disable done on tap.
		enableOrDisableProgramAndBack(true);
		// Clears the shared scan-in-progress flag each time this screen resumes.
		StatusHelper.setIsScanInProgress(false);
	}

	private void enableOrDisableProgramAndBack(boolean b) {
		// Does nothing until both buttons have been bound in initializeViews.
		if (buttonProgramOrTryAgain != null && buttonBackOrCancel != null) {
			buttonProgramOrTryAgain.setEnabled(b);
			buttonBackOrCancel.setEnabled(b);
		}
	}

}

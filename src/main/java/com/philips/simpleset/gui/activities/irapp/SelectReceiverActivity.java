/*
 * Lets the user choose whether the next step targets a single fixture or a group of fixtures, then
 * opens the next screen. onCreate picks the layout by sub-app type and reads the flow flags from
 * the launching intent before initializeViews uses them to set the subtitle text. Both buttons
 * share one click listener, which dispatches on the view id, disables both buttons and starts
 * AdjustLightLevelActivity in the assign-scene flow or WriteProfileActivity otherwise, forwarding
 * the relevant extras. onResume re-enables the buttons, so the screen works again after the user
 * navigates back.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.tracking.Tracker;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Activity for selecting the type of IR receiver
 */
public class SelectReceiverActivity extends BaseActivity {
	/**
	 * Page names for tracking, one per sub-app variant; the click handler also uses them as the
	 * screen name when tracking interactions.
	 */
	private final static String IR_SELECT_RECEIVER = "ir_select_receiver";
	private final static String INDUSTRY_IR_SELECT_RECEIVER = "industry_ir_select_receiver";
	private final static String SINGLE_FIXTURE_CONFIG = "single_fixture_config";
	private final static String GROUP_FIXTURE_CONFIG = "group_fixture_config";
	/**
	 * Extra key under which the chosen fixture type is passed to the next screen, with SINGLE (0)
	 * or GROUP (1) as the value.
	 */
	public final static String INT_EXTRA = "FixtureType";
	public final static int SINGLE = 0;
	public final static int GROUP = 1;

	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;

	/**
	 * These flags are overwritten in onCreate from the launching intent; filterSettingsName
	 * becomes null there if the intent has no "sensitivity_parameter_id" extra.
	 */
	private boolean quickSetting = false;
	private boolean assignScene = false;
	private PhilipsButton singleFixtureButton;
	private PhilipsButton multipleFixtureButton;
	private boolean isConfigureOccupancySettings = false;
	private String filterSettingsName = "";

	@Override
	public void onResume() {
		// The click handler disables both buttons before starting the next screen, so coming back
		// here calls updateButtonState(true) to make them usable again.
		super.onResume();

		String trackPageName;

		// The industry sub-app is tracked under its own page name; every other sub-app type falls
		// back to the generic IR name.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
			trackPageName = INDUSTRY_IR_SELECT_RECEIVER;
		} else {
			trackPageName = IR_SELECT_RECEIVER;
		}

		NfcAppApplication.getTracker().trackPageVisit(trackPageName);
		updateButtonState(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
			setContentView(R.layout.activity_industry_ir_select_receiver);
		} else {
			setContentView(R.layout.activity_ir_select_receiver);
		}

		// The flags must be read before initializeViews, because it chooses the subtitle text from
		// quickSetting, isConfigureOccupancySettings and assignScene.
		quickSetting = getIntent().getBooleanExtra("QuickSetting", false);
        isConfigureOccupancySettings = getIntent().getBooleanExtra("OccupancySetting", false);
		filterSettingsName = getIntent().getStringExtra("sensitivity_parameter_id");
		assignScene = getIntent().getBooleanExtra("ASSIGN_SCENE", false);
		initializeViews();
		setActionBarSettings();
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

		singleFixtureButton = (PhilipsButton) findViewById(R.id.button_single_fixture);
		// Both buttons share one listener, which tells them apart by view id.
		singleFixtureButton.setOnClickListener(onClickListener);
		multipleFixtureButton = (PhilipsButton) findViewById(R.id.button_group_fixture);
		multipleFixtureButton.setOnClickListener(onClickListener);

		// in the quick setting or occupancy settings flow, update subtitle text
		if (quickSetting || isConfigureOccupancySettings) {
			PhilipsTextView subtitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);
			subtitle.setText(getString(R.string.select_receiver_subtitle_quickSetting));
		}
		// This runs after the quick-setting check, so when assignScene is also set, its subtitle
		// replaces the quick-setting one.
		if (assignScene) {
			PhilipsTextView subtitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);
			// Tunable-white apps get the wording that mentions both colour temperature and level;
			// the chosen string then passes through the regional interpreter, keyed by the app
			// internal version preference.
			subtitle.setText(RegionalDifferenceTextInterpreter.interpretText(
					NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
					getString(NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
							? R.string.select_receiver_subtitle_assign_scene_cct_and_level
							: R.string.select_receiver_subtitle_assign_scene)));
		}

		singleFixtureButton.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
				.getAppInternalVersionPreference(), getString(R.string.single_fixture_btn_text)));
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(RegionalDifferenceTextInterpreter.interpretText(
				NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
				getString(R.string.select_receiver_title)));
	}

	/**
	 * The null check makes the call harmless if it runs before initializeViews has assigned the
	 * buttons.
	 */
	private void updateButtonState(boolean enabled) {
		if (singleFixtureButton !=  null && multipleFixtureButton != null) {
			singleFixtureButton.setEnabled(enabled);
			multipleFixtureButton.setEnabled(enabled);
		}
	}

	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Tracker tracker = NfcAppApplication.getTracker();

			// Stays null for any view id other than the two buttons, in which case nothing is
			// started.
			Intent intent = null;
			switch (v.getId()) {
			case R.id.button_single_fixture:
				// Disabling both buttons before starting the activity keeps a quick second tap
				// from launching the next screen twice.
				updateButtonState(false);
				if (assignScene) {
					intent = new Intent(SelectReceiverActivity.this, AdjustLightLevelActivity.class);
					tracker.trackUserInteraction(IR_SELECT_RECEIVER, SINGLE_FIXTURE_CONFIG);
				} else {
					intent = new Intent(SelectReceiverActivity.this, WriteProfileActivity.class);

					if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
						tracker.trackUserInteraction(INDUSTRY_IR_SELECT_RECEIVER, SINGLE_FIXTURE_CONFIG);

						// The occupancy flag and sensitivity parameter are forwarded only in the
						// industry sub-app; other sub-apps send just the fixture type.
						intent.putExtra("OccupancySetting", isConfigureOccupancySettings);
						intent.putExtra("sensitivity_parameter_id", filterSettingsName);
					} else {
						tracker.trackUserInteraction(IR_SELECT_RECEIVER, SINGLE_FIXTURE_CONFIG);
					}
				}
				intent.putExtra(INT_EXTRA, SINGLE);
				break;
			case R.id.button_group_fixture:
				updateButtonState(false);
				if (assignScene) {
					intent = new Intent(SelectReceiverActivity.this, AdjustLightLevelActivity.class);
					// In the assign-scene flow the group choice is tracked under
					// "adjust_light_level", not under this screen's page name.
					tracker.trackUserInteraction("adjust_light_level", GROUP_FIXTURE_CONFIG);
				} else {
					intent = new Intent(SelectReceiverActivity.this, WriteProfileActivity.class);

					if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
						tracker.trackUserInteraction(INDUSTRY_IR_SELECT_RECEIVER, GROUP_FIXTURE_CONFIG);

						intent.putExtra("OccupancySetting", isConfigureOccupancySettings);
						intent.putExtra("sensitivity_parameter_id", filterSettingsName);
					} else {
						tracker.trackUserInteraction("program_status", GROUP_FIXTURE_CONFIG);
					}
					intent.putExtra(INT_EXTRA, GROUP);
				}
				break;
			}
			// The quick-setting flag is forwarded to whichever screen was chosen, so the next
			// screen stays in the same flow.
			if (quickSetting && intent != null) {
				intent.putExtra("QuickSetting", true);
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

}

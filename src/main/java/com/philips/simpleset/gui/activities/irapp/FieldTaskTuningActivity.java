/*
 * Lets the user set three percentage values on sliders: field task tuning, background light level
 * and eco level. It then hands them on as a quick setting configuration and opens receiver
 * selection. onCreate finds the views, hands each slider to a SimpleSensorUtils instance through
 * its subscribe methods and sets up the action bar. onResume then positions the sliders, from the
 * saved bundle after a recreation or from SimpleSensorUtils otherwise. The write button reads the
 * three values back from SimpleSensorUtils rather than from the sliders, stores them
 * application-wide and starts SelectReceiverActivity with the quick setting extra set to true.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.com.fieldsdk.communication.ir.irdata.FieldTaskLevelConfiguration;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.simplesensor.SimpleSensorUtils;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsDirectInputSlider;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Manage sliders positions and ranges in Field Task Tuning screen.
 */
public class FieldTaskTuningActivity extends BaseActivity {

	/**
	 * Page name passed to the tracker, both for the page visit in onResume and for the write
	 * button interaction.
	 */
	private static final String IR_FIELD_TASK_TUNING = "ir_field_task_tuning";

	/**
	 * These three keys are written by onSaveInstanceState and read back once in onResume;
	 * ECHO_VALUE holds the eco slider's value.
	 */
	private static final String FIELD_TASK_VALUE = "FieldValue";

	private static final String ECHO_VALUE = "EchoValue";

	private static final String BACKGROUND_VALUE = "BackgroundValue";

	/**
	 * Extra in quick setting intent
	 */
	public static final String QUICK_SETTING_EXTRA = "QuickSetting";

	/**
	 * Field Task Slider, it shows and changes its position based on Field Task
	 * tuning value
	 */
	private PhilipsDirectInputSlider directInputSliderFieldTaskTuning;

	/**
	 * Eco Slider, it shows and changes its position based on Eco value
	 */
	private PhilipsDirectInputSlider directInputSliderEcoLevel;

	/**
	 * Background slider, it shows and changes its position based on Background
	 * level
	 */
	private PhilipsDirectInputSlider directInputSliderBackgroundLightLevel;

	/**
	 * Simple sensor util to read and update the values for the sliders
	 */
	private SimpleSensorUtils simpleSensorUtils;

	/**
	 * Used for saving state.
	 */
	private Bundle savedState = null;

	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;

	private static final String TAG = "FieldTaskTuningActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_task_tuning);
		// Created before subscribeListeners runs, because each subscribe call hands a slider to
		// this instance.
		simpleSensorUtils = new SimpleSensorUtils();
		// Kept so onResume, which runs after onCreate, can tell a recreation (non-null bundle)
		// from a fresh start.
		savedState = savedInstanceState;
		// The views must be looked up first, because subscribeListeners and setActionBarSettings
		// both use the fields this call fills in.
		initializeViews();
		subscribeListeners();
		setActionBarSettings();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Stores the sliders' current positions, so a recreated activity shows them again instead
		// of the values from SimpleSensorUtils.
		outState.putInt(FIELD_TASK_VALUE,
				directInputSliderFieldTaskTuning.getValue());
		outState.putInt(ECHO_VALUE, directInputSliderEcoLevel.getValue());
		outState.putInt(BACKGROUND_VALUE,
				directInputSliderBackgroundLightLevel.getValue());

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(IR_FIELD_TASK_TUNING);

		// A saved bundle is used only once: its values are applied and the field is cleared. Any
		// later resume, for example returning from SelectReceiverActivity, reloads the sliders
		// from SimpleSensorUtils.
		if (savedState != null) {
			directInputSliderFieldTaskTuning.setValue(savedState.getInt(FIELD_TASK_VALUE));
			directInputSliderEcoLevel.setValue(savedState.getInt(ECHO_VALUE));
			directInputSliderBackgroundLightLevel.setValue(savedState
					.getInt(BACKGROUND_VALUE));
			savedState = null;
		} else {
			directInputSliderFieldTaskTuning.setValue(simpleSensorUtils
					.getFieldTaskTuning());
			directInputSliderBackgroundLightLevel
					.setValue(simpleSensorUtils.getBackgroundLightLevel());
			directInputSliderEcoLevel.setValue(simpleSensorUtils.getEcoLevel());
		}
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

		directInputSliderBackgroundLightLevel = (PhilipsDirectInputSlider) findViewById(R.id.background_light_level_direct_input_slider);
		directInputSliderFieldTaskTuning = (PhilipsDirectInputSlider) findViewById(R.id.field_task_tuning_direct_input_slider);
		directInputSliderEcoLevel = (PhilipsDirectInputSlider) findViewById(R.id.eco_level_direct_input_slider);

		final ImageView selectedLuminaireImgView = (ImageView) findViewById(R.id.selected_luminaire_image);

		// The EasyAir industry sub-app shows its sensor picture; every other sub-app type shows
		// the generic simple sensor icon.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
			selectedLuminaireImgView
					.setImageResource(R.drawable.img_easyair_industry_sensor_snh200);
		} else {
			selectedLuminaireImgView
					.setImageResource(R.drawable.simple_sensor_icon);
		}

		// range 5-100 percent
		directInputSliderFieldTaskTuning.setMin(5);
		directInputSliderFieldTaskTuning.setMax(100);
		directInputSliderFieldTaskTuning.setSliderUnit("%");
		directInputSliderFieldTaskTuning.setSliderLabel(getString(R.string.simple_sensor_field_task_tuning));

		// Background light level is the only slider that may reach 0; the field task and eco
		// sliders both start at 5.
		directInputSliderBackgroundLightLevel.setMax(100);
		directInputSliderBackgroundLightLevel.setMin(0);
		directInputSliderBackgroundLightLevel.setSliderUnit("%");
		directInputSliderBackgroundLightLevel.setSliderLabel(getString(R.string.simple_sensor_background_light_level));

		directInputSliderEcoLevel.setMax(100);
		directInputSliderEcoLevel.setMin(5);
		directInputSliderEcoLevel.setSliderUnit("%");
		directInputSliderEcoLevel.setSliderLabel(getString(R.string.eco_level_title));

		// on click of the button, data object is saved with the values of
		// sliders and sent for quick setting
		final PhilipsButton startScanBtn = (PhilipsButton) findViewById(R.id.write_parameters_btn);
		startScanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				NfcAppApplication.getTracker().trackUserInteraction(
						IR_FIELD_TASK_TUNING, "write_parameter_button");
				// The configuration is built from the values held in simpleSensorUtils, which the
				// sliders were subscribed to, not from getValue on the sliders. The arguments go
				// in the order field task, background, eco.
				int ecoLevel = simpleSensorUtils.getEcoLevel();
				FieldTaskLevelConfiguration fieldTaskLevelConfiguration = new FieldTaskLevelConfiguration(
						simpleSensorUtils.getFieldTaskTuning(),
						simpleSensorUtils.getBackgroundLightLevel(), ecoLevel);
				// Logs the three values in the same order as the constructor arguments, for
				// example 80:20:30.
				ALog.i(TAG,
						"Sliders Value: "
								+ simpleSensorUtils.getFieldTaskTuning() + ":"
								+ simpleSensorUtils.getBackgroundLightLevel()
								+ ":" + ecoLevel);
				// Stored application-wide; the intent below carries only the boolean quick setting
				// flag, not the configuration itself.
				NfcAppApplication
						.setQuickSettingData(fieldTaskLevelConfiguration);

				final Intent intent = new Intent(FieldTaskTuningActivity.this,
						SelectReceiverActivity.class);
				intent.putExtra(QUICK_SETTING_EXTRA, true);
				startActivity(intent);

			}
		});

	}

	/**
	 * Change custom action bar items and text.
	 */
	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE, so the hidden menu button still takes its space in the
		// action bar layout.
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.field_task_title));
	}

	/**
	 * subscribe sliders to a listener, so the value of sliders are updated.
	 */
	private void subscribeListeners() {
		// Hands each slider to simpleSensorUtils; the write button later reads the three values
		// through the matching getters.
		simpleSensorUtils
				.subscribeBackGroundLightLevelListener(directInputSliderBackgroundLightLevel);
		simpleSensorUtils
				.subscribeFieldTaskTuningListener(directInputSliderFieldTaskTuning);
		simpleSensorUtils
				.subscribeEcoLevelListener(directInputSliderEcoLevel);

	}
}

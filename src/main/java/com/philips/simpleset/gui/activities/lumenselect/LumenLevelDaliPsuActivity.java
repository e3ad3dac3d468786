/*
 * Lets the user set the lumen output of the luminaire profile held by the application, shows the
 * matching wattage, and optionally turns on a DALI PSU setting before the profile is saved.
 * onCreate copies the luminaire range and profile values into fields, builds the views, attaches
 * listeners, and only then loads the profile values into the controls. The slider, the lumen field
 * and the watt field stay in step: slider moves snap to 50 lm and refresh the watts, and typed
 * watts are converted to lumens and handed to the slider. Next re-reads the lumen text, snaps and
 * clamps it, writes it into the shared profile and opens SaveProfileActivity.
 */
package com.philips.simpleset.gui.activities.lumenselect;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.fieldsdk.util.StringHelper;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.LumenWattConversion;
import com.philips.simpleset.business.LumenWattTableNotFoundException;
import com.philips.simpleset.business.persistenceduplication.LumenLevelDaliPsuProfile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.profile.SaveProfileActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.LuminaireType;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.util.BackupHelper;
import com.philips.simpleset.util.StatusHelper;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsDirectInputSlider;
import com.philips.simpleset.view.PhilipsEditText;
import com.philips.simpleset.view.PhilipsSlider;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.Locale;

import org.json.JSONException;

public class LumenLevelDaliPsuActivity extends BaseActivity {

	/**
	 * Page name used both for the page-visit event and for the back and next interaction events.
	 */
	private static final String TRACKER_LUMEN_SELECT = "lumen_select";
	private LumenLevelDaliPsuProfile profile;
	private PhilipsButton buttonNext;
	private PhilipsButton buttonBack;
	private CheckBox checkBoxDaliPsu;
	private PhilipsTextView textViewDaliPsu;
	private PhilipsDirectInputSlider slider;
	private PhilipsEditText lumenEditText;
	private PhilipsEditText wattEditText;
	/**
	 * Together with minLumenOutput, this bounds the slider and is the clamp range applied on Next.
	 */
	private int maxLumenOutput;
	private int minLumenOutput;
	private boolean daliPsuAvailable;
	private boolean daliPsuEnabled;
	private boolean editExistingProfile;
	private int imageId;
	private String deviceUniqueId;
	private String luminaireTypeDeviceName;
	/**
	 * Working lumen value; it follows the slider and is recomputed from the lumen text on Next
	 * before being written to the profile.
	 */
	private int lumenLevel;
	private static final String TAG = "LumenLevelDaliPsuActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lumen_level_dali_psu_fragment);
		BackupHelper.loadSavedAppStateContentForProfile(savedInstanceState, this);
		initData();
		NfcAppApplication.getTracker().trackPageVisit(TRACKER_LUMEN_SELECT);
		initializeActionBar();
		initializeView();
		subscribeListeners();
		// The edit-text listeners are attached before loadDataFromProfile, so they are in place
		// when the profile's lumen and checkbox state are applied.
		subscribeLumenEditTextChangeListener();
		subscribeWattEditTextChangeListener();
		loadDataFromProfile();
		StatusHelper.setIsScanInProgress(false);
	}

	private void initData() {
		// The cast assumes the application's current profile is a LumenLevelDaliPsuProfile; when
		// there is no profile, every field keeps its default.
		profile = (LumenLevelDaliPsuProfile) NfcAppApplication.getProfile();
		if (profile != null) {
			LuminaireType luminaireType = profile.getLuminaireType();
			minLumenOutput = luminaireType.getMinLumenOutput();
			maxLumenOutput = luminaireType.getMaxLumenOutput();
			daliPsuAvailable = profile.isDaliPsuAvailable();
			daliPsuEnabled = profile.isDaliPsuEnabled();
			// True when the application holds no device; the device ID row is then hidden.
			editExistingProfile = NfcAppApplication.getDevice() == null;
			imageId = luminaireType.getImageId();
			deviceUniqueId = profile.getUniqueId();
			luminaireTypeDeviceName = luminaireType.getDeviceName();
			lumenLevel = profile.getLumen();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle stateToSave) {
		BackupHelper.savedAppStateContentForProfile(stateToSave, profile, getApplicationContext());
		super.onSaveInstanceState(stateToSave);
	}

	@Override
	public void onResume() {
		super.onResume();
		enableOrDisableNextAndBack(true);
		// Re-fetches the profile from the application on each resume instead of using the one read
		// in initData.
		profile = (LumenLevelDaliPsuProfile) NfcAppApplication.getProfile();
		if (!editExistingProfile && profile != null && profile.getName().equalsIgnoreCase("Autosave")) {
			// Remove the autosaved profile so it gets stored anew
			new ProfileController().deleteProfile(profile, getApplicationContext(), null);
			profile.setDatabaseId(0L);
		}
	}

	private void initializeActionBar() {
		View actionBar = findViewById(R.id.custom_action_bar);
		ImageButton actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		PhilipsTextView actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		actionBar.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.lumen_level_title));
	}

	private void initializeView() {
		buttonNext = (PhilipsButton) findViewById(R.id.next_btn);
		buttonBack = (PhilipsButton) findViewById(R.id.back_btn);
		ImageView luminaireImageView = (ImageView) findViewById(R.id.selected_luminaire_image);
		checkBoxDaliPsu = (CheckBox) findViewById(R.id.dali_psu_checkBox);
		textViewDaliPsu = (PhilipsTextView) findViewById(R.id.dali_psu_title);
		slider = (PhilipsDirectInputSlider) findViewById(R.id.lumen_level_slider);
		PhilipsTextView evoKitTextView = (PhilipsTextView) findViewById(R.id.evo_kit);
		PhilipsTextView idTitleTextView = (PhilipsTextView) findViewById(R.id.id_title);
		PhilipsTextView idTextView = (PhilipsTextView) findViewById(R.id.id);
		lumenEditText = (PhilipsEditText) findViewById(R.id.lm_value);
		wattEditText = (PhilipsEditText) findViewById(R.id.watt_value);
		
		// On API 21 and lower, the bottom padding of both fields is cut by 6 dp in pixels, rounded
		// by adding 0.5; at density 2.0 that is 12.5, truncated to 12 px.
		if (Build.VERSION.SDK_INT <= 21) {
			float scale = getResources().getDisplayMetrics().density;
			int dpAsPixels = (int) (6 * scale + 0.5f);
			lumenEditText.setPadding(lumenEditText.getPaddingLeft(),
					lumenEditText.getPaddingTop(), 
					lumenEditText.getPaddingRight(), 
					lumenEditText.getPaddingBottom() - dpAsPixels);
			
			wattEditText.setPadding(wattEditText.getPaddingLeft(),
					wattEditText.getPaddingTop(), 
					wattEditText.getPaddingRight(), 
					wattEditText.getPaddingBottom() - dpAsPixels);
		}

		if (!editExistingProfile) {
			idTextView.setText(StringHelper.uniqueIdToFormattedString(deviceUniqueId));
		}
		evoKitTextView.setText(luminaireTypeDeviceName);
		idTextView.setVisibility(editExistingProfile ? View.GONE : View.VISIBLE);
		idTitleTextView.setVisibility(editExistingProfile ? View.GONE : View.VISIBLE);
		setLuminaireImage(luminaireImageView);
		slider.setMin(minLumenOutput);
		slider.setMax(maxLumenOutput);
		slider.setSliderLabel(getString(R.string.lumen_level_lumen_level));
		slider.setSliderValueVisible(false);
		// Links the slider to the lumen field; later handleEditTextValue calls pass this field or
		// the one being edited.
		slider.setExternalSliderEditText(lumenEditText);
	}

	private void loadDataFromProfile() {
		// INVISIBLE rather than GONE keeps the space of the checkbox row in the layout when the
		// option is unavailable.
		textViewDaliPsu.setVisibility(daliPsuAvailable ? View.VISIBLE : View.INVISIBLE);
		checkBoxDaliPsu.setVisibility(daliPsuAvailable ?  View.VISIBLE : View.INVISIBLE);
		checkBoxDaliPsu.setChecked(daliPsuEnabled);
		slider.setValue(lumenLevel);
		// Takes lumenLevel back from the slider so the field matches what the slider now holds.
		updateLumenLevelFromSliderValue();
	}

	private void updateLumenLevelFromSliderValue() {
		lumenLevel = slider.getValue();
	}

	private void subscribeListeners() {
		slider.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {

			@Override
			public void onValueChanged(int value) {
				// Snaps to the nearest 50 lm step, with halves rounding up: 1224 gives 24.48,
				// rounded to 24, so 1200; 1225 gives 24.5, rounded to 25, so 1250.
				int roundedToNearestStep = (int)(Math.round(value /50.0) * 50.0);
				slider.setValue(roundedToNearestStep);
				updateLumenLevelFromSliderValue(); 
				updateWattValue(roundedToNearestStep);
			}
		});

		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling both buttons blocks a second tap; onResume enables them again.
				enableOrDisableNextAndBack(false);
				NfcAppApplication.getTracker().trackUserInteraction(TRACKER_LUMEN_SELECT, "back");
				finish();
			}
		});

		buttonNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableOrDisableNextAndBack(false);
				BackupHelper.setIsBackupRequired(false);
				updateLumenAndWattValueOnConfirm();
				NfcAppApplication.getTracker().trackUserInteraction(TRACKER_LUMEN_SELECT, "next");
				// Must run after updateLumenAndWattValueOnConfirm, which sets the snapped and
				// clamped lumenLevel passed here.
				updateProfile(lumenLevel, checkBoxDaliPsu.isChecked());
				final Intent intent = new Intent(LumenLevelDaliPsuActivity.this, SaveProfileActivity.class);
				startActivity(intent);
			}
		});
		// In onCreate this runs before loadDataFromProfile, so it uses the slider value from
		// before the profile's lumen is applied.
		updateWattValue(slider.getValue());
	}
	
	private void updateLumenAndWattValueOnConfirm() {
		View view = getCurrentFocus();
		// If the watt field still holds focus, its focus-loss listener has not run yet. The typed
		// watts are converted into the lumen field first so the value below reflects them. An
		// empty or unparsable watt field counts as 0.
		if(view != null && view.getId() == wattEditText.getId()) {
			updateLumenValue(getValueFromView(wattEditText));
		}
		if(view != null) {
			InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			keyboard.hideSoftInputFromWindow(view.getWindowToken(),0);
		}
		// Re-reads the typed lumen text rather than trusting lumenLevel, then snaps it to a 50 lm
		// step and clamps it to the luminaire range. For example, 1274 becomes 1250, and 1275
		// becomes 1300. An empty or unparsable field counts as 0.
		lumenLevel = (int)(Math.round(getValueFromView(lumenEditText) /50.0) * 50.0);
		if(lumenLevel>maxLumenOutput) {
			lumenLevel = maxLumenOutput;
		}
		if(lumenLevel<minLumenOutput) {
			lumenLevel = minLumenOutput;
		}
	}

	/**
	 * The parameters shadow the fields of the same names; the values are written to the profile
	 * fetched from the application at call time, not to the profile field.
	 */
	private void updateProfile(int lumenLevel, boolean daliPsuEnabled) {
		LumenLevelDaliPsuProfile profile = (LumenLevelDaliPsuProfile) NfcAppApplication.getProfile();
		profile.setDaliPsuEnabled(daliPsuEnabled);
		profile.setLumen(lumenLevel);
	}
	
	private void subscribeLumenEditTextChangeListener() {
		lumenEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action is handled; returning false leaves the event unconsumed, so
				// the keyboard's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE){
					slider.handleEditTextValue(v);
					updateWattValue(getValueFromView(v));
			    }
			    return false;
			}
		});
		
		// Covers leaving the field without pressing Done, so a typed lumen value still reaches the
		// slider and the watt display.
		lumenEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					slider.handleEditTextValue(v);
					updateWattValue(getValueFromView(v));
				}
			}
		});
	}

	private void subscribeWattEditTextChangeListener() {
		wattEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE){
					// The watts are converted into the lumen text first, because the slider then
					// reads the lumen field rather than the watt field.
					updateLumenValue(getValueFromView(v));
					slider.handleEditTextValue(lumenEditText);
			    }
			    return false;
			}
		});
		
		wattEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					updateLumenValue(getValueFromView(v));
					slider.handleEditTextValue(lumenEditText);
				}
			}
		});
	}
	
	/**
	 * A new conversion object keyed by the device name is built on each call. Locale.US keeps a
	 * dot as the decimal separator, so the text parses back in getValueFromView; 12.345 W shows as
	 * "12.3". If the conversion fails, the watt field and its label are hidden.
	 */
	private void updateWattValue(double lumenValue) {
		try {
			double wattValue = new LumenWattConversion(luminaireTypeDeviceName).lumenToWatt(lumenValue);
			wattEditText.setText(String.format(Locale.US, "%.1f", wattValue));
			wattEditText.setVisibility(View.VISIBLE);
		} catch (LumenWattTableNotFoundException | DataStorageException | JSONException | ValidationException e) {
			ALog.d(TAG, "Table Exception while Updating watt value: " + e);
			PhilipsTextView wattTextView = (PhilipsTextView) findViewById(R.id.watt_label);
			wattEditText.setVisibility(View.GONE);
			wattTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * If the conversion fails, the lumen text is left as it was and the failure is only logged.
	 */
	private void updateLumenValue(double wattValue) {
		try {
			int lumen = new LumenWattConversion(luminaireTypeDeviceName).wattToLumen(wattValue);
			lumenEditText.setText(Integer.toString(lumen));
		} catch (LumenWattTableNotFoundException | DataStorageException | JSONException | ValidationException e) {
			ALog.d(TAG, "Table Exception while Updating Lumen value: " + e);
		}
	}
	
	/**
	 * The view must be a PhilipsEditText. Empty text gives 0, and text that tryParseDouble cannot
	 * read also gives 0.
	 */
	private double getValueFromView(View view) {
		String valueString = ((PhilipsEditText)view).getText().toString();
		double levelValue = 0;
		if (!"".equals(valueString)) {
			return  PhilipsDirectInputSlider.tryParseDouble(valueString) == null ? 0 : PhilipsDirectInputSlider.tryParseDouble(valueString);
		}
		return levelValue;
	}

	/**
	 * Maps the luminaire type's image id 0 to 3 to a drawable; any other id hides the image.
	 */
	private void setLuminaireImage(ImageView imageView) {
		switch (imageId) {
			case 0:
				imageView.setImageResource(R.drawable.image2x2);
				break;
			case 1:
				imageView.setImageResource(R.drawable.image2x4);
				break;
			case 2:
				imageView.setImageResource(R.drawable.productimages_evobase2x2);
				break;
			case 3:
				imageView.setImageResource(R.drawable.productimages_evobase2x4);
				break;
			default:
				imageView.setVisibility(View.GONE);
		}
	}

	private void enableOrDisableNextAndBack(boolean enable) {
		// Does nothing until initializeView has found both buttons.
		if (buttonBack != null && buttonNext != null) {
			buttonNext.setEnabled(enable);
			buttonBack.setEnabled(enable);
		}
	}
}

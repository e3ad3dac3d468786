/*
 * Lets the user pick a light level from 0 to 100 percent and, in the tunable-white sub-app, a
 * colour temperature from 2700 to 6500 K. The values are sent over IR and recorded in the app-wide
 * selected scene. Slider listeners copy each slider's value into lightLevel and colourTcValue. The
 * write button sends MOVE_TO_LEVEL, plus MOVE_TO_COLOR_TC for tunable white, then stores the
 * values on the scene. The integer FixtureType extra decides both the boolean passed with each
 * command and where the Done button leads. The scene's level is set to 0 on creation, so it stays
 * 0 unless a write completes.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.irdata.Scene;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsDirectInputSlider;
import com.philips.simpleset.view.PhilipsSlider;
import com.philips.simpleset.view.PhilipsTextView;

public class AdjustLightLevelActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "AdjustLightLevelActivity";
    private static final String IR_ADJUST_LIGHT_LEVEL = "ir_adjust_light_level";
    private static final int MIN_LIGHT_LEVEL_VALUE = 0;
    /**
     * Lower bound of the colour temperature slider, in kelvin. It is also the starting value of
     * colourTcValue.
     */
    public static final int MIN_COLOUR_TC_SLIDER = 2700;
    private static final int MAX_LIGHT_LEVEL_VALUE = 100;
    public static final int MAX_COLOUR_TC_SLIDER = 6500;

    /**
     * Preset values applied to the colour temperature slider by the two kelvin buttons.
     */
    public static final int COLOUR_TC_SLIDER_3000K = 3000;
    public static final int COLOUR_TC_SLIDER_5500K = 5500;

    /**
     * The app-wide selected scene; it is changed in place and stored back through setSelectedScene
     * after a complete write.
     */
    private Scene currentScene;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;

    private PhilipsDirectInputSlider directInputSliderColourTc;
    private PhilipsDirectInputSlider directInputSliderLightLevel;

    /**
     * Holds 2700 until the colour slider's listener first fires. A write before that sends 2700 K
     * whatever the slider shows.
     */
    private int colourTcValue = MIN_COLOUR_TC_SLIDER;
    /**
     * Starts at 0 and is only updated by the light-level slider listener.
     */
    private int lightLevel;
    /**
     * -1 means the launching intent had no FixtureType extra. The check screen passes 0. Only 0 is
     * treated specially; every other value, -1 included, takes the same path.
     */
    private int fixtureType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tunable-white layout also holds the colour temperature slider and the two kelvin
        // buttons that initializeViews looks up for that sub-app.
        setContentView(NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
                ? R.layout.activity_ir_adjust_colour_tc_and_light_level
                : R.layout.activity_ir_adjust_light_level);

        initializeViews();
        setActionBarSettings();

        currentScene = NfcAppApplication.getSelectedScene();
        // Clears any earlier level on the shared scene, so leaving without writing stores 0.
        currentScene.setSceneLightLevel(MIN_LIGHT_LEVEL_VALUE);
        fixtureType = getIntent().getIntExtra("FixtureType", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_ADJUST_LIGHT_LEVEL);
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = findViewById(R.id.action_bar_menu_button);
        actionBarTitle = findViewById(R.id.action_bar_title);

        PhilipsButton writeLightLevelButton = findViewById(R.id.buttonWriteLightLevel);
        PhilipsButton doneButton = findViewById(R.id.buttonDone);
        PhilipsButton offButton = findViewById(R.id.off_btn);
        PhilipsButton maxButton = findViewById(R.id.maximum_btn);

        ((PhilipsTextView) findViewById(R.id.subtitleTextView)).setText(
                RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
                        getString(NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
                                ? R.string.adjust_light_and_cct_level_below_text
                                : R.string.adjust_light_level_below_text)));

        directInputSliderLightLevel = findViewById(R.id.light_level_slider);
        directInputSliderLightLevel.setMin(MIN_LIGHT_LEVEL_VALUE);
        directInputSliderLightLevel.setMax(MAX_LIGHT_LEVEL_VALUE);
        directInputSliderLightLevel.setSliderUnit("%");
        subscribeLightLevelListener(directInputSliderLightLevel);
        writeLightLevelButton.setOnClickListener(this);

        // The colour slider and kelvin buttons are only looked up and wired for tunable white.
        // Otherwise directInputSliderColourTc stays null, and the kelvin cases in onClick can only
        // be reached from buttons wired here.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
            PhilipsButton kelvin3000 = findViewById(R.id.kelvin3000_btn);
            PhilipsButton kelvin5500 = findViewById(R.id.kelvin5500_btn);
            directInputSliderColourTc = findViewById(R.id.colourTc_slider);
            directInputSliderColourTc.setMin(MIN_COLOUR_TC_SLIDER);
            directInputSliderColourTc.setMax(MAX_COLOUR_TC_SLIDER);
            directInputSliderColourTc.setSliderUnit("K");
            subscribeColourTcListener(directInputSliderColourTc);
            kelvin3000.setOnClickListener(this);
            kelvin5500.setOnClickListener(this);
        }

        writeLightLevelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        offButton.setOnClickListener(this);
        maxButton.setOnClickListener(this);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);

        actionBarTitle.setText(getString(NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
                ? R.string.adjust_light_and_cct_level_title
                : R.string.adjust_light_level_title));
    }

    private void subscribeLightLevelListener(final PhilipsDirectInputSlider directInputSliderLightLevel) {
        directInputSliderLightLevel.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
            public void onValueChanged(int value) {
                // Reads the slider's current value instead of the callback argument.
                lightLevel = directInputSliderLightLevel.getValue();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonWriteLightLevel:
                NfcAppApplication.getTracker().trackUserInteraction(IR_ADJUST_LIGHT_LEVEL, "write_light_level");
                handleWriteLightLevelButtonClick();
                break;
            case R.id.buttonDone:
                NfcAppApplication.getTracker().trackUserInteraction(IR_ADJUST_LIGHT_LEVEL, "done");
                handleDoneButtonClick();
                break;
            case R.id.off_btn:
                NfcAppApplication.getTracker().trackUserInteraction(IR_ADJUST_LIGHT_LEVEL, "min_light_level");
                // Only moves the slider; nothing reaches the lights until the write button is
                // pressed.
                directInputSliderLightLevel.setValue(MIN_LIGHT_LEVEL_VALUE);
                break;
            case R.id.maximum_btn:
                NfcAppApplication.getTracker().trackUserInteraction(IR_ADJUST_LIGHT_LEVEL, "max_light_level");
                directInputSliderLightLevel.setValue(MAX_LIGHT_LEVEL_VALUE);
                break;
            case R.id.kelvin3000_btn:
                NfcAppApplication.getTracker().trackUserInteraction(IR_ADJUST_LIGHT_LEVEL, "kelvin_3000");
                // Like the off and maximum buttons, the presets change only the slider, and the
                // chosen temperature is sent on the next write.
                directInputSliderColourTc.setValue(COLOUR_TC_SLIDER_3000K);
                break;
            case R.id.kelvin5500_btn:
                NfcAppApplication.getTracker().trackUserInteraction(IR_ADJUST_LIGHT_LEVEL, "kelvin_5500");
                directInputSliderColourTc.setValue(COLOUR_TC_SLIDER_5500K);
                break;
            default:
                break;
        }
    }

    private void subscribeColourTcListener(final PhilipsDirectInputSlider directInputSliderColourTc) {
        directInputSliderColourTc.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
            public void onValueChanged(int value) {
                colourTcValue = directInputSliderColourTc.getValue();
            }
        });
    }

    /**
     * Sends the current slider values over IR and records them on the scene. A null communication
     * object shows the IR error toast and changes nothing. The boolean argument is false only when
     * fixtureType is 0. The check screen's yes path (0) sends false, while a launch without the
     * extra (-1) sends true.
     */
    private void handleWriteLightLevelButtonClick() {
        try {
            SimpleSetCommunication communicationInstance =
                    new CommunicationHelper(AdjustLightLevelActivity.this).getIRCommunicationForApp();
            if (null != communicationInstance) {
                ALog.d(TAG, "Write Light Level Command Sent");
                if (fixtureType == 0)
                    communicationInstance.sendCommand(IrCommandType.MOVE_TO_LEVEL, false, lightLevel);
                else
                    communicationInstance.sendCommand(IrCommandType.MOVE_TO_LEVEL, true, lightLevel);
                // Recorded only after the level command returns without throwing. If the colour
                // command below throws, the level is already on currentScene, but setSelectedScene
                // is skipped.
                currentScene.setSceneLightLevel(lightLevel);

                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
                    if (fixtureType == 0)
                        communicationInstance.sendCommand(IrCommandType.MOVE_TO_COLOR_TC, false, colourTcValue);
                    else
                        communicationInstance.sendCommand(IrCommandType.MOVE_TO_COLOR_TC, true, colourTcValue);
                    currentScene.setSceneColourTc(colourTcValue);
                }

                // Stores the updated scene for the later scene-storing screens.
                NfcAppApplication.setSelectedScene(currentScene);
            } else {
                Toast.makeText(AdjustLightLevelActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            }
        } catch (CommunicationException exception) {
            Toast.makeText(AdjustLightLevelActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            ALog.d(TAG, "Communication Exception While Creating Group :" + exception);
        } catch (VolumeNotModifiedException e) {
            ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on " +
                    "maximizing the volume for Ir dongle :" + e);
            IrDongleUtils irDongleUtils = new IrDongleUtils(AdjustLightLevelActivity.this);
            irDongleUtils.showVolumeNotModifiedDialog("Volume is not modified.\n" +
                    "Please, set the volume maximum by pressing 'OK' on previous high volume alert dialog box.");
        }
    }

    /**
     * With fixtureType 0 the user goes straight to storing the scene level. Any other value opens
     * the check screen, whose yes button reopens this activity with FixtureType 0.
     */
    private void handleDoneButtonClick() {
        Intent intent;
        if (fixtureType == 0)
            intent = new Intent(this, StoreSceneLevelActivity.class);
        else
            intent = new Intent(this, AdjustLightLevelsCheckActivity.class);

        startActivity(intent);
    }
}

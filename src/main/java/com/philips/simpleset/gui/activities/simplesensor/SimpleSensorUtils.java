/*
 * Keeps three linked slider values (background light level, eco level and field task tuning) in
 * the order background ≤ eco ≤ field task tuning. Each subscribe method stores a slider and
 * registers a listener on it. When a slider moves past a neighbour, the neighbour's stored value
 * and its slider are pushed to the same value, and only then is the moved slider's own value
 * stored. The stored fields are what the checks compare against, and the getters expose them.
 */
package com.philips.simpleset.gui.activities.simplesensor;

import com.philips.simpleset.view.PhilipsDirectInputSlider;
import com.philips.simpleset.view.PhilipsSlider;

public class SimpleSensorUtils {

    public static final int MIN_BACKGROUND_LIGHT_LEVEL_SLIDER = 0;
    public static final int MAX_BACKGROUND_LIGHT_LEVEL_SLIDER = 100;
    public static final int MIN_ECO_LEVEL_SLIDER = 5;
    public static final int MAX_ECO_LEVEL_SLIDER = 100;
    public static final int MIN_FIELD_TASK_TUNING_VALUE = 5;
    public static final int MAX_FIELD_TASK_TUNING_VALUE = 100;
    public static final int DEFAULT_OCCUPANCY_MODE = 0;
    public static final int DEFAULT_HOLD_TIME = 30;
    public static final int DEFAULT_GROUP_LIGHT_BEHAVIOR = 0;
    public static final int DEFAULT_PROLONG_TIME = 15;
    public static final int MIN_PROLONG_TIME_SLIDER = 0;
    public static final int PROLONG_TIME_INFINITY = 255;
    public static final int MAX_PROLONG_TIME_SLIDER = 151;
    public static final int MIN_HOLD_TIME_SLIDER = 1;
    public static final int MAX_HOLD_TIME = 120;
    public static final int MIN_GRACE_FADING_SLIDER = 0;
    public static final int MAX_GRACE_FADING_SLIDER = 25;
    public static final int DEFAULT_GRACE_FADING_TIME = 10;
    /**
     * The default of 4000 lies inside the 2700 to 6500 slider bounds declared just below.
     */
    public static final int DEFAULT_CCT_VALUE = 4000;
    public static final int MAX_DEFAULT_CCT_VALUE_SLIDER = 6500;
    public static final int MIN_DEFAULT_CCT_VALUE_SLIDER = 2700;
    public static final int DEFAULT_BACKGROUND_LEVEL_SLIDER = 20;
    /**
     * Starting values 20, 100 and 100 already satisfy background ≤ eco ≤ field task tuning, so no
     * push happens until a slider is moved.
     */
    private int backgroundLightLevel = DEFAULT_BACKGROUND_LEVEL_SLIDER;
    private PhilipsDirectInputSlider inputSliderBackgroundLightLevel;
    private int ecoLevel = MAX_ECO_LEVEL_SLIDER;
    private int fieldTaskTuning = MAX_FIELD_TASK_TUNING_VALUE;
    /**
     * The cross-updates dereference these slider fields, so all three subscribe methods must have
     * been called before any move crosses a neighbour.
     */
    private PhilipsDirectInputSlider inputSliderEcoLevel, inputSliderFieldTaskTuning;


    public int getBackgroundLightLevel() {
        return backgroundLightLevel;
    }

    public int getFieldTaskTuning() {
        return fieldTaskTuning;
    }


    public int getEcoLevel() {
        return ecoLevel;
    }

    //Check for the boundary conditions between each sliders while moving fieldtasktuning

    public void subscribeFieldTaskTuningListener(PhilipsDirectInputSlider aFieldTaskSlider) {
        inputSliderFieldTaskTuning = aFieldTaskSlider;
        inputSliderFieldTaskTuning.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // A field task value below the stored eco or background level drags that level
                // down to it; with eco 60 and background 30, moving field task to 40 sets eco to
                // 40 and leaves background at 30.
                if (!checkIfFieldTaskValueAllowedEco(value)) {
                    updateEcoLevelFromFieldTaskTuningSliderValue();
                }
                if (!checkIfFieldTaskValueAllowedBackGround(value)) {
                    updateBackGroundLevelFromFieldTaskTuningSliderValue();
                }
                // Storing the own value only after the neighbours are fixed leaves the three
                // fields satisfying the ordering after every change.
                updateFieldTaskTuningFromSliderValue();
            }
        });
    }

    public void subscribeBackGroundLightLevelListener(PhilipsDirectInputSlider aBackGroundSlider) {
        inputSliderBackgroundLightLevel = aBackGroundSlider;
        inputSliderBackgroundLightLevel.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // Moving background above eco or field task pushes them up; with eco 50 and field
                // task 80, background 60 raises eco to 60 and leaves field task at 80.
                if (!checkIfBackGroundValueAllowedEco(value)) {
                    updateEcoLevelFromBackGroundSliderValue();
                }
                if (!checkIfBackGroundValueAllowedFieldTask(value)) {
                    updateFieldTaskLevelFromBackGroundSliderValue();
                }
                updateBackgroundLightLevelFromSliderValue();
            }
        });
    }

    public void subscribeEcoLevelListener(PhilipsDirectInputSlider aEcoLevelSlider) {
        inputSliderEcoLevel = aEcoLevelSlider;
        inputSliderEcoLevel.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // Eco is the middle value, so a change can push background down (eco below it) or
                // field task up (eco above it), but since background ≤ field task, never both at
                // once.
                if (!checkIfEcoValueAllowedBackground(value)) {
                    updateBackGroundLightFromEcoSliderValue();
                }
                if (!checkIfEcoValueAllowedFieldTask(value)) {
                    updateFieldTaskTuningFromEcoSliderValue();
                }
                updateEcoLevelFromSliderValue();
            }
        });
    }

    /**
     * Each check returns true when the new value keeps the ordering with one neighbour; equal
     * values pass in every check.
     */
    private boolean checkIfEcoValueAllowedBackground(int changedValue) {
        return changedValue >= backgroundLightLevel;
    }

    private boolean checkIfBackGroundValueAllowedEco(int changedValue) {
        return changedValue <= ecoLevel;
    }

    private boolean checkIfBackGroundValueAllowedFieldTask(int changedValue) {
        return changedValue <= fieldTaskTuning;
    }

    private boolean checkIfFieldTaskValueAllowedEco(int changedValue) {
        return changedValue >= ecoLevel;
    }

    private boolean checkIfFieldTaskValueAllowedBackGround(int changedValue) {
        return changedValue >= backgroundLightLevel;
    }

    private boolean checkIfEcoValueAllowedFieldTask(int changedValue) {
        return changedValue <= fieldTaskTuning;
    }

    /**
     * The three public update methods copy a slider's current value into its field without any
     * ordering check or neighbour push.
     */
    public void updateBackgroundLightLevelFromSliderValue() {
        backgroundLightLevel = inputSliderBackgroundLightLevel.getValue();
    }

    public void updateEcoLevelFromSliderValue() {
        ecoLevel = inputSliderEcoLevel.getValue();
    }

    public void updateFieldTaskTuningFromSliderValue() {
        fieldTaskTuning = inputSliderFieldTaskTuning.getValue();
    }

    /**
     * Each private update copies the moving slider's value into a neighbour's field and sets that
     * neighbour's slider to match, keeping field and slider in step.
     */
    private void updateBackGroundLevelFromFieldTaskTuningSliderValue() {
        backgroundLightLevel = inputSliderFieldTaskTuning.getValue();
        inputSliderBackgroundLightLevel.setValue(backgroundLightLevel);
    }

    private void updateEcoLevelFromFieldTaskTuningSliderValue() {
        ecoLevel = inputSliderFieldTaskTuning.getValue();
        inputSliderEcoLevel.setValue(ecoLevel);
    }

    private void updateFieldTaskLevelFromBackGroundSliderValue() {
        fieldTaskTuning = inputSliderBackgroundLightLevel.getValue();
        inputSliderFieldTaskTuning.setValue(fieldTaskTuning);
    }

    private void updateEcoLevelFromBackGroundSliderValue() {
        ecoLevel = inputSliderBackgroundLightLevel.getValue();
        inputSliderEcoLevel.setValue(ecoLevel);
    }

    private void updateFieldTaskTuningFromEcoSliderValue() {
        fieldTaskTuning = inputSliderEcoLevel.getValue();
        inputSliderFieldTaskTuning.setValue(fieldTaskTuning);
    }

    private void updateBackGroundLightFromEcoSliderValue() {
        backgroundLightLevel = inputSliderEcoLevel.getValue();
        inputSliderBackgroundLightLevel.setValue(backgroundLightLevel);
    }

}

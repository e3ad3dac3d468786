/*
 * Pairs a PhilipsSlider with an editable number field so a value can be either dragged or typed.
 * Slider changes flow out through a listener that writes the slider's scaled text into the field.
 * Typed input flows back when the field loses focus or the done action fires: handleEditTextValue
 * divides it by the multiplier, clamps it to the stored bounds and calls setValue. Call setMin,
 * setMax and setMultiplier before input arrives, because clamping uses minValue and maxValue,
 * which start at 0.
 */
package com.philips.simpleset.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.simpleset.R;

public class PhilipsDirectInputSlider extends LinearLayout {

    private PhilipsSlider slider;
    private PhilipsTextView sliderLabel;
    private PhilipsTextView sliderUnit;
    private PhilipsEditText sliderValue;
    /**
     * Clamp bounds for typed input, in unscaled slider units; both stay 0 until setMin and setMax
     * are called.
     */
    private int minValue;
    private int maxValue;

    public PhilipsDirectInputSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.philips_direct_input_slider, this, true);

        slider = findViewById(R.id.direct_input_slider_slider);
        sliderValue = findViewById(R.id.direct_input_slider_slider_value);
        sliderLabel = findViewById(R.id.direct_input_slider_label);
        sliderUnit = findViewById(R.id.direct_input_slider_unit);

        subscribeToListeners();
    }

    public void setSliderLabel(String sliderLabelText) {
        sliderLabel.setText(sliderLabelText);
    }

    public void setSliderLabelVisible(boolean visible) {
        sliderLabel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSliderUnit(String sliderUnitText) {
        sliderUnit.setText(sliderUnitText);
    }

    public void setSliderUnitVisible(boolean visible) {
        sliderUnit.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSliderValueVisible(boolean visible) {
        sliderValue.setVisibility(visible ? VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides the built-in field and sends later slider updates to the given one, since the slider
     * listener reads this field at call time. The editor and focus listeners stay on the built-in
     * field, so text typed into the external field is not read back here.
     */
    public void setExternalSliderEditText(PhilipsEditText sliderValue) {
        this.sliderValue.setVisibility(View.INVISIBLE);
        this.sliderValue = sliderValue;
    }

    public void setMin(int min) {
        minValue = min;
        // Writes the raw minimum into the field, with no multiplier applied.
        sliderValue.setText(String.valueOf(min));
        slider.setMin(min);
    }

    public void setMax(int max) {
        maxValue = max;
        slider.setMax(max);
    }

    public void setMultiplier(double multiplier) {
        // A multiplier below 1 produces fractional values, so the field is switched to accept
        // decimals. The slider then redraws its end labels at the new scale.
        if (multiplier < 1.0) {
            sliderValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        slider.setMultiplier(multiplier);
    }

    public void setValue(int value) {
        // An unchanged value fires no slider change event, so the field is refreshed directly
        // instead. This replaces an out-of-range or unparsable entry with the current value again.
        if (value != getValue()) {
            slider.setValue(value);
        } else {
            sliderValue.setText(slider.getValueAsText());
        }
    }

    public int getValue() {
        return slider.getValue();
    }

    public void addValueChangedListener(PhilipsSlider.ValueChangedListener valueChangedListener) {
        slider.addValueChangedListener(valueChangedListener);
    }

    public void removeValueChangedListener(PhilipsSlider.ValueChangedListener valueChangedListener) {
        if (null != valueChangedListener) {
            slider.removeValueChangedListener(valueChangedListener);
        }
    }

    public void setMaxTextViewPresenter(PhilipsSlider.MaxTextViewPresenter textViewPresenter) {
        slider.setMaxTextViewPresenter(textViewPresenter);
    }

    public void setMinTextViewPresenter(PhilipsSlider.MinTextViewPresenter textViewPresenter) {
        slider.setMinTextViewPresenter(textViewPresenter);
    }

    /**
     * Returns null instead of throwing for text that is not a number, for example "abc" or
     * "1.2.3".
     */
    public static Double tryParseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Turns the field's text into a slider value. Empty text gives minValue and skips the clamp.
     * Unparsable text also gives minValue but is clamped. Otherwise the number is divided by the
     * multiplier and clamped to minValue..maxValue. Example: "2.5" with multiplier 0.5 gives 5,
     * and with bounds 0 to 4 it is clamped to 4.
     */
    public void handleEditTextValue(View v) {
        int value = minValue;
        PhilipsEditText philipsEditText = (PhilipsEditText) v;
        String editTextValue = philipsEditText.getText().toString();
        if (!"".equals(editTextValue)) {
            Double direct = tryParseDouble(editTextValue);
            if (direct != null) {
                // The cast truncates toward zero, so "0.7" with multiplier 0.5 gives 1.4 and
                // becomes 1.
                value = (int) (direct / slider.getMultiplier());
            }
            if (value < minValue) {
                value = minValue;
            } else if (value > maxValue) {
                value = maxValue;
            }
        }
        setValue(value);
    }

    private void subscribeToListeners() {
        slider.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // Shows the scaled text, so with multiplier 0.5 a slider value of 5 appears as
                // "2.5".
                sliderValue.setText(slider.getValueAsText());
            }
        });

        sliderValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleEditTextValue(v);
                }
                // Returning false leaves the done action to the default handling, such as closing
                // the keyboard.
                return false;
            }
        });
        sliderValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field commits the entry, so a value typed without pressing done is
                // still applied.
                if (!hasFocus) {
                    handleEditTextValue(v);
                }
            }
        });
    }
}

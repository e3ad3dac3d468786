/*
 * Range slider built from a SeekBar with a text label at each end. SeekBar progress runs from 0 to
 * sliderMax - sliderMin, and values are shifted by sliderMin going in and coming out, so callers
 * work in slider units. The multiplier scales values for display only. setMin and setMax (when the
 * value changes) and setMultiplier call update, which resizes the SeekBar and redraws the labels.
 * Every progress change redraws the labels and passes the value in slider units to the registered
 * listeners.
 */
package com.philips.simpleset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.philips.simpleset.R;

import java.util.ArrayList;
import java.util.List;

public class PhilipsSlider extends RelativeLayout {
    private PhilipsTextView minTextView;
    private PhilipsTextView maxTextView;
    private SeekBar seekBar;
    private List<ValueChangedListener> valueChangedListeners = new ArrayList<>();
    private int sliderMin = 0;
    /**
     * The default range of 0 to Integer.MAX_VALUE holds until setMin or setMax changes it; until
     * then update has not run, so the SeekBar keeps the maximum it was inflated with.
     */
    private int sliderMax = Integer.MAX_VALUE;
    /**
     * Display scale: shown text is value times multiplier, for example value 7 with multiplier 0.5
     * shows 3.5.
     */
    private double multiplier = 1.0;

    private MinTextViewPresenter leftTextViewPresenter;
    private MaxTextViewPresenter rightTextViewPresenter;

    public PhilipsSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.philips_slider, this, true);
        minTextView = findViewById(R.id.custom_slider_text_view_left);
        seekBar = findViewById(R.id.seekbar);
        maxTextView = findViewById(R.id.custom_slider_text_view_right);

        subscribeListeners();
    }

    public void setMin(int min) {
        // Keeps sliderMin below sliderMax: a min at or above the current max is stored as max - 1,
        // so max 10 and min 12 gives 9. Repeating the current min does nothing.
        if (sliderMin != min) {
            if (min < sliderMax){
                sliderMin = min;
            } else {
                sliderMin = sliderMax - 1;
            }
            update();
        }
    }

    public void setMax(int max) {
        // Mirror of setMin: a max at or below the current min becomes min + 1. Call order matters,
        // because setMin(5) then setMax(3) leaves the range at 5 to 6.
        if (sliderMax != max) {
            if (max > sliderMin){
                sliderMax = max;
            } else {
                sliderMax = sliderMin + 1;
            }
            update();
        }
    }

    public void setValue(int value) {
        // convert the value to a seekbar progress, capped at sliderMax
        int convertedProgress = value - sliderMin;
        // Example: with range 10 to 20, value 15 becomes progress 5; a value below 10 gives
        // negative progress, which the SeekBar raises to 0.
        if (convertedProgress > sliderMax) {
            convertedProgress = sliderMax;
        }

        seekBar.setProgress(convertedProgress);
    }

    public int getValue() {
        // Inverse of the shift in setValue: progress 5 with sliderMin 10 returns 15.
        return seekBar.getProgress() + sliderMin;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public String getValueAsText() {
        double value = seekBar.getProgress() + sliderMin;
        double result = value * multiplier;
        // Below 1, the text comes from Double.toString, so 7 × 0.5 is "3.5" and 4 × 0.5 is "2.0".
        // Otherwise the product is truncated, so 7 × 1.5 shows "10".
        if (multiplier < 1.0) {
            return Double.toString(result);
        } else {
            return Integer.toString((int) result);
        }
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
        update();
    }

    /**
     * Presenters replace the computed label text; they take effect at the next update or progress
     * change, not when they are set.
     */
    public void setMaxTextViewPresenter(MaxTextViewPresenter rightTextViewPresenter) {
      this.rightTextViewPresenter = rightTextViewPresenter;
    }

    public void setMinTextViewPresenter(MinTextViewPresenter leftTextViewPresenter) {
      this.leftTextViewPresenter = leftTextViewPresenter;
    }

    public void addValueChangedListener(ValueChangedListener valueChangedListener) {
        valueChangedListeners.add(valueChangedListener);
    }

    public void removeValueChangedListener(ValueChangedListener valueChangedListener) {
        if (null != valueChangedListener) {
            valueChangedListeners.remove(valueChangedListener);
        }
    }

    private void update() {
        // The SeekBar maximum becomes the range width, so min 10 and max 20 give progress 0 to 10.
        seekBar.setMax(sliderMax - sliderMin);
        updateTextViews();
    }

    /**
     * Each end label uses its presenter when one is set. Otherwise it shows the bound times the
     * multiplier, written as an integer when the product is whole: 4 × 0.5 shows "2" while 5 × 0.5
     * shows "2.5".
     */
    private void updateTextViews() {
        if (leftTextViewPresenter == null) {
            double scaledValue = sliderMin * multiplier;

            if (Double.compare(scaledValue % 1, 0) != 0) {
                minTextView.setText(Double.toString(scaledValue));
            } else {
                minTextView.setText(Integer.toString((int) scaledValue));
            }
        } else {
          minTextView.setText(leftTextViewPresenter.updateTextView());
        }

        if (rightTextViewPresenter == null) {
          double scaledValue = sliderMax * multiplier;
          if (Double.compare(scaledValue % 1, 0) != 0) {
              maxTextView.setText(Double.toString(scaledValue));
          } else {
              maxTextView.setText(Integer.toString((int) scaledValue));
          }
        } else {
          maxTextView.setText(rightTextViewPresenter.updateTextView());
        }
    }

    private void subscribeListeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, whether it comes from the user or from setValue,
                // redrawing the labels before listeners hear the new value.
                updateTextViews();
                notifyListenersClicked();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Listeners are called in the order they were added, and each receives getValue, the shifted
     * value, not the raw progress.
     */
    private void notifyListenersClicked() {
        for (ValueChangedListener valueChangedListener : valueChangedListeners) {
            valueChangedListener.onValueChanged(getValue());
        }
    }

    public interface MaxTextViewPresenter {
       String updateTextView();
    }

    public interface MinTextViewPresenter {
       String updateTextView();
    }

    public interface ValueChangedListener {
        void onValueChanged(int value);
    }
}

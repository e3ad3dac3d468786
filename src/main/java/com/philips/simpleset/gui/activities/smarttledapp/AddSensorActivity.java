/*
 * Screen with an add-sensor title, an HTML subtitle and a done button that opens IRCheckActivity.
 * Whether the user came from an existing group is read from the launching intent and forwarded,
 * together with an add-sensor flag, only when true. Page visits are reported to the application
 * tracker.
 */
package com.philips.simpleset.gui.activities.smarttledapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.IRCheckActivity;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class AddSensorActivity extends BaseActivity implements View.OnClickListener {

    private static final String SMART_TLED_ADD_SENSOR = "smart_tled_add_sensor";
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private PhilipsTextView subTitleTextView;
    private PhilipsButton doneBtn;
    private boolean isExistingGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_sensor);
        NfcAppApplication.getTracker().trackPageVisit(SMART_TLED_ADD_SENSOR);
        Intent intent = getIntent();
        // A missing extra counts as false.
        isExistingGroup = intent.getBooleanExtra("Existing Group", false);

        initializeViews();
        setActionBarSettings();
    }


    private void setSubTitleText() {
        // The subtitle resource is parsed as HTML so markup in the string is rendered.
        subTitleTextView.setText(Html.fromHtml(getString(R.string.add_sensor_subtitle)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(SMART_TLED_ADD_SENSOR);
        // Re-enables the done button that onClick disabled, once the user comes back to this
        // screen.
        enableOrDisableAddSwitchAndDone(true);
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        subTitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        doneBtn = (PhilipsButton) findViewById(R.id.buttonDone);
        doneBtn.setOnClickListener(this);

        setSubTitleText();
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        final String actionBarTitleText = getString(R.string.add_sensor_title);
        actionBarTitle.setText(actionBarTitleText);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.buttonDone:
                // Disabled first so repeated taps cannot start the next screen twice; onResume
                // turns it back on.
                enableOrDisableAddSwitchAndDone(false);
                Intent startingActivityIntent = new Intent(AddSensorActivity.this, IRCheckActivity.class);
                startingActivityIntent.putExtra("StartingActivity", 14);
                // For a new group neither the existing-group nor the add-sensor extra is sent, so
                // the receiver gets only the starting-activity value.
                if (isExistingGroup) {
                    startingActivityIntent.putExtra("Existing Group", isExistingGroup);
                    startingActivityIntent.putExtra("Add Sensor", true);
                }
                startActivity(startingActivityIntent);
                break;
        }
    }

    private void enableOrDisableAddSwitchAndDone(boolean isEnable) {

        // The null check keeps this callable even if the lookup found no button.
        if (doneBtn != null) {
            doneBtn.setEnabled(isEnable);
        }
    }
}

/*
 * Confirmation screen asking whether to add a sensor: yes opens SensorsSwitchesListActivity and no
 * opens CloseGroupZoneActivity. Both buttons are disabled as soon as either is tapped and
 * re-enabled in onResume, so each visit accepts one answer. Neither path finishes this activity,
 * so it stays on the back stack.
 */
package com.philips.simpleset.gui.activities.smarttledapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.CloseGroupZoneActivity;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class AddSensorConfirmationActivity extends BaseActivity {

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private PhilipsButton yesButton;
    private PhilipsButton noButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smart_tled_add_switch_or_sensor_confirm_layout);

        initializeViews();
        setActionBarSettings();
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        PhilipsTextView subTitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        subTitleTextView.setText(getString(R.string.ir_add_sensor_confirmation));

        yesButton = (PhilipsButton) findViewById(R.id.button_yes);
        noButton = (PhilipsButton) findViewById(R.id.button_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling both buttons before starting the next screen keeps a quick second tap,
                // on either button, from launching another activity.
                enableOrDisableYesAndNoButton(false);
                startActivity(new Intent(AddSensorConfirmationActivity.this, SensorsSwitchesListActivity.class));
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableOrDisableYesAndNoButton(false);
                startActivity(new Intent(AddSensorConfirmationActivity.this, CloseGroupZoneActivity.class));
            }
        });
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        final String actionBarTitleText = getString(R.string.add_sensor_title);
        actionBarTitle.setText(actionBarTitleText);
    }

    private void enableOrDisableYesAndNoButton(boolean isEnable) {
        // Both buttons are toggled together and only when both were found; if either is null,
        // neither changes.
        if ((yesButton != null && noButton != null)) {
            yesButton.setEnabled(isEnable);
            noButton.setEnabled(isEnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and whenever the user returns from the next screen, making both
        // answers available again.
        enableOrDisableYesAndNoButton(true);
    }
}

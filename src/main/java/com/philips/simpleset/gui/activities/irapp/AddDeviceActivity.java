/*
 * Shows a screen with two ways to extend an existing group: adding a fixture or adding a switch.
 * Each button click disables both buttons, records the interaction with the application tracker,
 * and starts the next screen with the "Existing Group" extra set to true. onResume records the
 * page visit and re-enables the buttons. A button disabled by a tap therefore stays disabled until
 * this screen returns to the foreground. The switch button picks its target screen from the SNS
 * type, the switch-flow flag and the internal-version preference.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * The main objective of this page is to add fixtures and switches to the group by using the
 * buttons displayed here.
 */
public class AddDeviceActivity extends BaseActivity {

    /**
     * Tracker key used both as the page name in onResume and as the category for both button
     * interactions.
     */
    public static final String IR_ADD_DEVICE = "ir_add_device";
    public static final String ADD_FIXTURE = "Add Fixture";
    public static final String ADD_SWITCH = "Add Switch";
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;

    private PhilipsButton addFixtureBtn;
    private PhilipsButton addSwitchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_add_device);
        initializeViews();
        setActionBarSettings();
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        addFixtureBtn = (PhilipsButton) findViewById(R.id.buttonAddFixture);
        addSwitchBtn = (PhilipsButton) findViewById(R.id.buttonAddSwitch);

        // The fixture label passes through RegionalDifferenceTextInterpreter with the
        // internal-version preference flag. The switch button's text is not set here, so it keeps
        // whatever the layout defines.
        addFixtureBtn.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
                getString(R.string.add_fixture_title)));

        addFixtureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Disabling both buttons first means a second tap before the next screen appears
                // cannot start another activity. onResume turns them back on.
                enableOrDisableAddSwitchAndAddFixture(false);
                NfcAppApplication.getTracker().trackUserInteraction(IR_ADD_DEVICE, ADD_FIXTURE);
                Intent intent = new Intent(AddDeviceActivity.this, AddFixtureActivity.class);
                // AddFixtureActivity reads this extra in onResume into isExistingGroup.
                intent.putExtra("Existing Group", true);
                startActivity(intent);
            }
        });

        addSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                enableOrDisableAddSwitchAndAddFixture(false);
                NfcAppApplication.getTracker().trackUserInteraction(IR_ADD_DEVICE, "Add wireless switch");
                Intent intent;
                // All three conditions must hold to reach the confirmation screen. For example,
                // SNS_200 in the switch flow with the preference flag false still goes to
                // AddSwitchActivity.
                if(NfcAppApplication.getSNSType() == SNSType.SNS_200 && NfcAppApplication.isSwitchFlow() && NfcAppApplication.getPreferences().getAppInternalVersionPreference()) {
                    intent = new Intent(AddDeviceActivity.this, AddSwitchConfirmationActivity.class);
                }else {
                    intent = new Intent(AddDeviceActivity.this, AddSwitchActivity.class);
                }
                // AddSwitchActivity reads this in onCreate and, when true, adds "Existing Group"
                // and "Add Switch" to the intent it sends on Done.
                intent.putExtra("Existing Group", true);
                startActivity(intent);
            }
        });
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.ir_add_device_title));
    }

    /**
     * Changes nothing unless both button references are set, which initializeViews does in
     * onCreate.
     */
    private void enableOrDisableAddSwitchAndAddFixture(boolean enable) {
        if (addFixtureBtn != null && addSwitchBtn != null) {
            addSwitchBtn.setEnabled(enable);
            addFixtureBtn.setEnabled(enable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_ADD_DEVICE);
        // onResume runs on first display and again after returning from either child screen, so
        // this undoes the disabling done in the click handlers.
        enableOrDisableAddSwitchAndAddFixture(true);
    }
}

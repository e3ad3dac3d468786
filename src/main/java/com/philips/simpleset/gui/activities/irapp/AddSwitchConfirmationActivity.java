/*
 * Asks the user to confirm adding a switch and sends them to the next screen, chosen by their
 * answer and the current sub-app type. onCreate picks a layout by sub-app type, copies three
 * boolean flags from the launching intent, then wires the views and the action bar. The yes
 * handler opens the add-switch screen for the smart TLED sub-app, the sensor/switch list for the
 * EasyAir industry IR sub-app, and the switch list for any other. The no handler opens the sensor
 * confirmation for smart TLED and the close-group-zone screen for any other. Both handlers disable
 * the two buttons before starting the next screen, and onResume enables them again.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.smarttledapp.AddSensorConfirmationActivity;
import com.philips.simpleset.gui.activities.smarttledapp.SensorsSwitchesListActivity;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class AddSwitchConfirmationActivity extends BaseActivity {
    /**
     * Tracker screen name used only while the EasyAir industry IR sub-app is active; every other
     * sub-app is tracked under the sensor confirmation name below.
     */
    private static final String IR_ADD_SWITCH_CONFIRMATION = "ir_add_switch_confirmation";
    private static final String SENSOR_CONFIRMATION = "sensor_confirm";
    private PhilipsButton yesButton;
    private PhilipsButton noButton;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;
    /**
     * These three flags come from the launching intent, default to false when the extra is
     * missing, and are only passed on, never changed here.
     */
    private boolean isExistingGroup;
    private boolean isGroupCommissionedWithZone;
    private boolean isHandleCloseZone;

    /**
     * Initialization
     *
     * @param savedInstanceState
     *         Not currently used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Smart TLED and EasyAir industry IR share one switch/sensor layout; the other sub-apps
        // use the IR check layout. initializeViews looks up the same view IDs whichever layout is
        // chosen, so both layouts must contain them.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP
                || NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)
            setContentView(R.layout.smart_tled_add_switch_or_sensor_confirm_layout);
        else
            setContentView(R.layout.activity_ir_check);
        // The extra keys must match the ones the launching screen writes and the ones put on the
        // outgoing intents in the click handlers.
        this.isGroupCommissionedWithZone = getIntent().getBooleanExtra("Group Commissioned", false);
        this.isHandleCloseZone = getIntent().getBooleanExtra("handle close zone", false);
        this.isExistingGroup = getIntent().getBooleanExtra("Existing Group", false);
        // Must run before setActionBarSettings, which uses the action bar fields assigned here.
        initializeViews();
        setActionBarSettings();
    }

    /**
     * Initializes all the views.
     */
    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        PhilipsTextView subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        subtitleTextView.setText(getString(R.string.ir_add_switch_confirmation));
        // Only the EasyAir industry IR sub-app gets white subtitle text; the others keep the
        // layout's colour.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)
            subtitleTextView.setTextColor(ContextCompat.getColor(this, R.color.white));

        yesButton = (PhilipsButton) findViewById(R.id.button_yes);
        noButton = (PhilipsButton) findViewById(R.id.button_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NfcAppApplication.getTracker().trackUserInteraction(
                        NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP
                                ? IR_ADD_SWITCH_CONFIRMATION
                                : SENSOR_CONFIRMATION,
                        "yes_button");
                // Disabling both buttons before startActivity stops a quick second tap from
                // launching the next screen twice; onResume enables them again when the user comes
                // back.
                enableOrDisableYesAndNoButton(false);
                Intent intent;
                // Smart TLED goes to AddSwitchActivity with no extras; EasyAir industry IR passes
                // the commissioned and close-zone flags; any other sub-app passes only the
                // existing-group flag.
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP) {
                    intent = new Intent(AddSwitchConfirmationActivity.this, AddSwitchActivity.class);
                } else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                    intent = new Intent(AddSwitchConfirmationActivity.this, SensorsSwitchesListActivity.class);
                    intent.putExtra("Group Commissioned", isGroupCommissionedWithZone);
                    intent.putExtra("handle close zone", isHandleCloseZone);
                } else {
                    intent = new Intent(AddSwitchConfirmationActivity.this, SwitchesListActivity.class);
                    intent.putExtra("Existing Group", isExistingGroup);
                }
                startActivity(intent);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NfcAppApplication.getTracker().trackUserInteraction(
                        NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP
                                ? IR_ADD_SWITCH_CONFIRMATION
                                : SENSOR_CONFIRMATION,
                        "no_button");
                enableOrDisableYesAndNoButton(false);
                Intent intent;
                // Smart TLED moves on to sensor confirmation; any other sub-app goes to the
                // close-group-zone screen.
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP)
                    intent = new Intent(AddSwitchConfirmationActivity.this, AddSensorConfirmationActivity.class);
                else
                    intent = new Intent(AddSwitchConfirmationActivity.this, CloseGroupZoneActivity.class);
                // Only EasyAir industry IR forwards the commissioned and close-zone flags; the
                // other sub-apps start the next screen without extras.
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                    intent.putExtra("Group Commissioned", isGroupCommissionedWithZone);
                    intent.putExtra("handle close zone", isHandleCloseZone);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Configures the action bar.
     */
    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.add_switch_title));
    }

    /**
     * Enables or disables the yes and no button,
     * while the onClick callback is being called.
     *
     * @param flag
     *         True the buttons are usable,
     *         false the buttons are disabled and
     *         cannot be used.
     */
    private void enableOrDisableYesAndNoButton(boolean flag) {
        // Does nothing while either button field is still unset.
        if (yesButton != null && noButton != null) {
            yesButton.setEnabled(flag);
            noButton.setEnabled(flag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disabling done by the click handlers, so the buttons work again after the
        // user returns from the next screen.
        enableOrDisableYesAndNoButton(true);
        NfcAppApplication.getTracker().trackPageVisit(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP
                ? IR_ADD_SWITCH_CONFIRMATION
                : SENSOR_CONFIRMATION);
    }
}

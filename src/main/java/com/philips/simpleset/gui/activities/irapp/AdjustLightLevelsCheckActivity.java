/*
 * Asks whether the light levels should be adjusted. Yes opens AdjustLightLevelActivity with
 * FixtureType set to 0, and no goes straight to StoreSceneLevelActivity. One listener handles both
 * buttons by view ID and disables them before starting the next screen; onResume enables them
 * again when the user returns.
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
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class AdjustLightLevelsCheckActivity extends BaseActivity {
    private static final String IR_ADJUST_LIGHT_LEVELS_CHECK = "ir_adjust_light_levels_check";
    /**
     * Sent as FixtureType. AdjustLightLevelActivity treats 0 specially: its commands are sent with
     * false, and its Done button goes to scene storing instead of back to this screen.
     */
    private static final int SINGLE = 0;
    private PhilipsButton yesButton;
    private PhilipsButton noButton;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_adjust_light_levels_check);
        initializeViews();
        setActionBarSettings();
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.adjust_light_levels_title));
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = findViewById(R.id.action_bar_menu_button);
        actionBarTitle = findViewById(R.id.action_bar_title);
        yesButton = findViewById(R.id.button_yes);
        noButton = findViewById(R.id.button_no);
        PhilipsTextView subTitle = findViewById(R.id.subtitleTextView);
        subTitle.setText(RegionalDifferenceTextInterpreter.interpretText(
                NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
                getString(NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
                        ? R.string.adjust_light_and_cct_level_subtitle
                        : R.string.adjust_light_levels_subtitle)));
        // Both buttons share one listener, which dispatches on the clicked view's ID.
        yesButton.setOnClickListener(onClickListener);
        noButton.setOnClickListener(onClickListener);
    }

    /**
     * Does nothing while either button field is still unset.
     */
    private void enableOrDisableYesAndNoButton(boolean flag) {
        if (yesButton != null && noButton != null) {
            yesButton.setEnabled(flag);
            noButton.setEnabled(flag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_ADJUST_LIGHT_LEVELS_CHECK);
        // Undoes the disabling done in the click listener, so the choice can be made again after
        // returning.
        enableOrDisableYesAndNoButton(true);
    }

    /**
     * Assigned as a field initializer, which runs when the activity is constructed, before
     * onCreate. It therefore already exists when initializeViews attaches it.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Stays null for any other view ID, and then no activity is started.
            Intent intent = null;
            switch (view.getId()) {
                case R.id.button_yes:
                    enableOrDisableYesAndNoButton(false);
                    NfcAppApplication.getTracker().trackUserInteraction(IR_ADJUST_LIGHT_LEVELS_CHECK, "yes_button");
                    intent = new Intent(AdjustLightLevelsCheckActivity.this, AdjustLightLevelActivity.class);
                    intent.putExtra("FixtureType", SINGLE);
                    break;
                case R.id.button_no:
                    enableOrDisableYesAndNoButton(false);
                    NfcAppApplication.getTracker().trackUserInteraction(IR_ADJUST_LIGHT_LEVELS_CHECK, "no_button");
                    intent = new Intent(AdjustLightLevelsCheckActivity.this, StoreSceneLevelActivity.class);
                    break;
                default:
                    break;
            }

            if (intent != null)
                startActivity(intent);
        }
    };
}

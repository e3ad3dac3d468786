/*
 * Shows a confirmation step before a reset and, on Yes, opens ResetFixtureActivity in the matching
 * mode. The reset kind arrives as the "Reset Type" string extra. It is compared with the localized
 * reset_parameters_title string twice: when choosing the subtitle and when building the next
 * intent. For the parameters kind, that intent carries true under the same key. Yes and No both
 * disable the two buttons, and onResume enables them again.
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

/***
 * Displays a warning message before a reset is performed.
 * Gives user an option to proceed with the reset ("Yes") or to go back ("No")
 * Class Name: ResetWarningActivity
 */
public class ResetWarningActivity extends BaseActivity {

    /**
     * resetType is read once in onCreate. Any value other than the reset_parameters_title text
     * leads to the plain reset subtitle and path.
     */
    private String resetType;

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private PhilipsTextView subtitleTextView;
    private PhilipsButton yesBtn;
    private PhilipsButton noBtn;

    private static final String IR_RESET_WARNING = "ir_reset_warning";
    /**
     * This is the key under which the calling screen passes the reset kind.
     */
    private static final String RESET_TYPE = "Reset Type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP){
            setContentView(R.layout.activity_industry_reset_warning);
        }else {
            setContentView(R.layout.activity_reset_warning);
        }

        // resetType must be read before initializeViews runs, because that method compares it at
        // once to pick the subtitle.
        Bundle extras =  getIntent().getExtras();
        resetType = extras.getString(RESET_TYPE);

        initializeViews();
        setActionBarSettings();
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.warning_yes_btn:
                    NfcAppApplication.getTracker().trackUserInteraction(IR_RESET_WARNING,"Yes");
                    // Disabling both buttons stops a second tap from starting ResetFixtureActivity
                    // twice. This screen stays in the back stack, and onResume enables the buttons
                    // again when the user comes back.
                    enableOrDisableYesAndNoButton(false);
                    nextActivity();
                    break;
                case R.id.warning_no_btn:
                    NfcAppApplication.getTracker().trackUserInteraction(IR_RESET_WARNING,"No");
                    enableOrDisableYesAndNoButton(false);
                    // No closes this screen without starting a reset.
                    finish();
                    break;
            }
        }

        private void nextActivity() {
            Intent intent;
            // Compared against the localized reset_parameters_title string, as initializeViews does.
            if(resetType.equals(getString(R.string.reset_parameters_title))){
                // Both branches open ResetFixtureActivity. Only the parameters branch adds the
                // true flag; without it, ResetFixtureActivity defaults to the plain reset.
                intent = new Intent(ResetWarningActivity.this,ResetFixtureActivity.class);
                intent.putExtra(getString(R.string.reset_parameters_title), true);
            } else {
                intent = new Intent(ResetWarningActivity.this,ResetFixtureActivity.class);
            }
            startActivity(intent);
        }
    };

    private void initializeViews() {
        actionBarView = (View) findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        yesBtn = (PhilipsButton) findViewById(R.id.warning_yes_btn);
        yesBtn.setOnClickListener(onClickListener);
        noBtn = (PhilipsButton) findViewById(R.id.warning_no_btn);
        noBtn.setOnClickListener(onClickListener);

        if(resetType.equals(getString(R.string.reset_parameters_title))){
            subtitleTextView.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.reset_warning_subtitle_parameters)));
        }else{
            subtitleTextView.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.reset_warning_subtitle)));
        }
    }

    private void setActionBarSettings(){
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        // The title is the same for both reset kinds, and only the subtitle differs.
        actionBarTitle.setText(this.getString(R.string.reset_warning_title));
    }

    private void enableOrDisableYesAndNoButton(boolean enabledStatus) {
        if(yesBtn != null && noBtn != null) {
            yesBtn.setEnabled(enabledStatus);
            noBtn.setEnabled(enabledStatus);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_RESET_WARNING);
        // The buttons are re-enabled on each resume, which undoes the disabling done by Yes when
        // the user returns from ResetFixtureActivity.
        enableOrDisableYesAndNoButton(true);
    }
}

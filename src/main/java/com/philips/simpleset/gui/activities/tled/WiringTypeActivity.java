/*
 * Shows a wiring diagram chosen from the lamp count and wiring method in the profile, then lets
 * the user go on to the TLED summary or go back. onCreate binds the views, reads the profile from
 * NfcAppApplication, sets the titles and picks the diagram. The profile has to be read before
 * setWiringMethodImage runs, because the image depends on it. Next opens TledConfigureActivity and
 * Back finishes; both buttons are disabled on tap and re-enabled in onResume.
 */
package com.philips.simpleset.gui.activities.tled;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class WiringTypeActivity extends BaseActivity {

    /**
     * Only this value selects the parallel diagrams; every other wiring value goes to the first
     * branch of setWiringMethodImage.
     */
    private static final int PARALLEL_WIRED = 1;
	// View fields

    private ImageButton actionBarMenuButton;
	private View actionBarView;
    private PhilipsTextView actionBarTitle;
    private PhilipsTextView subtitleTextView;
	private ImageView wiringImageView;

    private PhilipsButton buttonBack;
    private PhilipsButton buttonNext;

	private TledProfile tledProfile;

    private final View.OnClickListener onClickListenerImpl = new View.OnClickListener() {

        public void onClick(final View v) {

            // Buttons are told apart by view id; any other id is ignored.
            switch (v.getId()) {
                case R.id.buttonBack:
                    // Disabling first means a double tap cannot finish twice or start two summary
                    // screens.
                    enableOrDisableNextAndBack(false);
                    NfcAppApplication.getTracker().trackUserInteraction("wiring_type", "back");
                    finish();
                    break;

                case R.id.buttonNext:
                    enableOrDisableNextAndBack(false);
                    NfcAppApplication.getTracker().trackUserInteraction("wiring_type", "next");
                    final Intent intent = new Intent(WiringTypeActivity.this, TledConfigureActivity.class);
                    // Started without finishing, so going back from the summary returns to this
                    // diagram.
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }

    };


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiring_type);

        NfcAppApplication.getTracker().trackPageVisit("tled_wiring_type");
        initializeViews();
        tledProfile = (TledProfile) NfcAppApplication.getProfile();
        setActionBarSettings();
        setWiringMethodImage();
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        wiringImageView = (ImageView) findViewById(R.id.wiring_image);
        buttonBack = (PhilipsButton) findViewById(R.id.buttonBack);
        buttonNext = (PhilipsButton) findViewById(R.id.buttonNext);
        buttonBack.setOnClickListener(onClickListenerImpl);
        buttonNext.setOnClickListener(onClickListenerImpl);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.wiring_method));
        subtitleTextView.setText(getString(R.string.wiring_method_subtitle));
    }

    private void setWiringMethodImage() {
        // Example: wiring 0 with 3 lamps falls to the default and shows the two-lamp serial
        // drawable, while wiring 1 with 3 lamps shows the three-lamp parallel one.
        if (tledProfile.getWiringMethod() != PARALLEL_WIRED) {

            switch (tledProfile.getNumberTleds()) {
                case 1:
                    wiringImageView.setImageResource(R.drawable.one_lamp_connection);
                    break;
                case 4:
                    wiringImageView.setImageResource(R.drawable.philips_four_lamp_parallel);
                    break;
                // Any count other than 1 or 4, including 2, 3 or 0, shares the two-lamp serial
                // drawable.
                default:
                    wiringImageView.setImageResource(R.drawable.two_lamp_connection_serial);
                    break;
            }
        } else {
            switch (tledProfile.getNumberTleds()) {
                case 1:
                    wiringImageView.setImageResource(R.drawable.one_lamp_connection);
                    break;
                case 2:
                    wiringImageView.setImageResource(R.drawable.two_lamp_parallel);
                    break;
                case 3:
                    wiringImageView.setImageResource(R.drawable.three_lamp_parallel);
                    break;
                case 4:
                    wiringImageView.setImageResource(R.drawable.four_lamp_parallel);
                    break;
                // Counts outside 1 to 4 leave the view showing whatever image it already had.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables both buttons after a tap disabled them and the user returned here.
        enableOrDisableNextAndBack(true);
    }

    private void enableOrDisableNextAndBack(boolean shouldEnable) {
        // Guards against calls made before initializeViews has assigned the buttons; in that case
        // nothing changes.
        if (buttonBack != null && buttonNext != null) {
            buttonBack.setEnabled(shouldEnable);
            buttonNext.setEnabled(shouldEnable);
        }
    }

}

/*
 * Error screen shown after a failed operation: it plays a failure sound, shows a title and
 * subtitle taken from the launching intent, and offers retry, cancel or sign-in. The
 * RESTART_PREVIOUS_ACTIVITY extra selects a PreviousActivityType. That type decides the button
 * layout, with a sign-in button only for TOKEN_EXPIRED, and what "try again" relaunches: the
 * barcode scanner, a write scan, a read scan, or nothing. For the IRAPP and tunable-white
 * sub-apps, outcomes go back to the caller as result codes, and onDestroy clears read state after
 * READ errors.
 */
package com.philips.simpleset.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.com.fieldsdk.util.SoundHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.tled.ScanBarcodeActivity;
import com.philips.simpleset.tracking.Tracker;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.PreviousActivityType;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.StatusHelper;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class ErrorActivity extends BaseActivity {

	private static final String ERROR = "error";
	/**
	 * Intent extra keys that callers use to pass the title, the subtitle and the
	 * PreviousActivityType.
	 */
	public final static String ERROR_SCREEN_TITLE = "error_screen_title";
	public final static String ERROR_SCREEN_SUBTITLE = "error_screen_subtitle";
	public static final String RESTART_PREVIOUS_ACTIVITY = "restart_previous_activity";

	private View actionBarView;
	private PhilipsTextView actionBarTitle;
	private PhilipsTextView subtitleTextView;
	private ImageButton actionBarMenuButton;
	private Button tryAgainButton;
	/**
	 * Stays DEFAULT when the launching intent carries no type, which makes "try again" just close
	 * the screen.
	 */
	private PreviousActivityType previousActivityType = PreviousActivityType.DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_screen);
		NfcAppApplication.getTracker().trackPageVisit(ERROR);
		String errorTitle = getIntent().getStringExtra(ERROR_SCREEN_TITLE);
		String errorSubtitle = getIntent().getStringExtra(ERROR_SCREEN_SUBTITLE);
		// Must be read before initializeViews, which picks the button layout from it.
		previousActivityType = (PreviousActivityType) getIntent().getSerializableExtra(RESTART_PREVIOUS_ACTIVITY);
		if (previousActivityType == null) {
			previousActivityType = PreviousActivityType.DEFAULT;
		}
		initializeViews();
		setActionBarSettings(errorTitle, errorSubtitle);
		// Clears the shared scan-in-progress flag because the failed operation has ended.
		StatusHelper.setIsScanInProgress(false);
		SoundHelper.playSound(getApplicationContext(), SoundHelper.SoundType.FAILURE);
	}

	private void showSignIn() {
		Intent intent = new Intent(ErrorActivity.this, MainActivity.class);
		// Clear-top returns to an existing MainActivity, and the token_expired extra is set for
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("token_expired", true);
		startActivity(intent);
		finish();
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);

		ImageView errorImageView = (ImageView) findViewById(R.id.errorImage);
		tryAgainButton = (Button) findViewById(R.id.buttonTryAgain);
		Button buttonCancel = (Button) findViewById(R.id.buttonCancel);
		tryAgainButton.setOnClickListener(onClickListenerImpl);
		buttonCancel.setOnClickListener(onClickListenerImpl);

		LinearLayout horizontalButtonLayout = (LinearLayout) findViewById(R.id.horizontalButtonLayout);
		LinearLayout signInButtonLayout = (LinearLayout) findViewById(R.id.signInButtonLayout);

		// TOKEN_EXPIRED swaps the cancel and try-again row for a single sign-in button and an
		// exclamation image; the sign-in listener is attached only in this case.
		if (previousActivityType == PreviousActivityType.TOKEN_EXPIRED) {
			horizontalButtonLayout.setVisibility(View.GONE);
			signInButtonLayout.setVisibility(View.VISIBLE);
			errorImageView.setImageResource(R.drawable.exclamation_icon);
			PhilipsButton signInButton = (PhilipsButton) findViewById(R.id.button_sign_in);
			signInButton.setOnClickListener(onClickListenerImpl);
		} else {
			horizontalButtonLayout.setVisibility(View.VISIBLE);
			signInButtonLayout.setVisibility(View.GONE);
		}
	}

	private void setActionBarSettings(String errorTitle, String errorSubtitle) {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(errorTitle);
		subtitleTextView.setText(errorSubtitle);
	}

	/**
	 * Example: a PROGRAM error opens ScanDeviceActivity in write mode, while DEFAULT or any other
	 * unlisted type simply closes this screen.
	 */
	private void showTryAgain() {
		switch (previousActivityType) {
			case BARCODE:
				Intent intent = new Intent(ErrorActivity.this, ScanBarcodeActivity.class);
				startActivity(intent);
				finish();
				break;
			case PROGRAM:
				program();
				break;
			case READ:
				read();
				break;
			default:
				finish();
				break;
		}
	}

	private void program() {
		Intent intent = new Intent(ErrorActivity.this, ScanDeviceActivity.class);
		// Scan type 2 with READER_MODE_WRITE starts a write scan. program_with_existing_profile is
		// forwarded from the intent that opened this screen and is false when absent.
		intent.putExtra("scan_activity_type", 2);
		intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_WRITE);
		intent.putExtra("program_with_existing_profile", getIntent().getBooleanExtra("program_with_existing_profile", false));
		startActivity(intent);
		finish();
	}

	private void read() {
		// For these two sub-apps the caller is resumed with a result instead of getting a new
		// scan; others get a read scan with scan type 1.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
			// result code 1 asks the caller to restart the read
			setResult(1, getIntent());
		} else {
			Intent intent = new Intent(ErrorActivity.this, ScanDeviceActivity.class);
			intent.putExtra("scan_activity_type", 1);
			intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_READ);
			startActivity(intent);
		}
		finish();
	}

	private final View.OnClickListener onClickListenerImpl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Tracker tracker = NfcAppApplication.getTracker();
			int id = v.getId();
			switch (id) {
				case R.id.buttonCancel:
					tracker.trackUserInteraction(ERROR, "cancel");
					if (NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
						// For these two sub-apps the caller receives result code 0, as opposed to
						// 1 from read().
						setResult(0, getIntent());
					}
					finish();
					break;
				case R.id.buttonTryAgain:
					tracker.trackUserInteraction(ERROR, "try_again");
					showTryAgain();
					break;
				case R.id.button_sign_in:
					tracker.trackUserInteraction(ERROR, "sign in");
					showSignIn();
					break;
				case R.id.buttonBackOrCancel:
					tracker.trackUserInteraction(ERROR, "cancel");
					finish();
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// After a read error the feature type is reset to UNKNOWN unless it is ENERGY_REPORTING,
		// and the stored profile is cleared unless the sub-app is TLED.
		if (previousActivityType == PreviousActivityType.READ) {
			if (NfcAppApplication.getCurrentFeatureType() != Feature.ENERGY_REPORTING) {
				NfcAppApplication.setCurrentFeatureType(Feature.UNKNOWN);
			}
			if (NfcAppApplication.getCurrentSubAppType() != SubAppType.TLED) {
				NfcAppApplication.setProfile(null);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Token expiry sends the user to sign-in rather than back; for IRAPP and tunable-white the
		// caller receives result code 0.
		if (previousActivityType == PreviousActivityType.TOKEN_EXPIRED) {
			tracker.trackUserInteraction(ERROR, "sign in");
			showSignIn();
			return;
		}
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
			setResult(0, getIntent());
			finish();
		}
	}
}

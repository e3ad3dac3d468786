/*
 * Shows the maintenance menu and opens a follow-up screen for each entry. The two reset entries
 * both go to ResetWarningActivity with a different title in the Reset Type extra, while the
 * channel and installer-test entries start their own screens. Which entries are visible depends on
 * the SNS type read from the application: SNS_200 shows the installer test entry, and SNS_300
 * hides parameter reset and channel change. For SNS_300 the screen also checks for the IR dongle
 * in onStart and destroys the system state in onStop, so those two calls pair up over each visible
 * period.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.util.IrDongleHelper;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.DashboardSubMenuItem;
import com.philips.simpleset.view.PhilipsTextView;

public class MaintenanceActivity extends BaseActivity {
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	private View actionBarView;
	private DashboardSubMenuItem resetParametersBtn;
	private DashboardSubMenuItem installerTestBtn;
	private DashboardSubMenuItem changeZigbeeChannelBtn;
	private static final String IR_MAINTENANCE = "ir_maintenance";
	private static final String RESET_TYPE = "Reset Type";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_maintenance);
		
		// initializeComponents must come first, because initializeViews and setActionBarSettings
		// use the fields it fills and would hit null otherwise.
		initializeComponents();
		initializeViews();
		setActionBarSettings();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		if (NfcAppApplication.getSNSType() == SNSType.SNS_300) {
			// This runs on every start, including a return from a child screen, so the dongle is
			// checked again each time.
			new IrDongleHelper().checkForDongle(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(IR_MAINTENANCE);
	}
	
	@Override
	protected void onStop() {
		if (NfcAppApplication.getSNSType() == SNSType.SNS_300) {
			// Paired with the dongle check in onStart; it runs before super.onStop, so the state
			// is destroyed before the base class stops.
			SystemState.destroyState(this);
		}
		super.onStop();
	}

	private void initializeComponents() {
		actionBarView = (View) findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		final DashboardSubMenuItem resetFixturesBtn = (DashboardSubMenuItem) findViewById(R.id.reset_fixtures_btn);
		resetParametersBtn = (DashboardSubMenuItem) findViewById(R.id.reset_parameters_btn);
		final DashboardSubMenuItem manualCalibrationBtn = (DashboardSubMenuItem) findViewById(R.id.manual_calibration_btn);
		changeZigbeeChannelBtn = (DashboardSubMenuItem) findViewById(R.id.change_zigbee_channel_btn);
		installerTestBtn = (DashboardSubMenuItem) findViewById(R.id.installer_test_btn);

		// All five entries share one listener that dispatches on the view id. The listener field
		// is set by its initializer during construction, so it is non-null here even though it is
		// declared further down.
		resetFixturesBtn.setOnClickListener(onClickListener);
		resetParametersBtn.setOnClickListener(onClickListener);
		manualCalibrationBtn.setOnClickListener(onClickListener);
		changeZigbeeChannelBtn.setOnClickListener(onClickListener);
		installerTestBtn.setOnClickListener(onClickListener);
		
	}
	
	/**
	 * Each case records its tracker event and starts its screen; an id outside the four cases,
	 * such as the manual calibration entry, falls to default and does nothing.
	 */
	private final View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.reset_parameters_btn:
				Intent resetParamIntent = new Intent(
						MaintenanceActivity.this, ResetWarningActivity.class);
				tracker.trackUserInteraction(IR_MAINTENANCE, "reset_parameters");
				// The two reset cases differ only in this extra, which carries a localized title
				// string under the Reset Type key, so the receiving screen gets display text
				// rather than a code.
				resetParamIntent.putExtra(RESET_TYPE, getString(R.string.reset_parameters_title));
				startActivity(resetParamIntent);
				break;
				
			case R.id.reset_fixtures_btn:
				Intent resetFixturesntent = new Intent(MaintenanceActivity.this, ResetWarningActivity.class);
				resetFixturesntent.putExtra(RESET_TYPE, getString(R.string.reset_network_settings_title));
				tracker.trackUserInteraction(IR_MAINTENANCE, "reset_network_settings");
				startActivity(resetFixturesntent);
				break;	
				
			case R.id.change_zigbee_channel_btn:
				Intent changeZigBeeChannelClickIntent = new Intent(MaintenanceActivity.this, ChannelChangeActivity.class);
				tracker.trackUserInteraction(IR_MAINTENANCE, "change channel");
				startActivity(changeZigBeeChannelClickIntent);
				break;
			
			case R.id.installer_test_btn:
				Intent installerTestIntent = new Intent(MaintenanceActivity.this, InstallerTestActivity.class);
				tracker.trackUserInteraction(IR_MAINTENANCE, "installer test");
				startActivity(installerTestIntent);
				break;	
			default:
				break;
			}

		}
	};
	
	private void initializeViews(){
		// Only the two named SNS types change visibility; for any other type the layout defaults
		// stay as they are.
		if(NfcAppApplication.getSNSType() == SNSType.SNS_200){
			installerTestBtn.setVisibility(View.VISIBLE);
		}else if(NfcAppApplication.getSNSType() == SNSType.SNS_300){
			resetParametersBtn.setVisibility(View.GONE);
			changeZigbeeChannelBtn.setVisibility(View.GONE);
		}
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.dashboard_maintenance_title));
	}
}

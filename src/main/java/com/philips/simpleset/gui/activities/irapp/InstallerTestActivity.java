/*
 * Lets an installer send a single IR light-on or light-off command from one screen and close it
 * with a done button. onCreate picks one of two layouts by the current sub-app type, then wires
 * the three buttons and the custom action bar. Each light button records a tracker event and then
 * gets a fresh IR communication object through CommunicationHelper. A null object and a
 * CommunicationException both show the same error toast, so the user sees no difference between
 * the two. Nothing is kept between clicks.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class InstallerTestActivity extends BaseActivity {
	private static final String TAG = "InstallerTestActivity";
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	private View actionBarView;
	private static final String IR_INSTALLER_TEST = "ir_installer_test";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both layouts must contain every id that initializeViews looks up; a missing one makes
		// findViewById return null, and the later setOnClickListener or setVisibility call throws.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
			setContentView(R.layout.activity_industry_ir_installer_test);
		}else {
			setContentView(R.layout.activity_ir_installer_test);
		}
		// initializeViews must run first, because setActionBarSettings reads the three action-bar
		// fields that it assigns.
		initializeViews();
		setActionBarSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, not only the first display, so each resume
		// counts as a page visit.
		NfcAppApplication.getTracker().trackPageVisit(IR_INSTALLER_TEST);
	}
	

	private void initializeViews() {
		actionBarView = (View) findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		
		final PhilipsButton buttonLightOn = (PhilipsButton) findViewById(R.id.installerLightOn);
		final PhilipsButton buttonLightOff = (PhilipsButton) findViewById(R.id.installerLightOff);
		final PhilipsButton buttonDone = (PhilipsButton) findViewById(R.id.buttonDone);
		
		buttonLightOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NfcAppApplication.getTracker().trackUserInteraction(IR_INSTALLER_TEST, "lights_on_button");
				// The tracker event is recorded before the command is attempted, so it counts taps
				// even when sending fails.
				handlesLightsOnButtonClick();
			}
		});
		
		buttonLightOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NfcAppApplication.getTracker().trackUserInteraction(IR_INSTALLER_TEST, "lights_off_button");
				handlesLightsOffClick();
			}
		});
		
		buttonDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NfcAppApplication.getTracker().trackUserInteraction(IR_INSTALLER_TEST, "done_button");
				// Only this screen closes, and the activity that started it comes back to the
				// front.
				finish();
			}
		});
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.installer_test));
	}

	private void handlesLightsOnButtonClick() {
		try {
			// A new helper is built on each click, so no communication object outlives a single
			// command.
			SimpleSetCommunication comm = new CommunicationHelper(this).getIRCommunicationForApp();
			if (comm != null) {
				ALog.d(TAG, "LightsOn Command Sent");
				comm.sendCommand(IrCommandType.LIGHT_ON);
			} else {
				Toast.makeText(InstallerTestActivity.this, getString(R.string.ir_error),Toast.LENGTH_LONG).show();
			}
		} catch (CommunicationException e) {
			// A failed send shows the same toast as a missing communication object.
			Toast.makeText(InstallerTestActivity.this, getString(R.string.ir_error),Toast.LENGTH_LONG).show();
			ALog.d(TAG, "Communication Exception While Creating Group :" + e);
		} catch (VolumeNotModifiedException e) {
			ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
		}	
	}
	
	private void handlesLightsOffClick() {
		try {
			SimpleSetCommunication comm = new CommunicationHelper(this).getIRCommunicationForApp();
			if (comm != null) {
				ALog.d(TAG, "LightsOff Command Sent");
				comm.sendCommand(IrCommandType.LIGHT_OFF);
			} else {
				Toast.makeText(InstallerTestActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			}
		} catch (CommunicationException e) {
			Toast.makeText(InstallerTestActivity.this,getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			ALog.d(TAG, "Communication Exception While Creating Group :" + e);
		} catch (VolumeNotModifiedException e) {
			ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
			// Beyond logging, the user is told through a dialog built on this activity.
			IrDongleUtils irDongleUtils = new IrDongleUtils(InstallerTestActivity.this);
			irDongleUtils.showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
		}
	} 
}

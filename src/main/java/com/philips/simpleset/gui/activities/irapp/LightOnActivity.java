/*
 * Sends the IR light-on command and, if it goes out, moves on to IRCheckActivity with extras that
 * mark this as the light-on check flow. The subtitle is passed through
 * RegionalDifferenceTextInterpreter with the stored app internal version and then rendered as
 * HTML, so the string resource may carry markup. A missing communication object or a
 * CommunicationException leaves the user on this screen with an error toast. A
 * VolumeNotModifiedException shows a dialog instead. onResume re-enables the light-on button each
 * time the screen returns.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class LightOnActivity extends BaseActivity {

	private static final String TAG = "LightOnActivity";
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	private View actionBarView;
	private PhilipsButton buttonLightOn;
	private static final String INDUSTRY_IR_LIGHT_ON = "industry_ir_light_on";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industry_ir_light_on);
		initializeViews();
		setActionBarSettings();
	}

	private void initializeViews() {
		actionBarView = (View) findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		
		buttonLightOn = (PhilipsButton) findViewById(R.id.buttonLightOn);
		PhilipsTextView subTitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);
		// The string is first adapted to the version read from preferences, then Html.fromHtml
		// turns any tags in it into styled text.
		subTitle.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.industry_ir_light_on_subtitle))));
		
		buttonLightOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendLightOnCommand();
			}
		});
	}

	private void sendLightOnCommand() {
		SimpleSetCommunication comm;
		try {
			// A fresh helper is built per click; a null result means no IR link is available and
			// is handled as an error without throwing.
			comm = new CommunicationHelper(this).getIRCommunicationForApp();
			if (comm != null) {
				ALog.d(TAG, "Check zones Command Sent");
				// The command is sent before the next screen starts, so if sendCommand throws, no
				// navigation happens.
				comm.sendCommand(IrCommandType.LIGHT_ON);
				Intent intent = new Intent(LightOnActivity.this, IRCheckActivity.class);
				// This flag and the code below are the only data passed on; the next screen
				// receives nothing else from here.
				intent.putExtra("check_light_on_flow",true);
				// Starting-activity code for the light-on flow
				intent.putExtra("StartingActivity", 19);
				startActivity(intent);
			}else {
				Toast.makeText(LightOnActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG)
				.show();
			}
		} catch (CommunicationException e) {
			ALog.d(TAG, "Communication Exception while sending Light on command:: " + e);
			Toast.makeText(LightOnActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
		}catch (VolumeNotModifiedException e) {
			ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
			IrDongleUtils irDongleUtils = new IrDongleUtils(LightOnActivity.this);
			irDongleUtils.showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
			buttonLightOn.setEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(INDUSTRY_IR_LIGHT_ON);
		// Re-enabling here makes the button usable again after coming back from IRCheckActivity or
		// after any dialog.
		buttonLightOn.setEnabled(true);
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.light_on));
	}
}

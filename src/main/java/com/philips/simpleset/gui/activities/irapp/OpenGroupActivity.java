/*
 * Sends the IR open command and then starts IRCheckActivity with a starting-activity code and an
 * Existing Group flag. The open button is disabled while a command is sent and re-enabled on every
 * error path and in onResume, so it can be pressed again after returning from the check screen.
 * The cancel button from the group-creation layout is hidden and its create button is relabelled,
 * so that layout serves this screen.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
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
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class OpenGroupActivity extends BaseActivity {
	private static final String TAG = "OpenGroupActivity";
	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	private PhilipsButton openGroupBtn;
	private static final String IR_OPEN_GROUP = "ir_open_group";
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_ir_group);
		
		initializeViews();
		setActionBarSettings();
	}
	
	private void initializeViews() {
		actionBarView = (View) findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		
		openGroupBtn = (PhilipsButton) findViewById(R.id.buttonCreateGroup);
		PhilipsButton cancelBtn = (PhilipsButton) findViewById(R.id.buttonCancel);
		PhilipsTextView openGroupSubTitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
		// The subtitle text is adapted to the app internal version kept in preferences before it
		// is displayed.
		openGroupSubTitleTextView.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.ir_app_open_group_subtitle)));
		cancelBtn.setVisibility(View.GONE);
		openGroupBtn.setText(R.string.open_button_title);
		openGroupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleOpenButtonClick();	
			}
		});
	}
	
	@Override
    public void onResume() {
        super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(IR_OPEN_GROUP);
		enableOpenGroupButton();
    }
	
	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.ir_app_open_group_title));
	}
	
	
	public void handleOpenButtonClick() {
		// The tap is tracked before the communication object is requested, so failed attempts are
		// counted too.
		tracker.trackUserInteraction(IR_OPEN_GROUP, "open_group");
		SimpleSetCommunication comm;
		try {		
			comm = new CommunicationHelper(this).getIRCommunicationForApp();
			if (comm != null) {
				// The button is disabled only once a communication object exists, so a null result
				// leaves it usable; this blocks repeated taps from sending the command twice while
				// the next screen opens.
				openGroupBtn.setEnabled(false);
				ALog.d(TAG, "Close Command Sent");
				// If this throws, the catch blocks re-enable the button and IRCheckActivity is not
				// started.
				comm.sendCommand(IrCommandType.OPEN);
				Intent intent = new Intent(OpenGroupActivity.this, IRCheckActivity.class);
				// Starting-activity code for the open-group flow
				intent.putExtra("StartingActivity", 11);
				// Only this flag and the code are passed; the next screen has no other data from
				// here.
				intent.putExtra("Existing Group", true);
				startActivity(intent);
			}else{
				Toast.makeText(OpenGroupActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			}
		} catch (CommunicationException e) {
			ALog.d(TAG, "Communication Exception while Opening the group: " + e);
			Toast.makeText(OpenGroupActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			enableOpenGroupButton();
		}catch (VolumeNotModifiedException e) {
			ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
			IrDongleUtils irDongleUtils = new IrDongleUtils(OpenGroupActivity.this);
			irDongleUtils.showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
			enableOpenGroupButton();
		}
	}
	
	 private void enableOpenGroupButton() {
	    	// The null check lets this run even if it is called before initializeViews has
	    	// assigned the button.
	    	if(openGroupBtn != null){
	    		openGroupBtn.setEnabled(true);
			}
	 }
}

/*
 * Shows the remove-fixture step of the IR flow and, when the remove button is tapped, sends one
 * local reset-parameters IR command. The layout, subtitle text and analytics names each depend on
 * whether the current sub-app is the industry IR app. That sub-app type is read from
 * NfcAppApplication again at each point rather than stored. onCreate must inflate the layout
 * before initializeViews looks up its views, and setActionBarSettings then uses the fields that
 * lookup filled. The done button moves on to IRCheckActivity without finishing this screen.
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
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/***
 * On Remove Fixture Activity click, this class is called.
 * It initializes views for Remove Fixture Activity screen. 
 * Class name: RemoveFixtureActivity
 */
public class RemoveFixtureActivity extends BaseActivity {

	private final static String TAG = "RemoveFixtureActivity";
	
	/**
	 * The action bar views are looked up in initializeViews and configured in
	 * setActionBarSettings, so they stay null until onCreate has run both.
	 */
	private View actionBarView;
	
	private ImageButton actionBarMenuButton;
	
	private PhilipsTextView actionBarTitle;
	
	/**
	 * These are the analytics page names. The industry sub-app reports under its own name for page
	 * visits and for the done-button interaction.
	 */
	private static final String IR_REMOVE_FIXTURE = "ir_remove_fixture";
	private static final String INDUSTRY_IR_REMOVE_FIXTURE = "industry_ir_remove_fixture";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SubAppType appType =  NfcAppApplication.getCurrentSubAppType();
		// initializeViews does not tell the two layouts apart, so both must contain every id it
		// looks up and casts.
		if(appType == SubAppType.EASYAIR_INDUSTRY_IR_APP){
			setContentView(R.layout.remove_fixture_layout);
		}else{
			setContentView(R.layout.activity_remove_ir_group);
		}
		initializeViews();
		setActionBarSettings();
	}

	/***
	 * Tracks page visit while on resume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The page visit is recorded on every resume, including each return from IRCheckActivity,
		// not only on the first display.
		SubAppType appType =  NfcAppApplication.getCurrentSubAppType();
		if(appType == SubAppType.EASYAIR_INDUSTRY_IR_APP){
			tracker.trackPageVisit(INDUSTRY_IR_REMOVE_FIXTURE);
	         }else{
	     tracker.trackPageVisit(IR_REMOVE_FIXTURE);

	}
	}
	
	/***
	 * Initializes views for Remove Fixture Activity screen.
	 */
	private void initializeViews() {
		
		actionBarView = (View) findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		
		PhilipsButton removeGroupBtn = (PhilipsButton) findViewById(R.id.buttonRemoveGroup);
		PhilipsButton doneButton = (PhilipsButton) findViewById(R.id.buttonDone);
		PhilipsTextView subtitle =(PhilipsTextView) findViewById(R.id.subtitleTextView);
		
		// Only the industry subtitle goes through Html.fromHtml, so markup in that string is
		// rendered. The other subtitle is shown as plain text. Both strings first go through
		// RegionalDifferenceTextInterpreter with the stored internal app version preference.
		if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP){
			subtitle.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.industry_ir_remove_fixture_subtitle))));
		}
		else {
			subtitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.remove_fixture_subtitle)));
		}
		
		removeGroupBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleRemoveButtonClick();
			}
		});
		
		doneButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The recorded label differs by sub-app: industry records Done and the others
				// record Cancel, each under its own page name.
				SubAppType appType =  NfcAppApplication.getCurrentSubAppType();
			if(appType == SubAppType.EASYAIR_INDUSTRY_IR_APP){
				tracker.trackUserInteraction(INDUSTRY_IR_REMOVE_FIXTURE, "Done");
			}else{
				tracker.trackUserInteraction(IR_REMOVE_FIXTURE, "Cancel");
				}
				// This screen sends StartingActivity 10 to IRCheckActivity, while
				// ResetFixtureActivity sends 4 or 8 from its own paths.
				Intent startNextActivity = new Intent(RemoveFixtureActivity.this, IRCheckActivity.class);
				startNextActivity.putExtra("StartingActivity", 10);
				startActivity(startNextActivity);
			}
		});
	}
	
	/***
	 *  Set Settings for Action Bar.
	 */
	private void setActionBarSettings()
	{
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		// The title uses one string for both sub-apps, unlike the layout and the subtitle.
		actionBarTitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(),getString(R.string.remove_fixture_title)));
	}
	
	/***
	 * Handles Remove Fixture button click event
	 * It retrieves ir communication instance by CommunicationHelper object and sends reset command to IR.  
	 */
	private void handleRemoveButtonClick() {
		// The interaction is tracked before any send is attempted, so it is recorded even when no
		// IR channel is found or the send throws.
		SubAppType appType = NfcAppApplication.getCurrentSubAppType();
		tracker.trackUserInteraction("remove_fixture", 
                (appType == SubAppType.EASYAIR_INDUSTRY_IR_APP) ? "industry_ir_remove_single_fixture" : "ir_remove_single_fixture");
		try {
			CommunicationHelper communicationHelper = new CommunicationHelper(this);
			SimpleSetCommunication communication = communicationHelper.getIRCommunicationForApp();
			// A null channel means nothing is sent, and the user sees the same ir_error toast as
			// for a CommunicationException.
			if (communication != null) {
				ALog.d(TAG, "Remove Command Sent");
				// This sends LOCAL_RESET_PARAMETERS with argument 2, the same command and argument
				// that ResetFixtureActivity.resetFixture sends for one fixture. No navigation
				// follows, so the user stays on this screen after the send.
				communication.sendCommand(IrCommandType.LOCAL_RESET_PARAMETERS, 2);
			} else {
				Toast.makeText(this, this.getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			}
		} catch (CommunicationException e) {
			Toast.makeText(this, this.getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			ALog.d(TAG, "Communication Exception While Removing Fixture From the Group :" + e);
		} catch (VolumeNotModifiedException e) {
			ALog.d(TAG,	"VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :"+ e);
			new IrDongleUtils(this).showVolumeNotModifiedDialog(this.getString(R.string.volume_not_modified));
		}
	}
}

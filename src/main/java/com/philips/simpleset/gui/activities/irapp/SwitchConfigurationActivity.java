/*
 * Sends the selected switch's mapping table to an IR receiver as a group configuration, then opens
 * IRCheckActivity. onCreate reads the flow flags from the intent and parses the switch's
 * mapping-table string into the command byte array before the views are built. Tapping the button
 * wraps those bytes in a SensorConfiguration, sends the GROUP_CONFIGURATION command and forwards a
 * sub-app-specific set of the flags to the check screen. On failure the user stays here and sees a
 * toast or the volume dialog.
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
import com.example.com.fieldsdk.communication.ir.irdata.SensorConfiguration;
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

public class SwitchConfigurationActivity extends BaseActivity{

	final private String TAG = "SwitchConfigurationActivity";
	private final static String IR_SET_SWITCH_TYPE = "ir_set_switch_type";
	private final static String INDUSTRY_IR_SET_SWITCH_TYPE = "industry_ir_set_switch_type";


	/**
	 * Length-prefixed payload built once in onCreate from the selected switch, then reused on
	 * every button tap.
	 */
	private  byte []command;
	private boolean isGroupCommissionedWithZone = false;
	private boolean isHandleCloseZone = false;
	private boolean addSwitchToGroupFlow = false;
	private boolean isExistingGroup;

	/**
	 * Mapping-table entries may be separated by commas or hyphens, and both count as separators.
	 */
	final private String REGEX_TO_SPLIT_COMMAND = "[,-]";

	private PhilipsButton setSwitchTypeBtn;

	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layoutId = NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP ?
									R.layout.set_switch_type_layout : R.layout.activity_ir_set_switchtype;
		setContentView(layoutId);
		isGroupCommissionedWithZone = getIntent().getBooleanExtra(
				"Group Commissioned", false);
		isHandleCloseZone = getIntent().getBooleanExtra("handle close zone", false);
		addSwitchToGroupFlow = getIntent().getBooleanExtra("add_switch_to_group_flow", false);
		isExistingGroup = getIntent().getBooleanExtra("Existing Group", false);
		// Parsing happens once, when the activity is created, so later changes to the selected
		// switch are not picked up until the activity is recreated.
		fetchMappingTableOfSelectedSwitch();

		initializeViews();
		setActionBarSettings();
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

		setSwitchTypeBtn = (PhilipsButton) findViewById(R.id.buttonSetSwitchType);

        PhilipsTextView subTitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);

		// Only the industry subtitle is parsed as HTML; other sub-apps show the interpreted string
		// as plain text.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
			subTitle.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.
					interpretText(NfcAppApplication.getPreferences().
							getAppInternalVersionPreference(), getString(R.string.industry_ir_set_switch_type_subtitle))));
		} else {
        	subTitle.setText(RegionalDifferenceTextInterpreter.
					interpretText(NfcAppApplication.getPreferences().
							getAppInternalVersionPreference(), getString(R.string.set_switch_type_subtitle)));
		}

		setSwitchTypeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NfcAppApplication.getTracker().trackUserInteraction(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP ?
										INDUSTRY_IR_SET_SWITCH_TYPE : IR_SET_SWITCH_TYPE, "Set Switch Type");
				handleSetSwitchTypeButtonClick();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP ?
											INDUSTRY_IR_SET_SWITCH_TYPE : IR_SET_SWITCH_TYPE);

		if (setSwitchTypeBtn != null) {
			setSwitchTypeBtn.setEnabled(true);
		}
	}

    private void setActionBarSettings(){
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.set_switch_type_title));
    }

	// first byte holds the number of entries, followed by the hex values of the mapping table
	private void fetchMappingTableOfSelectedSwitch(){
		int n;
		String str = NfcAppApplication.getSelectedSwitch().getMappingTableValue();
		// For example, "0A,1F-FF" splits into three tokens, giving command {3, 0x0A, 0x1F, (byte)
		// 0xFF}. The cast keeps only the low 8 bits, so 0xFF is stored as -1.
		String[] temp = str.split(REGEX_TO_SPLIT_COMMAND);
		command = new byte[temp.length + 1];
		command[0] = (byte) temp.length;
		for(int i=0;i<temp.length;++i){
			// A token that is not valid hexadecimal makes Integer.parseInt throw
			// NumberFormatException, which this method does not catch.
			n = Integer.parseInt(temp[i], 16);
			command[i+1] = (byte) n;
		}
	}

	private void handleSetSwitchTypeButtonClick(){
		try {
			SimpleSetCommunication connectedNfcDevice = new CommunicationHelper(this).getIRCommunicationForApp();
			if (connectedNfcDevice != null) {
				SensorConfiguration groupConfiguration = new SensorConfiguration();
				// The parsed table, count byte included, is sent as the zigbee switch part of the
				// configuration.
				groupConfiguration.setZigbeeSwitch(command);
				connectedNfcDevice.sendCommand(IrCommandType.GROUP_CONFIGURATION, groupConfiguration);

				Intent intent = new Intent(this, IRCheckActivity.class);
				intent.putExtra("StartingActivity", 12);

				// Each sub-app receives only the flags its own flow uses: the industry sub-app
				// gets the zone and group-flow flags, IR and tunable-white apps get the
				// existing-group flag, and any other sub-app gets none.
				if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
					intent.putExtra("Group Commissioned", isGroupCommissionedWithZone);
					intent.putExtra("handle close zone", isHandleCloseZone);
					intent.putExtra("add_switch_to_group_flow", addSwitchToGroupFlow);
				} else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP  || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
					intent.putExtra("Existing Group", isExistingGroup);
				}

				startActivity(intent);
			} else {
				Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			}
		} catch (CommunicationException e) {
			ALog.d(TAG,"Communication Exception while Set Switch Type: " + e);
			Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
		} catch (VolumeNotModifiedException e){
			ALog.d(TAG,"VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
			IrDongleUtils irDongleUtils = new IrDongleUtils(this);

			irDongleUtils.showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
		}
	}


}

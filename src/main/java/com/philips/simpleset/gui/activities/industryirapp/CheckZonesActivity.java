/*
 * Shows six zone rows and sends IR zone commands for them. Two intent extras read in onCreate
 * choose the mode. In the plain mode, Done opens LightOnActivity. In a zone flow, Next stays
 * disabled until a tapped row's SELECT_ZONE command has been sent; Next then stores that zone in
 * the application, sends OPEN_EXISTING_ZONE and opens IRCheckActivity with both flow flags. The
 * checkedZone field carries the choice from onItemClick to the Next button. sendZoneCommand shows
 * its own error to the user and returns false, so neither step moves on after a failed send.
 */
package com.philips.simpleset.gui.activities.industryirapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.IrParametersType;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.IRCheckActivity;
import com.philips.simpleset.gui.activities.irapp.LightOnActivity;
import com.philips.simpleset.gui.adapters.RowAdapter;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the zones of a group. Tapping a zone sends SELECT_ZONE so its members dim and the others
 * stay on. From maintenance, Done leads to switching all lights on again; in the add-to-zone flows
 * the checked zone is opened and fixtures are added to it.
 */
public class CheckZonesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = "CheckZonesActivity";
	/**
	 * Page name for the tracker; it is also the screen key of every tracked tap on this screen.
	 */
	private static final String INDUSTRY_IR_CHECK_ZONES = "industry_ir_check_zones";
	/**
	 * Zone 6 is the last zone of a group, as in CloseGroupZoneActivity and CommissionStatusActivity.
	 */
	private static final int MAX_ZONE = 6;

	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	private PhilipsButton nextButton;

	/**
	 * Read from the intent extras in onCreate; either flag being true puts the screen in the zone
	 * flow (see isZoneFlow).
	 */
	private boolean isExistingZoneFlow;
	private boolean isNewZoneFlow;
	/**
	 * 0 until a zone has been checked.
	 */
	private byte checkedZone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_zones);
		isExistingZoneFlow = getIntent().getBooleanExtra("is_existing_zone_flow", false);
		isNewZoneFlow = getIntent().getBooleanExtra("is_new_zone_flow", false);
		initializeViews();
		setActionBarSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(INDUSTRY_IR_CHECK_ZONES);
		// Recomputed on each resume. Outside the zone flow Done is always enabled; in it, Next
		// needs a checked zone. Returning from IRCheckActivity therefore re-enables Next, which
		// was disabled after opening, because checkedZone is still set.
		nextButton.setEnabled(!isZoneFlow() || checkedZone != 0);
	}

	private boolean isZoneFlow() {
		return isExistingZoneFlow || isNewZoneFlow;
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		PhilipsTextView subtitle = (PhilipsTextView) findViewById(R.id.subtitleTextView);
		nextButton = (PhilipsButton) findViewById(R.id.buttonNext);

		List<String> zones = new ArrayList<>();
		// Builds rows 1 to MAX_ZONE, so list position p stands for zone p + 1 in onItemClick.
		for (int zone = 1; zone <= MAX_ZONE; zone++) {
			zones.add(String.format(getString(R.string.check_zones_zone), zone));
		}
		ListView zonesList = (ListView) findViewById(R.id.zones_list);
		zonesList.setAdapter(new RowAdapter(this, R.layout.row_item_layout, zones));
		zonesList.setOnItemClickListener(this);

		// The subtitle passes through the regional text interpreter with the internal-version
		// preference; the zone flows use the select-a-zone subtitle.
		subtitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
				getString(isZoneFlow() ? R.string.check_zones_select_subtitle : R.string.check_zones_subtitle)));
		nextButton.setText(getString(isZoneFlow() ? R.string.open_button_title : R.string.done));
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleNextButtonClick();
			}
		});
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.check_zones_title));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// List positions start at 0 and zones at 1: the first row (pos 0) is zone 1, the sixth
		// (pos 5) is zone 6.
		byte zone = (byte) (pos + 1);
		tracker.trackUserInteraction(INDUSTRY_IR_CHECK_ZONES, "check_zone_" + zone);
		// A zone counts as checked only when the command was handed to the communication; on
		// failure the earlier checkedZone and button state stay as they were.
		if (sendZoneCommand(IrCommandType.SELECT_ZONE, zone)) {
			checkedZone = zone;
			nextButton.setEnabled(true);
		}
	}

	private void handleNextButtonClick() {
		if (!isZoneFlow()) {
			tracker.trackUserInteraction(INDUSTRY_IR_CHECK_ZONES, "done");
			startActivity(new Intent(this, LightOnActivity.class));
			return;
		}
		tracker.trackUserInteraction(INDUSTRY_IR_CHECK_ZONES, isExistingZoneFlow ? "open_existing_zone" : "open_new_zone");
		// AddFixtureActivity adds to, and titles with, the current zone number.
		NfcAppApplication.setCurrentZoneNo(checkedZone);
		// The zone number is stored before sending, so it stays set even when sending fails; Next
		// then stays enabled for another try.
		if (sendZoneCommand(IrCommandType.OPEN_EXISTING_ZONE, checkedZone)) {
			// Disabled so a second tap cannot open the zone again while the next screen starts;
			// onResume enables it again.
			nextButton.setEnabled(false);
			Intent intent = new Intent(this, IRCheckActivity.class);
			intent.putExtra(IRCheckActivity.STARTING_ACTIVITY_INTENT_EXTRA, IRCheckActivity.OPEN_ZONE);
			// Both flags are passed on exactly as this screen received them.
			intent.putExtra("is_existing_zone_flow", isExistingZoneFlow);
			intent.putExtra("is_new_zone_flow", isNewZoneFlow);
			startActivity(intent);
		}
	}

	/**
	 * Sends a zone command with the same member/non-member dim levels (1 % and 100 %) as the
	 * zone commands of the group screens. Returns false when nothing was sent.
	 */
	private boolean sendZoneCommand(IrCommandType command, byte zone) {
		try {
			// A new helper fetches the IR communication on every send; a null result falls through
			// to the IR error toast and a false return.
			SimpleSetCommunication communication = new CommunicationHelper(this).getIRCommunicationForApp();
			if (communication != null) {
				ALog.d(TAG, command + " command sent for zone " + zone);
				// sendCommand may throw before true is returned; both exceptions below end in
				// false.
				communication.sendCommand(command, zone, IrParametersType.ZONE_MEMBERS_DIM_PERCENTAGE, IrParametersType.ZONE_NON_MEMBERS_DIM_PERCENTAGE);
				return true;
			}
			Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
		} catch (CommunicationException e) {
			ALog.d(TAG, "Communication Exception while sending zone command: " + e);
			Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
		} catch (VolumeNotModifiedException e) {
			ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
			new IrDongleUtils(this).showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
		}
		return false;
	}
}

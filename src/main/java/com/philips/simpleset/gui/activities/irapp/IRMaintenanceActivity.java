/*
 * Lists six maintenance actions and sends a tapped row to the matching screen; for the occupancy
 * readout it first checks NFC. onCreate builds the label list before initializeViews hands it to a
 * RowAdapter, and onItemClick identifies the row by comparing its label with the same string
 * resources. When NFC is on, the readout starts ScanDeviceActivity in read mode directly.
 * Otherwise CheckIfNFCEnabled shows an error dialog. If NFC is present but off, the dialog's
 * button opens the system NFC settings for a result, and onActivityResult then checks again and
 * starts the readout if NFC is now on.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.industryirapp.CheckZonesActivity;
import com.philips.simpleset.gui.adapters.RowAdapter;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class IRMaintenanceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private static final String INDUSTRY_IR_MAINTENANCE = "industry_ir_maintenance";
	private static final String RESET_TYPE = "Reset Type";
	/**
	 * Row labels in display order; filled by initGroupingList and shared with the list adapter.
	 */
	private List<String> itemsList = null;
	
	/**
	 * Request code for nfc settings
	 */
	private final int NFC_SETTINGS_REQUEST = 1;

	/**
	 * Variables for the custom action bar
	 */
	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_layout);
		// Must run before initializeViews, which passes itemsList to the adapter; in the other
		// order the adapter would receive null.
		initGroupingList();
		initializeViews();
		setActionBarSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(
				INDUSTRY_IR_MAINTENANCE);	
	}

	/**
	 * Intialize the views on the activity
	 */
	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		final ListView openList = (ListView) findViewById(R.id.list);
		openList.setAdapter(new RowAdapter(this, R.layout.row_item_layout,
				itemsList));
		openList.setOnItemClickListener(this);
	}

	/**
	 * Change custom action bar items and text.
	 */
	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.dashboard_maintenance_title));
	}

	/**
	 * The labels come from string resources, so the equality checks in onItemClick match the shown
	 * text in every locale.
	 */
	private void initGroupingList() {
		itemsList = new ArrayList<String>();
		itemsList.add(getResources().getString(R.string.installer_test));
		itemsList.add(getResources().getString(R.string.check_zones_title));
		itemsList
				.add(getResources().getString(R.string.reset_network_settings_title));
		itemsList.add(getResources().getString(R.string.reset_parameters_title));
		itemsList.add(getResources().getString(R.string.read_out_occupancy_settings_title));
		itemsList
				.add(getResources().getString(R.string.change_zigbee_channel));
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		// Rows are matched by label text, not by position, so reordering the list needs no change
		// here.
		String selectedItem = (String) av.getAdapter().getItem(pos);
		if (selectedItem.equals(getString(R.string.check_zones_title))) {
			tracker.trackUserInteraction(
					INDUSTRY_IR_MAINTENANCE, "industry_ir_check_zone_zone");
			final Intent intent = new Intent(this, CheckZonesActivity.class);
			startActivity(intent);
		} else if (selectedItem.equals(getString(R.string.installer_test))) {
			tracker.trackUserInteraction(
					INDUSTRY_IR_MAINTENANCE, "industry_ir_installer_test");
			final Intent intent = new Intent(this, InstallerTestActivity.class);
			startActivity(intent);
		} else if (selectedItem.equals(getString(R.string.read_out_occupancy_settings_title))){
			tracker.trackUserInteraction(INDUSTRY_IR_MAINTENANCE, "read_out_occupancy_settings");
			// The readout starts here only when NFC is already on. Otherwise the dialog shown by
			// CheckIfNFCEnabled takes over, and the readout may start later from onActivityResult.
			if(CheckIfNFCEnabled()){
				startNFCReadoutActivity();
			}
		}else if (selectedItem.equals(getString(R.string.reset_network_settings_title))) {
			// Both reset rows open ResetWarningActivity and differ only in the RESET_TYPE extra,
			// which carries the row's own label.
			final Intent intent = new Intent(this, ResetWarningActivity.class);
			intent.putExtra(RESET_TYPE,
					getString(R.string.reset_network_settings_title));
			tracker.trackUserInteraction(
					INDUSTRY_IR_MAINTENANCE, "reset_network_settings");
			startActivity(intent);
		} else if (selectedItem.equals(getString(R.string.reset_parameters_title))) {
			final Intent intent = new Intent(this, ResetWarningActivity.class);
			tracker.trackUserInteraction(
					INDUSTRY_IR_MAINTENANCE, "reset_parameters");
			intent.putExtra(RESET_TYPE,
					getString(R.string.reset_parameters_title));
			startActivity(intent);
		} else if(selectedItem.equals(getString(R.string.change_zigbee_channel))){
			tracker.trackUserInteraction(INDUSTRY_IR_MAINTENANCE, "industry_change_zigbee_channel");
			final Intent intent = new Intent(this, ChannelChangeActivity.class);
			startActivity(intent);
		}else {
			// Any other label falls through to a toast with the 1-based row number, for example
			// pos 2 shows 3.
			Toast.makeText(this, "Item clicked :: " + (pos + 1),
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * check if the nfc is enabled or not, if not show the popup to enable the
	 * nfc
	 * 
	 * @return true if nfc is available and enabled
	 */
	private boolean CheckIfNFCEnabled() {

		final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);

		// Returns true only when the device has an NFC adapter and it is enabled; every other path
		// shows a dialog and returns false.
		if ((adapter != null) && adapter.isEnabled()) {
			return true;
		} else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View dialogView = inflater.inflate(R.layout.error_dialog,
					null);
			builder.setView(dialogView);
			final AlertDialog alertDialog = builder.create();

			final PhilipsTextView errorDialogMessage = (PhilipsTextView) dialogView
					.findViewById(R.id.error_dialog_message);
			final PhilipsButton errorDialogButton = (PhilipsButton) dialogView
					.findViewById(R.id.error_dialog_button);

			// A missing adapter gets a dialog whose button only dismisses it, since there is no
			// setting to turn on; a disabled adapter gets a button that opens the NFC settings.
			if (adapter == null) {
				errorDialogMessage.setText(R.string.error_nfc_not_supported);
				errorDialogButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								if (alertDialog != null) {
									alertDialog.dismiss();
								}
							}
						});
				alertDialog.show();
			} else if (!adapter.isEnabled()) {
				errorDialogMessage.setText(R.string.error_nfc_disabled);
				errorDialogButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								if (alertDialog != null) {
									final Intent intent = new Intent(
											Settings.ACTION_NFC_SETTINGS);
									// Started for a result so that onActivityResult can check NFC
									// again when the user comes back from settings.
									startActivityForResult(intent,
											NFC_SETTINGS_REQUEST);
									alertDialog.dismiss();
								}
							}
						});
				alertDialog.show();
			}
			return false;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == NFC_SETTINGS_REQUEST ){
			// resultCode is not consulted; only whether NFC is now enabled decides if the readout
			// starts.
			if(NfcAdapter.getDefaultAdapter(this).isEnabled()){
				startNFCReadoutActivity();
			}
				
		}
	}

	/**
	 * start the Scan Device Activity in read mode
	 */
	private void startNFCReadoutActivity() {
		// Shared by onItemClick and onActivityResult, so both paths launch the scan with the same
		// read mode extra.
		Intent intent = new Intent(IRMaintenanceActivity.this, ScanDeviceActivity.class);
		intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_READ);
		startActivity(intent);
	}
	
	
}

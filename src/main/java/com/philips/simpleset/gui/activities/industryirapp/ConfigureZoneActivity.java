/*
 * Shows a two-row menu and starts the screen for the tapped row: SimpleSensorActivity for the
 * parameters, OccupancyFilterSettingsActivity for occupancy sensitivity. onCreate builds the rows
 * from string resources before initializeViews hands them to the adapter. onItemClick matches the
 * tapped row by its text against the same resources, so the row order may change but the two
 * labels must differ.
 */
package com.philips.simpleset.gui.activities.industryirapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.com.fieldsdk.core.device.Device;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.simplesensor.SimpleSensorActivity;
import com.philips.simpleset.gui.adapters.RowAdapter;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Configure menu of the industry IR sub-app: the sensor parameters or the occupancy sensitivity,
 * both written afterwards to a single fixture or a zone.
 */
public class ConfigureZoneActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Page name for page visits; it is also the screen key of each tracked tap.
	 */
	private static final String INDUSTRY_IR_CONFIGURE = "industry_ir_configure";

	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	private List<String> configureList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_layout);
		// Must be filled before initializeViews, which passes this list to the adapter.
		configureList = new ArrayList<>();
		configureList.add(getString(R.string.configure_zone_parameters));
		configureList.add(getString(R.string.occupancy_settings_title));
		initializeViews();
		setActionBarSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(INDUSTRY_IR_CONFIGURE);
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new RowAdapter(this, R.layout.row_item_layout, configureList));
		listView.setOnItemClickListener(this);
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.dashboard_configure_title));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// The adapter returns the row's label, and the choice below depends on that text, not on
		// the position.
		String item = (String) adapterView.getAdapter().getItem(pos);
		if (item.equals(getString(R.string.configure_zone_parameters))) {
			tracker.trackUserInteraction(INDUSTRY_IR_CONFIGURE, "configure_parameter");
			// As on the office IR dashboard: a fresh Device without a tag makes the parameter
			// screen build a new profile instead of editing a stored one.
			NfcAppApplication.setDevice(new Device(null));
			startActivity(new Intent(this, SimpleSensorActivity.class));
		} else if (item.equals(getString(R.string.occupancy_settings_title))) {
			tracker.trackUserInteraction(INDUSTRY_IR_CONFIGURE, "occupancy_settings");
			startActivity(new Intent(this, OccupancyFilterSettingsActivity.class));
		}
	}
}

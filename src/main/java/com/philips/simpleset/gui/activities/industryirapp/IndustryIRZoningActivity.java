/*
 * Menu listing four zoning actions; a tap maps the row's label to the matching screen and starts
 * it. initZoningList must run before initializeViews, which passes the list to the adapter.
 * Creating a group and adding a switch both open CreateOrOpenGroupZoneActivity and differ only by
 * a boolean extra. Creating a group also sets the application's current zone to 1 first. Each tap
 * is tracked under this screen's page name before the next screen starts.
 */
package com.philips.simpleset.gui.activities.industryirapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.CreateOrOpenGroupZoneActivity;
import com.philips.simpleset.gui.activities.irapp.RemoveFixtureActivity;
import com.philips.simpleset.gui.adapters.RowAdapter;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouping and zoning menu of the industry IR sub-app: create a group zone by zone, add fixtures
 * to a zone of an existing group, add a switch to a group, remove fixtures.
 */
public class IndustryIRZoningActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Page name for page visits; it is also the key of every tracked tap on this menu.
	 */
	private static final String INDUSTRY_IR_ZONING = "industry_ir_zoning";

	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	private List<String> zoningList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_layout);
		// The order matters: initializeViews gives zoningList to the adapter, and the list is null
		// until this call runs.
		initZoningList();
		initializeViews();
		setActionBarSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(INDUSTRY_IR_ZONING);
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new RowAdapter(this, R.layout.row_item_layout, zoningList));
		listView.setOnItemClickListener(this);
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.dashboard_grouping_title));
	}

	/**
	 * Rows are matched by their text in onItemClick, so the labels must differ.
	 */
	private void initZoningList() {
		zoningList = new ArrayList<>();
		zoningList.add(getString(R.string.create_group_title));
		zoningList.add(getString(R.string.add_to_zone_title));
		zoningList.add(getString(R.string.add_switch_title));
		zoningList.add(getString(R.string.remove_fixture_title));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		String item = (String) adapterView.getAdapter().getItem(pos);
		// Stays null when the label matches no row, and then nothing starts.
		Intent intent = null;
		if (item.equals(getString(R.string.create_group_title))) {
			tracker.trackUserInteraction(INDUSTRY_IR_ZONING, "create_group");
			// A new group opens its network with zone 1; the next zones follow from the
			// commission status screen.
			NfcAppApplication.setCurrentZoneNo((byte) 1);
			intent = new Intent(this, CreateOrOpenGroupZoneActivity.class);
			intent.putExtra("create_group_with_zones", true);
		} else if (item.equals(getString(R.string.add_to_zone_title))) {
			tracker.trackUserInteraction(INDUSTRY_IR_ZONING, "add_to_zone");
			intent = new Intent(this, AddToZoneActivity.class);
		} else if (item.equals(getString(R.string.add_switch_title))) {
			tracker.trackUserInteraction(INDUSTRY_IR_ZONING, "add_switch_to_group");
			intent = new Intent(this, CreateOrOpenGroupZoneActivity.class);
			// Same target as creating a group, but with this flag instead of
			// create_group_with_zones, and the current zone number is left unchanged.
			intent.putExtra("add_switch_to_group_flow", true);
		} else if (item.equals(getString(R.string.remove_fixture_title))) {
			tracker.trackUserInteraction(INDUSTRY_IR_ZONING, "remove_fixture");
			intent = new Intent(this, RemoveFixtureActivity.class);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}

/*
 * Offers two choices, adding to an existing zone or to a new zone. Both buttons record the choice
 * and open CheckZonesActivity with a different boolean extra set to true. A page visit is tracked
 * every time the screen resumes.
 */
package com.philips.simpleset.gui.activities.industryirapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class AddToZoneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The same key names the page visit and both user interactions.
	 */
	private static final String INDUSTRY_IR_ADD_TO_ZONE = "industry_ir_add_to_zone";

	private PhilipsButton addToExistingZoneBtn;
	private PhilipsButton addToNewZoneBtn;

	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	private View actionBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_to_zone);

		// initViews assigns the action bar fields that setActionBarSettings uses, so it must run
		// first.
		initViews();
		setActionBarSettings();
	}

	private void initViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		addToExistingZoneBtn = (PhilipsButton) findViewById(R.id.button_add_to_existing_zone);
		addToNewZoneBtn = (PhilipsButton) findViewById(R.id.button_add_to_new_zone);
		addToExistingZoneBtn.setOnClickListener(this);
		addToNewZoneBtn.setOnClickListener(this);
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.add_to_zone_title));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracked in onResume, so it counts again each time the screen returns to the front, such
		// as when coming back from CheckZonesActivity.
		NfcAppApplication.getTracker().trackPageVisit(INDUSTRY_IR_ADD_TO_ZONE);
	}


	@Override
	public void onClick(View v) {
		// Built before the switch, but each case puts only one of the two extras. The receiving
		// screen therefore gets either is_existing_zone_flow or is_new_zone_flow, never both, and
		// clicks from any other id start nothing.
		Intent intent = new Intent(this, CheckZonesActivity.class);
		switch (v.getId()) {
			case R.id.button_add_to_existing_zone:
				NfcAppApplication.getTracker().trackUserInteraction(INDUSTRY_IR_ADD_TO_ZONE, "Add to existing zone");
				intent.putExtra("is_existing_zone_flow", true);
				startActivity(intent);
				break;
			case R.id.button_add_to_new_zone:
				NfcAppApplication.getTracker().trackUserInteraction(INDUSTRY_IR_ADD_TO_ZONE, "Add to new zone");
				intent.putExtra("is_new_zone_flow", true);
				startActivity(intent);
				break;
		}
	}
}

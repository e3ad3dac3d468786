/*
 * Shows two configuration menu items, parameters and scenes, and opens the screen for the one
 * tapped. onCreate must call initializeComponents before initializeViews, because initializeViews
 * reads the scenes button field that initializeComponents fills in. For SNS 102 sensors the scenes
 * item is removed, so only the parameter item is offered.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.simplesensor.SimpleSensorActivity;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.view.DashboardSubMenuItem;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * IR App Configure Activity which provides the user with 2 options i.e
 * configure parameter and scenes.
 */
public class IRConfigureActivity extends BaseActivity {

	private static final String IR_CONFIGURE = "ir_configure";
	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	/**
	 * Kept as a field, unlike the parameter button, because initializeViews hides it after the
	 * lookup.
	 */
	private DashboardSubMenuItem configureScenesBtn;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ir_configure);
		initializeComponents();
		initializeViews();
		setActionBarSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(IR_CONFIGURE);	
	}

	/**
	 * Intialize the views on the activity
	 */
	private void initializeComponents() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

		final DashboardSubMenuItem configureParameterBtn = (DashboardSubMenuItem) findViewById(R.id.configure_parameter_btn);
		configureScenesBtn = (DashboardSubMenuItem) findViewById(R.id.configure_scenes_btn);
		configureParameterBtn.setOnClickListener(onClickListener);
		configureScenesBtn.setOnClickListener(onClickListener);
	}
	
	/**
	 * After initialising the view, hide the scenes option for SNS 102 sensors
	 */
	private void initializeViews() {
		// GONE also frees the item's space in the layout; other SNS types keep it visible.
		if(NfcAppApplication.getSNSType() == SNSType.SNS_102){
			configureScenesBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the parameter or scene configuration for the clicked button
	 */
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Starts as null, so an id with no case leaves it unset and the check below skips
			// startActivity.
			Intent intent = null;
			switch (v.getId()) {
			case R.id.configure_parameter_btn:
				NfcAppApplication.getTracker().trackUserInteraction(
						IR_CONFIGURE, "configure_parameter");
				intent = new Intent(IRConfigureActivity.this,
						SimpleSensorActivity.class);

				break;

			case R.id.configure_scenes_btn:

				NfcAppApplication.getTracker().trackUserInteraction(
						IR_CONFIGURE, "configure_scenes");
				intent = new Intent(IRConfigureActivity.this,
						AssignSceneActivity.class);

				break;

			default:
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

	/**
	 * Change custom action bar items and text.
	 */
	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle
				.setText(getString(R.string.dashboard_configure_title));
	}
}

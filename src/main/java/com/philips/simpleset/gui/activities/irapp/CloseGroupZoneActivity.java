/*
 * Shows a confirmation page for closing an IR group, a zone, or both, and sends the matching IR
 * commands. onCreate reads flow flags from the launching intent and the current zone number, then
 * picks the layout, subtitle, image and action bar title from those flags and the current sub-app
 * type. A tap on either button disables the buttons, sends the commands through
 * CommunicationHelper, and starts the next page chosen by getIntentForNextActivity. The buttons
 * are enabled again on a communication failure or in onResume. The flags must be read before
 * initializeViews and setActionBarSettings, because both read them.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.IrParametersType;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.industryirapp.CheckActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Page to ask confirmation of closing the group.
 */
public class CloseGroupZoneActivity extends BaseActivity {
	/**
	 * Zone number read once in onCreate. When it equals 6, the assign-new-zone button is disabled,
	 * onResume leaves it disabled, and the EASYAIR close-zone subtitle gets an extra line.
	 */
	private byte currentZone;
	private RelativeLayout actionBarButtonLayout, actionBarContextButtonLayout;
	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;
	/**
	 * All of these come from intent extras except isCloseZoneAndAssignNewZone, which the two click
	 * handlers set just before sending. Only the isHandleCloseZone branch of
	 * getIntentForNextActivity forwards it.
	 */
	private boolean isExistingZoneFlow, isNewZoneFlow, isHandleCloseZone, isCloseZoneAndAssignNewZone, isCreateGroupWithZones;

	private PhilipsButton closeGroupOrZoneBtn, buttonCloseZoneAndAssignNew;
	private ImageView closeGroupOrZoneImage;
	private PhilipsTextView subtitleText;
	private String currentSubbAppName;
	private static final String TAG = CloseGroupZoneActivity.class.getSimpleName();
	/**
	 * Read only when isExistingGroup is true; otherwise they stay false and are never forwarded.
	 */
	private boolean isAddFixture, isAddSwitch;
	private boolean isExistingGroup;
	private boolean addSwitchToGroupFlow;
	private static final String CLOSE_BUTTON ="close_button";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initializeViews, because every findViewById there depends
		// on it.
		setContentViewLayout();
		isExistingGroup = getIntent().getBooleanExtra("Existing Group", false);
		isNewZoneFlow = getIntent().getBooleanExtra("is_new_zone_flow", false);
		isHandleCloseZone = getIntent().getBooleanExtra("handle close zone", false);
		isExistingZoneFlow = getIntent().getBooleanExtra("is_existing_zone_flow",false);
		addSwitchToGroupFlow = getIntent().getBooleanExtra("add_switch_to_group_flow", false);
		isCreateGroupWithZones=getIntent().getBooleanExtra("create_group_with_zones",false);

		// Outside the existing-group flow these extras are ignored, even if the intent carries
		// them.
		if (isExistingGroup) {
			isAddFixture = getIntent().getBooleanExtra("Add Fixture", false);
			isAddSwitch = getIntent().getBooleanExtra("Add Switch", false);
		}

		currentZone = NfcAppApplication.getCurrentZoneNo();

		// The flags are checked in priority order: existing-zone wins over handle-close-zone. A
		// new-zone flow with neither flag set falls through to "industry_ir_close_group". This
		// name is used only for analytics on sub-apps other than IRAPP, TUNABLE_WHITE_SYSTEM_APP
		// and SMART_TLED_APP.
		currentSubbAppName = isExistingZoneFlow ? "industry_ir_close_group_and_zone" : isHandleCloseZone ? "industry_ir_close_zone" : "industry_ir_close_group";
		initializeViews();

		setActionBarSettings();
	}

	private void setContentViewLayout() {
		// IRAPP and TUNABLE_WHITE_SYSTEM_APP share one layout; every other sub-app type gets the
		// close-group-or-zone layout.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
			setContentView(R.layout.activity_close_ir_group);
		} else
			setContentView(R.layout.close_group_or_zone_layout);
	}

	/**
	 * Initialize the Layout views
	 */
	private void initializeViews() {
		// Action Bar
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		closeGroupOrZoneBtn = ((PhilipsButton) findViewById(R.id.buttonCloseGroup));
		subtitleText = (PhilipsTextView) findViewById(R.id.subtitleTextView);

		// buttonCloseZoneAndAssignNew is looked up only in this case and stays null otherwise.
		// That is why enableCloseButtons null-checks it, and why sendCloseZoneCommand, reachable
		// only from its listener, can use it directly.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP && isCreateGroupWithZones) {
			buttonCloseZoneAndAssignNew = (PhilipsButton) findViewById(R.id.buttonCloseZoneAndAssignNew);
			buttonCloseZoneAndAssignNew.setText(getString(R.string.close_zone_and_assign_new_zone));
			buttonCloseZoneAndAssignNew.setVisibility(View.VISIBLE);
			// At zone 6 the button is disabled and also given the disabled drawable, because
			// setEnabled alone does not change its background here.
			if (currentZone == (byte) 6) {
				buttonCloseZoneAndAssignNew.setEnabled(false);
				buttonCloseZoneAndAssignNew.setBackground(ContextCompat.getDrawable(CloseGroupZoneActivity.this,R.drawable.philips_button_disabled));
			}
			closeGroupOrZoneBtn.setText(getString(R.string.close_zone_and_group));
			buttonCloseZoneAndAssignNew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is set before sending so that getIntentForNextActivity, called
					// inside sendCloseZoneCommand, forwards it to the next page.
					isCloseZoneAndAssignNewZone = true;
					sendCloseZoneCommand();

				}
			});
		}
		closeGroupOrZoneImage = ((ImageView) findViewById(R.id.closeGroupOrZoneImage));

		setSubtitleTextAndImage();
		closeGroupOrZoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP)
				NfcAppApplication.getTracker().trackUserInteraction("close_group", "close_button");
				else
					NfcAppApplication.getTracker().trackUserInteraction(NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP ? "smart_tled_ir_close_group" : currentSubbAppName, CLOSE_BUTTON);
				// Reset on every close tap, so an earlier assign-new tap whose send failed cannot
				// leak the true value into this flow.
				isCloseZoneAndAssignNewZone=false;
				handleCloseButtonClick();
			}
		});
	}

	/**
	 * Sends only CLOSE_ZONE, with no group CLOSE, then moves to the next page with
	 * isCloseZoneAndAssignNewZone set.
	 */
	private void sendCloseZoneCommand() {
		try {
			CommunicationHelper communicationHelper = new CommunicationHelper(this);
			SimpleSetCommunication irCommunication = communicationHelper.getIRCommunicationForApp();

			// Null check for the communication
			if (irCommunication != null) {
				// Both buttons are disabled before sending so a second tap cannot repeat the command.
				// A failed send or onResume, when the user returns to this page, enables them again.
				closeGroupOrZoneBtn.setEnabled(false);
				buttonCloseZoneAndAssignNew.setEnabled(false);
				ALog.d(TAG, "Close zone Command Sent");
				irCommunication.sendCommand(IrCommandType.CLOSE_ZONE, IrParametersType.GROUP_DIM_PERCENTAGE);
				// The activity is not finished, so returning from the next page lands here again,
				// and onResume re-enables the buttons.
				startActivity(getIntentForNextActivity());
			} else
				Toast.makeText(CloseGroupZoneActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
		} catch (CommunicationException e) {
			ALog.d(TAG, "Communication Exception while closing the group: " + e);
			Toast.makeText(CloseGroupZoneActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			enableCloseButtons();
		} catch (VolumeNotModifiedException e) {
			// On this exception the method only logs: no toast, no navigation, and the buttons
			// stay disabled until the next onResume.
			ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-visit names follow the same sub-app split as the close-button tracking in
		// initializeViews.
		if(NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP)
			NfcAppApplication.getTracker().trackPageVisit("ir_close_group");
		else {
			NfcAppApplication.getTracker().trackPageVisit(NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP ? "smart_tled_ir_close_group" : currentSubbAppName);
		}
		enableCloseButtons();
	}

	/**
	 * Re-enables the buttons after a send had disabled them. The null checks cover onResume
	 * running before the views were looked up.
	 */
	private void enableCloseButtons() {
		if (closeGroupOrZoneBtn != null)
			closeGroupOrZoneBtn.setEnabled(true);
		// Zone 6 keeps the assign-new button disabled, matching the state set in initializeViews.
		if (buttonCloseZoneAndAssignNew != null && currentZone != (byte) 6)
			buttonCloseZoneAndAssignNew.setEnabled(true);
	}

	/**
	 * Set the Action Bar Title, Menu button
	 */
	private void setActionBarSettings() {
		actionBarButtonLayout = (RelativeLayout) findViewById(R.id.action_bar_button);
		actionBarContextButtonLayout = (RelativeLayout) findViewById(R.id.action_bar_context_button);
		// Both action bar button areas are hidden. The menu button below is made INVISIBLE rather
		// than GONE, so it still takes up its space.
		actionBarButtonLayout.setVisibility(View.GONE);
		actionBarContextButtonLayout.setVisibility(View.GONE);

		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);

		// The title reads the zone number again instead of using currentZone. For example, in the
		// handle-close-zone flow with zone 3, it shows the close-zone title followed by " 3".
		actionBarTitle
				.setText((isExistingZoneFlow || isNewZoneFlow) ? getString(R.string.close_group_and_zone_title) : isHandleCloseZone ? getString(R.string.close_zone_title) + " " + (int) NfcAppApplication.getCurrentZoneNo() : getString(R.string.close_group_title));
	}

	/**
	 * Send the close command
	 */
	public void handleCloseButtonClick() {
		try {
			CommunicationHelper communicationHelper = new CommunicationHelper(this);
			SimpleSetCommunication irCommunication = communicationHelper.getIRCommunicationForApp();

			// Null check for the communication
			if (irCommunication != null) {
				// Only the close button is disabled here; the assign-new button, if present, keeps
				// its state.
				closeGroupOrZoneBtn.setEnabled(false);
				// In any zone flow, CLOSE_ZONE is sent before CLOSE. If the first send throws,
				// CLOSE is never sent and no next page starts.
				if (isExistingZoneFlow || isNewZoneFlow || isHandleCloseZone) {
					ALog.d(TAG, "Close zone and Close group Command Sent");
					irCommunication.sendCommand(IrCommandType.CLOSE_ZONE, IrParametersType.GROUP_DIM_PERCENTAGE);
					irCommunication.sendCommand(IrCommandType.CLOSE);
				} else {
					ALog.d(TAG, "Close Command Sent");
					irCommunication.sendCommand(IrCommandType.CLOSE);
				}
				startActivity(getIntentForNextActivity());
			} else
				Toast.makeText(CloseGroupZoneActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
		} catch (CommunicationException e) {
			ALog.d(TAG, "Communication Exception while closing the group: " + e);
			Toast.makeText(CloseGroupZoneActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			enableCloseButtons();
		} catch (VolumeNotModifiedException e) {
			ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
		}
	}

	/**
	 * Returns an intent which is to be started in next
	 * activity.
	 */
	private Intent getIntentForNextActivity() {
		Intent checkActivityIntent;
		// For EASYAIR, the branches are checked in order: zone flows first, then
		// handle-close-zone, then add-switch, then the default commission status page. Every other
		// sub-app goes to IRCheckActivity with only StartingActivity 2.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
			if (isExistingZoneFlow || isNewZoneFlow) {
				checkActivityIntent = new Intent(CloseGroupZoneActivity.this, IRCheckActivity.class);
				checkActivityIntent.putExtra("StartingActivity", 18);
				checkActivityIntent.putExtra("Group Commissioned", true);
				checkActivityIntent.putExtra("is_existing_zone_flow", isExistingZoneFlow);
				checkActivityIntent.putExtra("is_new_zone_flow", isNewZoneFlow);
			} else if (isHandleCloseZone) {
				checkActivityIntent = new Intent(CloseGroupZoneActivity.this, CheckActivity.class);
				checkActivityIntent.putExtra("StartingActivity", 16);
				checkActivityIntent.putExtra("Group Commissioned", false);
				// The next page always receives "handle close zone" as false, even though this
				// branch is taken only when the flag was true.
				checkActivityIntent.putExtra("handle close zone", false);
				checkActivityIntent.putExtra("close_zone_and_assign_new_zone",isCloseZoneAndAssignNewZone);
				checkActivityIntent.putExtra("create_group_with_zones",isCreateGroupWithZones);

			} else if (addSwitchToGroupFlow) {
				checkActivityIntent = new Intent(CloseGroupZoneActivity.this, IRCheckActivity.class);
				checkActivityIntent.putExtra("StartingActivity", 2);
				checkActivityIntent.putExtra("Group Commissioned", true);
				checkActivityIntent.putExtra("add_switch_to_group_flow", addSwitchToGroupFlow);
			} else {
				checkActivityIntent = new Intent(CloseGroupZoneActivity.this, CommissionStatusActivity.class);
				checkActivityIntent.putExtra("Group Commissioned", true);
			}
		} else {
			checkActivityIntent = new Intent(CloseGroupZoneActivity.this, IRCheckActivity.class);
			checkActivityIntent.putExtra("StartingActivity", 2);
		}
		// The existing-group extras are added after whichever target was chosen, so every path
		// forwards them.
		if (isExistingGroup) {
			checkActivityIntent.putExtra("Existing Group", true);
			checkActivityIntent.putExtra("Add Fixture", isAddFixture);
			checkActivityIntent.putExtra("Add Switch", isAddSwitch);

		}
		return checkActivityIntent;
	}

	/**
	 * Set subTitle text and image based on the flow
	 */
	public void setSubtitleTextAndImage() {

		// EASYAIR texts pass through RegionalDifferenceTextInterpreter with the app internal
		// version preference, then through Html.fromHtml.
		if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
			closeGroupOrZoneImage.setImageResource(R.drawable.point_fixture);
			if (isExistingZoneFlow || isNewZoneFlow) {
				subtitleText.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.close_group_and_zone_subtitle))));
			} else if (isHandleCloseZone) {
				if (currentZone != (byte) 6) {
					subtitleText.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
							.getAppInternalVersionPreference(), getString(R.string.industry_ir_close_zone_subtitle_with_assign_new_zone))));
				} else {
					// At zone 6 the two strings are joined with an HTML line break before
					// interpreting. Html.fromHtml turns that break into a new line in the
					// subtitle.
					StringBuilder subtitleWithToastMessage = new StringBuilder();
					subtitleWithToastMessage.append(getString(R.string.industry_ir_close_zone_subtitle_with_assign_new_zone));
					subtitleWithToastMessage.append("<br>");
					subtitleWithToastMessage.append(getString(R.string.industry_ir_commission_Max_zone_status));

					subtitleText.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
							.getAppInternalVersionPreference(), subtitleWithToastMessage.toString())));
				}
			} else {
				subtitleText.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
						.getAppInternalVersionPreference(), getString(R.string.industry_ir_close_group_subtitle))));
			}
		} else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP) {
			// SMART_TLED_APP gets HTML formatting but skips the regional text interpreter.
			closeGroupOrZoneImage.setImageResource(R.drawable.smart_tled_ir);
			subtitleText.setText(Html.fromHtml(getString(R.string.close_group_smart_tled_subtitle)));
		} else
			subtitleText.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences()
					.getAppInternalVersionPreference(), getString(R.string.close_group_subtitle)));
	}
}

/*
 * Shows a yes/no confirmation screen whose subtitle and next screen both depend on an integer
 * action code in the StartingActivity extra and on the current sub-app type. onCreate picks the
 * layout, copies the flow flags out of the intent and sets the texts. onResume then fills the
 * static yesActionMap, which maps each action code to its next activity, and the yes button looks
 * the current code up there. Flow flags read in onCreate and onResume are passed on in the
 * outgoing intent, so later screens see the same flow. The write-profile and store-scene-level
 * codes skip the map and return to MainActivity, and write-profile may save the current profile
 * first.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.profile.ProfileControllerListener;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.industryirapp.IndustryIRZoningActivity;
import com.philips.simpleset.gui.activities.smarttledapp.AddSensorConfirmationActivity;
import com.philips.simpleset.gui.activities.smarttledapp.AddSmartTledActivity;
import com.philips.simpleset.gui.activities.smarttledapp.SensorsSwitchesListActivity;
import com.philips.simpleset.tracking.Tracker;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

public class IRCheckActivity extends BaseActivity {
    /**
     * Action codes that callers put in the StartingActivity extra; one value picks both the
     * subtitle in setActionBarSettings and the target in yesButtonAction. Each value from 0 to 19
     * belongs to exactly one constant, and TEST_GROUP (7) is private.
     */
    public static final int CREATE_GROUP = 0;
    public static final int ADD_FIXTURE = 1;
    public static final int CLOSE_GROUP = 2;
    public static final int ADD_SWITCH = 3;
    public static final int RESET_FIXTURE = 4;
    public static final int WRITE_PROFILE = 5;
    public static final int CHANNEL_CHANGE = 6;
    public static final int RESET_PARAMETERS = 8;
    public static final int STORE_SCENE_LEVEL = 9;
    /**
     * Tracker page names. onResume and each click choose among them the same way: industry, then
     * smart TLED, otherwise plain IR.
     */
    private static final String IR_CHECK = "ir_check";
    private static final String INDUSTRY_IR_CHECK = "industry_ir_check";
    private static final String SMART_TLED_IR_CHECK = "smart_tled_ir_check";
    private static final int TEST_GROUP = 7;

    /**
     * Intent extra key. It is read from the incoming intent and, on the yes path, forwarded only
     * for the close, add and set-switch codes listed in yesButtonAction.
     */
    public static final String GROUP_COMMISSIONED = "Group Commissioned";
    public static final String STARTING_ACTIVITY_INTENT_EXTRA = "StartingActivity";
    /**
     * Static, so every instance shares it and its entries outlive a single screen. onResume
     * overwrites the keys of its current branch each time, while keys that branch skips keep
     * whatever an earlier resume stored; for example, ADD_SMART_TLED stays mapped after a smart
     * TLED session.
     */
    private static final SparseArray<Class> yesActionMap = new SparseArray<>();
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private View actionBarView;
    private PhilipsTextView subtitleTextView;
    private PhilipsButton btnNo;
    private PhilipsButton btnYes;
    private PhilipsButton btnTestGroup;
    /**
     * Action code from the StartingActivity extra; it is 0, which is CREATE_GROUP, when the extra
     * is absent.
     */
    private int startingActivityExtra;
    private boolean isGroupCommissioned;
    private boolean isHandleCloseZone;
    private boolean isExistingGroup;
    private boolean isAddFixture;
    private boolean isAddSwitch;
    private boolean isExistingZoneFlow;
    private boolean isNewZoneFlow;
    /**
     * Set only for WRITE_PROFILE, from the FixtureType extra (-1 when missing).
     * setTextWriteProfile shows the single-fixture texts for 0 and the group or entire-zone texts
     * for 1.
     */
    private int fixtureType;
    private boolean addSwitchToGroupFlow;
    /**
     * When true with WRITE_PROFILE, the yes button goes straight back to the dashboard without
     * saving the profile.
     */
    private boolean isConfigureOccupancySettings = false;
    public static final int REMOVE_FIXTURE = 10;
    public static final int ADD_SMART_TLED = 13;
    public static final int ADD_SENSOR = 14;
    public static final int CREATE_ZONE = 15;
    public static final int OPEN_ZONE = 17;
    public static final int CLOSE_ZONE = 16;
    public static final int CLOSE_GROUP_AND_ZONE = 18;
    public static final int OPEN_GROUP = 11;
    public static final int SET_SWITCH_ACTIVITY = 12;
    private boolean isAddSensor;
    public static final String HANDLE_CLOSE_ZONE = "handle close zone";
    public static final int LIGHT_ON = 19;
    /**
     * Read only in the industry branch of onResume. When true, LIGHT_ON is mapped to
     * IRMaintenanceActivity; when false, CLOSE_GROUP is mapped to CommissionStatusActivity
     * instead.
     */
    private boolean isCheckLightOnFlow;
    private boolean isCreateGroupWithZones=false;


    static {
        // onResume never writes these four keys, so they keep these targets for the life of the
        // process. For OPEN_GROUP in the industry app, yesButtonAction ignores the entry.
        yesActionMap.put(TEST_GROUP, CommissionStatusActivity.class);
        yesActionMap.put(OPEN_GROUP, AddDeviceActivity.class);
        yesActionMap.put(SET_SWITCH_ACTIVITY, AddSwitchActivity.class);
        yesActionMap.put(ADD_SENSOR, CloseGroupZoneActivity.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of the three layouts needs the action bar, subtitle, yes and no view ids that
        // initializeViews looks up, because the yes and no listeners are set without null checks.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            setContentView(R.layout.confirmation_layout);
        } else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP) {
            setContentView(R.layout.activity_smart_tled_confirmation);
        } else {
            setContentView(R.layout.activity_ir_check);
        }
        // The extras are copied into fields because setActionBarSettings and yesButtonAction read
        // the fields, not the intent.
        startingActivityExtra = getIntent().getIntExtra(STARTING_ACTIVITY_INTENT_EXTRA, 0);
        isGroupCommissioned = this.getIntent().getBooleanExtra(GROUP_COMMISSIONED, false);
        isHandleCloseZone = this.getIntent().getBooleanExtra(HANDLE_CLOSE_ZONE, false);
        isExistingZoneFlow = this.getIntent().getBooleanExtra("is_existing_zone_flow",false);
        isNewZoneFlow = this.getIntent().getBooleanExtra("is_new_zone_flow",false);
        addSwitchToGroupFlow = this.getIntent().getBooleanExtra("add_switch_to_group_flow",false);
        isCreateGroupWithZones=this.getIntent().getBooleanExtra("create_group_with_zones",false);

        // FixtureType and OccupancySetting are read only for the write-profile code; for any other
        // code fixtureType stays 0 and the occupancy flag stays false.
        if (startingActivityExtra == WRITE_PROFILE) {
            fixtureType = getIntent().getIntExtra("FixtureType", -1);
            isConfigureOccupancySettings = getIntent().getBooleanExtra("OccupancySetting", false);
        }

        // initializeViews has to run first, because setActionBarSettings writes to the action bar
        // and subtitle views it finds.
        initializeViews();
        setActionBarSettings();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the buttons that the last tap disabled, so they work again when the user
        // comes back here, for example from InstallerTestActivity.
        enableOrDisableYesAndNoButton(true);
        String pageName = NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP ? INDUSTRY_IR_CHECK : NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP ? SMART_TLED_IR_CHECK : IR_CHECK;
        NfcAppApplication.getTracker().trackPageVisit(pageName);
        // Map each confirmed action to the activity that follows it
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            // The maintenance codes lead to IRMaintenanceActivity in the industry app and to
            // MaintenanceActivity elsewhere. In the check-light-on flow, CLOSE_GROUP is left as it
            // was, which may be a value from an earlier resume or no entry at all.
            yesActionMap.put(RESET_FIXTURE, IRMaintenanceActivity.class);
            yesActionMap.put(RESET_PARAMETERS, IRMaintenanceActivity.class);
            yesActionMap.put(CHANNEL_CHANGE, IRMaintenanceActivity.class);
            isCheckLightOnFlow = getIntent().getBooleanExtra("check_light_on_flow", false);
            if (isCheckLightOnFlow) {
                yesActionMap.put(LIGHT_ON, IRMaintenanceActivity.class);
            } else {
                yesActionMap.put(CLOSE_GROUP, CommissionStatusActivity.class);
            }
        } else {
            yesActionMap.put(RESET_FIXTURE, MaintenanceActivity.class);
            yesActionMap.put(RESET_PARAMETERS, MaintenanceActivity.class);
            yesActionMap.put(CHANNEL_CHANGE, MaintenanceActivity.class);
            yesActionMap.put(CLOSE_GROUP, CommissionStatusActivity.class);
        }
        // ADD_SWITCH goes to AddSensorConfirmationActivity in smart TLED and to
        // CloseGroupZoneActivity otherwise. REMOVE_FIXTURE goes to the industry zoning screen only
        // in the industry app.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP) {
            yesActionMap.put(CREATE_GROUP, AddSmartTledActivity.class);
            yesActionMap.put(ADD_SMART_TLED, AddSwitchConfirmationActivity.class);
            yesActionMap.put(ADD_SWITCH, AddSensorConfirmationActivity.class);
        } else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            // Read again from the same extras as in onCreate, so the values do not change.
            this.isExistingZoneFlow = getIntent().getBooleanExtra("is_existing_zone_flow", false);
            this.isNewZoneFlow = getIntent().getBooleanExtra("is_new_zone_flow", false);
            yesActionMap.put(CREATE_ZONE, AddFixtureActivity.class);
            yesActionMap.put(OPEN_ZONE, AddFixtureActivity.class);
            yesActionMap.put(CLOSE_ZONE, CommissionStatusActivity.class);
            yesActionMap.put(CLOSE_GROUP_AND_ZONE, CommissionStatusActivity.class);
            yesActionMap.put(ADD_SWITCH, CloseGroupZoneActivity.class);
            yesActionMap.put(REMOVE_FIXTURE, IndustryIRZoningActivity.class);

        } else {
            yesActionMap.put(REMOVE_FIXTURE, IRAppGroupingActivity.class);
            yesActionMap.put(CREATE_GROUP, AddFixtureActivity.class);
            yesActionMap.put(ADD_SWITCH, CloseGroupZoneActivity.class);
        }
        // isExistingGroup is always read, but ADD_FIXTURE is remapped only when the incoming code
        // is one of these four. For an existing group the target is CloseGroupZoneActivity, and
        // the three add flags are read so yesButtonAction can forward them.
        isExistingGroup = getIntent().getBooleanExtra("Existing Group", false);
        if (startingActivityExtra == ADD_FIXTURE || startingActivityExtra == CLOSE_GROUP || startingActivityExtra == ADD_SWITCH || startingActivityExtra == OPEN_GROUP) {
            if (isExistingGroup) {
                yesActionMap.put(ADD_FIXTURE, CloseGroupZoneActivity.class);
                isAddFixture = getIntent().getBooleanExtra("Add Fixture", false);
                isAddSwitch = getIntent().getBooleanExtra("Add Switch", false);
                isAddSensor = getIntent().getBooleanExtra("Add Sensor", false);
            } else {
                // For a new group, the industry app always goes to CloseGroupZoneActivity.
                // Otherwise, an SNS_200 sensor in the switch or manual IR flow with the
                // internal-version preference set goes to AddSwitchConfirmationActivity, and every
                // other case goes to AddSwitchActivity. For example, SNS_200 in the switch flow
                // with the preference false gives AddSwitchActivity.
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                    yesActionMap.put(ADD_FIXTURE, CloseGroupZoneActivity.class);
                } else if (NfcAppApplication.getSNSType() == SNSType.SNS_200
                        && (NfcAppApplication.isSwitchFlow() || NfcAppApplication.isManualFlowOfIR())
                        && NfcAppApplication.getPreferences().getAppInternalVersionPreference()){
                    yesActionMap.put(ADD_FIXTURE, AddSwitchConfirmationActivity.class);
                } else {
                    yesActionMap.put(ADD_FIXTURE, AddSwitchActivity.class);
                }
            }

        }
    }

    /**
     * btnTestGroup is looked up and shown only for CLOSE_GROUP in the smart TLED app or with an
     * SNS_200 sensor, so it stays null in every other case.
     */
    private void initializeViews() {
        actionBarView = this.findViewById(R.id.custom_action_bar);
        actionBarMenuButton = this.findViewById(R.id.action_bar_menu_button);
        actionBarTitle = this.findViewById(R.id.action_bar_title);
        subtitleTextView = this.findViewById(R.id.subtitleTextView);

        btnYes = this.findViewById(R.id.button_yes);
        btnNo = this.findViewById(R.id.button_no);

        btnYes.setOnClickListener(onClickListener);
        btnNo.setOnClickListener(onClickListener);

        if (startingActivityExtra == CLOSE_GROUP && (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP || NfcAppApplication.getSNSType() == SNSType.SNS_200)) {
            btnTestGroup = findViewById(R.id.button_test_group);
            btnTestGroup.setVisibility(View.VISIBLE);
            btnTestGroup.setOnClickListener(onClickListener);
        }

    }

    /**
     * One listener serves all three buttons and dispatches on view id. Each case records a tracker
     * interaction under the same page name that onResume uses.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SubAppType currentSubAppType = NfcAppApplication.getCurrentSubAppType();
            Tracker tracker;
            switch (v.getId()) {
                case R.id.button_yes:
                    // Disabled before navigating, so a second tap cannot start the next screen
                    // twice; onResume enables them again.
                    enableOrDisableYesAndNoButton(false);
                    tracker = NfcAppApplication.getTracker();
                    String pageName = currentSubAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP ? INDUSTRY_IR_CHECK : currentSubAppType == SubAppType.SMART_TLED_APP ? SMART_TLED_IR_CHECK : IR_CHECK;
                    tracker.trackUserInteraction(pageName, "yes_button");
                    yesButtonAction();
                    break;
                case R.id.button_no:
                    tracker = NfcAppApplication.getTracker();
                    pageName = currentSubAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP ? INDUSTRY_IR_CHECK : currentSubAppType == SubAppType.SMART_TLED_APP ? SMART_TLED_IR_CHECK : IR_CHECK;
                    tracker.trackUserInteraction(pageName, "no_button");
                    enableOrDisableYesAndNoButton(false);
                    // Declining only closes this screen and returns to whatever started it;
                    // nothing is passed on.
                    finish();
                    break;
                case R.id.button_test_group:
                    enableOrDisableYesAndNoButton(false);
                    tracker = NfcAppApplication.getTracker();
                    pageName = currentSubAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP ? INDUSTRY_IR_CHECK : currentSubAppType == SubAppType.SMART_TLED_APP ? SMART_TLED_IR_CHECK : IR_CHECK;
                    tracker.trackUserInteraction(pageName, "test_group_button");
                    // Opens the installer test without finishing this screen, so back returns here
                    // and onResume re-enables the buttons.
                    Intent intent = new Intent(IRCheckActivity.this, InstallerTestActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    private void yesButtonAction() {
        // There are three routes. WRITE_PROFILE may save and then returns to the dashboard,
        // STORE_SCENE_LEVEL returns directly, and every other code is resolved through
        // yesActionMap.
        if (startingActivityExtra == WRITE_PROFILE) {
            // The profile is saved only when there is no quick-setting data and the
            // occupancy-setting path is off. If either condition fails, the screen goes straight
            // to the dashboard; a missing profile also goes to the dashboard.
            if (NfcAppApplication.getQuickSettingData() == null && !isConfigureOccupancySettings) {
                final Profile profile = NfcAppApplication.getProfile();
                if (profile == null) {
                    backToDashboard();
                    return;
                }
                // A profile with an empty name or location is not saved, but the dashboard still
                // opens below.
                if (!profile.getName().isEmpty() && !profile.getLocation().isEmpty()) {
                    // lastWrite is set to the current ISO time before saving, so the saved copy
                    // records this write.
                    profile.setLastWrite(IsoDateTimeHelper.getCurrentIsoDateTime());

                    ProfileController profileController = new ProfileController();
                    // Only error() reacts, by starting ErrorActivity with the storing-error title
                    // and the configuration-data subtitle; success and onProfileDataReceived do
                    // nothing.
                    profileController.saveProfile(profile, getApplicationContext(), new ProfileControllerListener() {
                        @Override
                        public void success() {

                        }

                        @Override
                        public void error() {
                            Intent intent = new Intent(IRCheckActivity.this, ErrorActivity.class);
                            intent.putExtra("error_screen_title", getString(R.string.error_storing_error));
                            intent.putExtra("error_screen_subtitle", getString(R.string.error_error_configuration_data));
                            startActivity(intent);
                        }

                        @Override
                        public void onProfileDataReceived(List<com.philips.simpleset.business.persistenceduplication.Profile> profiles) {

                        }
                    });
                }

                // Runs as soon as saveProfile returns, whatever the outcome. backToDashboard
                // finishes this activity, while an error callback starts ErrorActivity from it.
                backToDashboard();
            } else {
                backToDashboard();
            }
        } else if (startingActivityExtra == STORE_SCENE_LEVEL) {
            backToDashboard();
        } else {
            // Depends on onResume having filled the map for this code. For industry OPEN_GROUP,
            // the looked-up class is not used and the target is chosen just below.
            Class actionForPositiveButton = yesActionMap.get(this.startingActivityExtra);
            Intent pageToGo;
            // In the industry app, opening a group goes to SensorsSwitchesListActivity when the
            // internal-version preference is set and to AddSwitchActivity otherwise. Either way
            // the intent carries the add-switch-to-group flag.
            if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP && this.startingActivityExtra == OPEN_GROUP) {
                if (NfcAppApplication.getPreferences().getAppInternalVersionPreference()) {
                    pageToGo = new Intent(IRCheckActivity.this, SensorsSwitchesListActivity.class);
                } else {
                    pageToGo = new Intent(IRCheckActivity.this, AddSwitchActivity.class);
                }
                pageToGo.putExtra("add_switch_to_group_flow", addSwitchToGroupFlow);
            } else {
                pageToGo = new Intent(IRCheckActivity.this, actionForPositiveButton);
            }

            // Group-commissioned state is passed on only for these six codes; targets for other
            // codes do not receive it.
            if (startingActivityExtra == CLOSE_ZONE || startingActivityExtra == CLOSE_GROUP || startingActivityExtra == ADD_FIXTURE || startingActivityExtra == SET_SWITCH_ACTIVITY || startingActivityExtra == ADD_SWITCH || startingActivityExtra == CLOSE_GROUP_AND_ZONE) {
                pageToGo.putExtra(GROUP_COMMISSIONED, isGroupCommissioned);
            }

            // Industry targets receive all five flow flags, so a zone or group flow started
            // earlier continues through this screen. For OPEN_GROUP the add-switch flag is written
            // a second time with the same value.
            if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                pageToGo.putExtra(HANDLE_CLOSE_ZONE, isHandleCloseZone);
                pageToGo.putExtra("is_existing_zone_flow", isExistingZoneFlow);
                pageToGo.putExtra("is_new_zone_flow", isNewZoneFlow);
                pageToGo.putExtra("create_group_with_zones", isCreateGroupWithZones);
                pageToGo.putExtra("add_switch_to_group_flow", addSwitchToGroupFlow);
            }

            // Clear the back stack above the target so no second copy of it is created
            if (startingActivityExtra == RESET_FIXTURE || startingActivityExtra == RESET_PARAMETERS || startingActivityExtra == REMOVE_FIXTURE || startingActivityExtra == CHANNEL_CHANGE || startingActivityExtra == LIGHT_ON) {
                // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_CLEAR_TOP
                // alone. When the target is already in the task, the activities above it,
                // including this one, are removed.
                pageToGo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (startingActivityExtra == TEST_GROUP) {
                // TEST_GROUP closes this screen before CommissionStatusActivity starts, so
                // pressing back from there skips it.
                finish();
            }

            // Forwarded whenever the incoming intent marked an existing group. The three add flags
            // are read in onResume only for the four group codes; for any other code they are sent
            // as false.
            if (isExistingGroup) {
                pageToGo.putExtra("Existing Group", true);
                pageToGo.putExtra("Add Fixture", isAddFixture);
                pageToGo.putExtra("Add Switch", isAddSwitch);
                pageToGo.putExtra("Add Sensor", isAddSensor);
            }

            startActivity(pageToGo);
        }

    }

    /**
     * Shows the custom action bar with the menu button hidden and a fixed confirmation title, then
     * picks the subtitle by action code. Codes without a case, such as TEST_GROUP and
     * SET_SWITCH_ACTIVITY, keep the layout's own subtitle.
     */
    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        String confirmationTitle = getString(R.string.confirmation_title);
        actionBarTitle.setText(confirmationTitle);

        switch (startingActivityExtra) {
            case CREATE_GROUP:
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP) {
                    subtitleTextView.setText(getString(R.string.create_group_smart_tled_confirmation));
                } else {
                    String subtitle = getString(R.string.create_group_check_subtitle);
                    // Most subtitles go through RegionalDifferenceTextInterpreter with the
                    // internal-version preference before being shown. The smart TLED create-group
                    // text and the add-switch, add-TLED and add-sensor texts are shown as they
                    // are.
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                }
                break;
            case ADD_FIXTURE:
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                    String subtitle = getString(R.string.industry_ir_fixture_check_subtitle);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                } else {
                    String subtitle = getString(R.string.fixture_check_subtitle);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                }
                break;
            case CLOSE_GROUP:

                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                    String subtitle = getString(R.string.industry_ir_close_group_check_subtitle);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    } else

                    {
                        String subtitle = getString(R.string.close_check_subtitle);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    }
                        break;
                case ADD_SWITCH:
                    subtitleTextView.setText(getString(R.string.add_switch_check_subtitle));
                    if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                        // In the industry app the add-switch subtitle is drawn in white.
                        subtitleTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    }
                    break;
                case RESET_FIXTURE:
                case RESET_PARAMETERS:
                    // This subtitle variable stays in scope for the cases below, which assign it
                    // without declaring it again.
                    String subtitle = getString(R.string.reset_fixture_check_subtitle);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                    break;
                case WRITE_PROFILE:
                    // The text depends on fixtureType and quick-setting data, both read while
                    // onCreate runs.
                    setTextWriteProfile();
                    break;
                case CHANNEL_CHANGE:
                    if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                        subtitle = getString(R.string.industry_ir_channel_change_check_subtitle);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        // Only the industry channel-change text is parsed as HTML; every other
                        // subtitle is shown as a plain string.
                        subtitleTextView.setText(Html.fromHtml(subtitle));
                    } else {
                        subtitle = getString(R.string.channel_change_check_subtitle);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    }
                    break;
                case STORE_SCENE_LEVEL:
                    subtitle = getString(R.string.store_light_level_confirmation);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                    break;
                case REMOVE_FIXTURE:
                    if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                        subtitle = getString(R.string.industry_ir_remove_fixture_check_subtitle);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    } else {
                        subtitle = getString(R.string.remove_fixture_check_subtitle);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    }
                    break;
                case OPEN_GROUP:
                    subtitle = getString(R.string.open_group_check_subtitle);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                    break;
                case ADD_SMART_TLED:
                    subtitleTextView.setText(getString(R.string.add_smart_tled_confirmation));
                    break;
                case ADD_SENSOR:
                    subtitleTextView.setText(getString(R.string.add_sensor_check_subtitle));
                    break;
                case CREATE_ZONE:
                    subtitle = getString(R.string.create_zone_industry_ir_confirmation);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                    break;
                case OPEN_ZONE:
                    subtitle = getString(R.string.open_zone_confirmation_add_fixture_to_zone);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                    break;
                case CLOSE_ZONE:
                    subtitle = getString(R.string.industry_ir_close_check_subtitle);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                    break;
                case CLOSE_GROUP_AND_ZONE:
                    subtitle = getString(R.string.industry_ir_add_to_zone_close_zone_group_confirmation);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                    break;
                case LIGHT_ON:
                    subtitle = getString(R.string.industry_ir_light_on_check_subtitle);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                    break;
            }
        }


        /**
         * Picks the single-fixture text for fixtureType 0 and the group or entire-zone text for 1.
         * The industry app has its own pair, and the other apps use a quick-setting variant when
         * quick-setting data exists. Any other value, such as -1 from a missing extra, leaves the
         * subtitle unchanged.
         */
        private void setTextWriteProfile () {
            if (fixtureType == 0) {
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                    String subtitle = getString(R.string.write_parameters_single_fixture_confirm_subtitle);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                } else {

                    if (NfcAppApplication.getQuickSettingData() == null) {
                        String subtitle = getString(R.string.single_fixture_check_subtitle);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    } else {
                        String subtitle = getString(R.string.single_fixture_check_subtitle_quickSetting);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    }
                }
            } else if (fixtureType == 1) {
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                    String subtitle = getString(R.string.write_parameters_entire_zone_confirm_subtitle);
                    subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                    subtitleTextView.setText(subtitle);
                } else {

                    if (NfcAppApplication.getQuickSettingData() == null) {
                        String subtitle = getString(R.string.group_fixture_check_subtitle);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    } else {
                        String subtitle = getString(R.string.group_fixture_check_subtitle_quickSetting);
                        subtitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitle);
                        subtitleTextView.setText(subtitle);
                    }
                }
            }
        }

        /**
         * Returns to MainActivity with CLEAR_TOP and EXIT set to true, then finishes this screen.
         * If MainActivity is already in the task, every screen above it is removed.
         */
        private void backToDashboard () {
            Intent intent = new Intent(IRCheckActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            finish();
        }

        /**
         * Yes and no are changed only when both were found. The test button is changed only for
         * CLOSE_GROUP with an SNS_200 sensor, a case where initializeViews always looks it up. For
         * CLOSE_GROUP in smart TLED without SNS_200, the button is shown but this method never
         * changes it.
         */
        private void enableOrDisableYesAndNoButton ( final boolean enabled){
            if (btnYes != null && btnNo != null) {
                btnYes.setEnabled(enabled);
                btnNo.setEnabled(enabled);
            }
            if (startingActivityExtra == CLOSE_GROUP && NfcAppApplication.getSNSType() == SNSType.SNS_200) {
                btnTestGroup.setEnabled(enabled);
            }
        }

    }

/*
 * Screen for editing a sensor configuration profile. It lays out checkboxes, spinners and
 * direct-input sliders, fills them from a SimpleSensorProfile, and shows or hides the dependent
 * sections (group sharing, daylight-dependent options, dwell time) as inputs change. On Next it
 * copies the state back into the profile and opens SaveProfileActivity. onCreate looks up the
 * views and decides whether a stored profile is edited (no device in the application) or, for the
 * IR sub-apps, a default profile is built; it then configures views, subscribes listeners and
 * loads the profile. Slider values are mirrored in int fields or SimpleSensorUtils, which
 * updateProfile reads; saved slider positions are reapplied once in onResume, after the profile
 * values.
 */
package com.philips.simpleset.gui.activities.simplesensor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.profile.SaveProfileActivity;
import com.philips.simpleset.gui.adapters.deviceInfo.DeviceDetailInfo;
import com.philips.simpleset.gui.adapters.deviceInfo.DeviceHeaderInfo;
import com.philips.simpleset.gui.adapters.deviceInfo.DeviceInfoAdapter;
import com.philips.simpleset.util.BackupHelper;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.StatusHelper;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsDirectInputSlider;
import com.philips.simpleset.view.PhilipsEditText;
import com.philips.simpleset.view.PhilipsSlider;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleSensorActivity extends BaseActivity {

  /**
   * Bundle keys for slider values: onSaveInstanceState writes all seven and onResume reads them
   * back, so each key must appear on both sides.
   */
  private static final String FIELD_TASK_VALUE = "FieldValue";
  private static final String ECHO_VALUE = "EchoValue";
  private static final String BACKGROUND_VALUE = "BackgroundValue";
  private static final String DEFAULT_CCT_VALUE = "DefaultCctValue";
  private static final String HOLD_TIME_VALUE = "HoldTimeValue";
  private static final String PROLONG_TIME_VALUE = "ProlongTimeValue";
  private static final String GRACE_FADING_VALUE = "GraceFadingValue";

  /**
   * Profile under edit, taken from the application or built with defaults in loadDataFromProfile
   * for the IR sub-apps; it stays null when the sub-app type is null. checkDSDODependency and
   * updateProfile read it without a null check, so it must be set before they run.
   */
  private SimpleSensorProfile editableProfile;
  /**
   * Instance state kept from onCreate until the first onResume applies the saved slider values and
   * clears it.
   */
  private Bundle savedState;
  /**
   * Tracks background light level, field task tuning and eco level; updateProfile reads those
   * three from it rather than from fields here.
   */
  private SimpleSensorUtils simpleSensorUtils;

  private CheckBox checkBoxDaylightBasedControl;
  private CheckBox checkBoxGroupOccupancySharing;
  private CheckBox checkBoxLedIndicator;
  private CheckBox checkBoxOccupancy;
  private CheckBox checkBoxDaylightOverride;
  private CheckBox checkBoxDaylightSwitching;
  private CheckBox checkBoxDwellTime;

  private ImageView imageViewSelectedLuminaire;

  /**
   * Mirrors of slider and spinner selections: sliders update them through the
   * update*FromSliderValue methods, spinners through their item listeners, and updateProfile
   * copies them into the profile.
   */
  private int defaultCctValue;
  private int graceFading;
  private int occupancyMode;
  private int holdTime;
  private int prolongTime;
  private int groupLightBehavior;

  private PhilipsDirectInputSlider directInputSliderGraceFading;
  private PhilipsDirectInputSlider directInputSliderBackgroundLightLevel;
  private PhilipsDirectInputSlider directInputSliderEcoLevel;
  private PhilipsDirectInputSlider directInputSliderFieldTaskTuning;
  private PhilipsDirectInputSlider directInputSliderHoldTime;
  private PhilipsDirectInputSlider directInputSliderProlongTime;
  private PhilipsDirectInputSlider directInputSliderDefaultCctValue;

  private PhilipsButton buttonNext;
  private PhilipsButton buttonBack;

  private Spinner spinnerOccupancyMode;
  private Spinner spinnerGroupLightBehaviorSpinner;

  /**
   * Containers whose visibility is switched by SNS type and by the dependency checks; hiding a
   * container is how a setting is removed from the screen.
   */
  private RelativeLayout layoutOccupancyMode;
  private RelativeLayout layoutGroupLightBehavior;
  private RelativeLayout layoutGroupOccupancySharing;
  private RelativeLayout layoutDayLightDependent;
  private RelativeLayout layoutDwellTime;

  /**
   * True when the application holds no device, meaning a stored profile is edited rather than a
   * scanned sensor configured; several checks use it to choose between profile values and
   * application flags.
   */
  private boolean editingExistingProfile;

  /**
   * Expandable list view containing device information
   */
  private ExpandableListView expandableDeviceInfoList;
  /**
   * map representing about the luminaire information.
   */
  private final Map<String, DeviceHeaderInfo> deviceInfoMap = new HashMap<>();
  /**
   * list of map for about the luminaire information.
   */
  private final List<DeviceHeaderInfo> deviceInfoList = new ArrayList<>();
  /**
   * An instance of DeviceInfoAdapter
   */
  private DeviceInfoAdapter deviceInfoAdapter;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before initializeComponents, whose findViewById calls resolve against this layout.
    setContentView(R.layout.simple_sensor_fragment);

    simpleSensorUtils = new SimpleSensorUtils();
    BackupHelper.loadSavedAppStateContentForProfile(savedInstanceState, this);

    initializeComponents();

    editingExistingProfile = NfcAppApplication.getDevice() == null;
    final SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
    // Only kept here; applying the saved slider values now would be overwritten by
    // loadDataFromProfile further down.
    savedState = savedInstanceState;

    // With a null sub-app type neither branch runs and editableProfile remains null.
    if (subAppType != null) {
      // New configuration in an IR-style sub-app: only the feature type is set here and
      // editableProfile is built later by loadDataFromProfile. Every other case, editing included,
      // takes the profile held by the application.
      if ((subAppType == SubAppType.IRAPP || subAppType == SubAppType.TUNABLE_WHITE_SYSTEM_APP
          || subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP)
          && !editingExistingProfile) {

        if (subAppType == SubAppType.IRAPP) {
          NfcAppApplication.setCurrentFeatureType(Feature.IR);
        } else if (subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
          NfcAppApplication.setCurrentFeatureType(Feature.EASYAIR_INDUSTRY_IR);
        } else if (subAppType == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
          NfcAppApplication.setCurrentFeatureType(Feature.TUNABLE_WHITE_SYSTEM);
          // The colour-temperature slider is made visible only for the tunable-white sub-app.
          directInputSliderDefaultCctValue.setVisibility(View.VISIBLE);
        }

        // Follows the system auto-rotate setting: when it reads 1 any sensor orientation is
        // allowed; 0 is the fallback if the setting is missing.
        if (Settings.System.getInt(getContentResolver(),
            Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
      } else {
        editableProfile = (SimpleSensorProfile) NfcAppApplication.getProfile();
      }
    }

    // Views are configured and listeners attached before loadDataFromProfile pushes values, so its
    // explicit update calls and dependency checks work on fully set-up views.
    initializeActionBar();
    initializeView();
    subscribeListeners();

    // Device details are listed only for the EASYSENSE sub-app with a scanned device;
    // retrieveDeviceInfo reads editableProfile, which that path took from the application above.
    if (subAppType == SubAppType.EASYSENSE && !editingExistingProfile) {
      retrieveDeviceInfo();
    }

    loadDataFromProfile();
    NfcAppApplication.getTracker().trackPageVisit("program");

    // Clears the scan-in-progress flag once this screen is up.
    StatusHelper.setIsScanInProgress(false);
  }

  @Override
  public void onSaveInstanceState(final Bundle savedInstanceState) {
    // The profile is backed up first, then each slider's current value is stored under its key,
    // and the super call comes last.
    BackupHelper.savedAppStateContentForProfile(savedInstanceState, editableProfile, getApplicationContext());

    savedInstanceState.putInt(FIELD_TASK_VALUE, directInputSliderFieldTaskTuning.getValue());
    savedInstanceState.putInt(ECHO_VALUE, directInputSliderEcoLevel.getValue());
    savedInstanceState.putInt(BACKGROUND_VALUE, directInputSliderBackgroundLightLevel.getValue());
    savedInstanceState.putInt(DEFAULT_CCT_VALUE, directInputSliderDefaultCctValue.getValue());
    savedInstanceState.putInt(HOLD_TIME_VALUE, directInputSliderHoldTime.getValue());
    savedInstanceState.putInt(PROLONG_TIME_VALUE, directInputSliderProlongTime.getValue());
    savedInstanceState.putInt(GRACE_FADING_VALUE, directInputSliderGraceFading.getValue());
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Both click handlers disable Next and Back; re-enabling here makes them usable again when the
    // user returns to this screen.
    enableOrDisableNextAndBack(true);

    NfcAppApplication.getTracker().trackPageVisit("program");
    if (!editingExistingProfile) {
      // When configuring a device, a profile named Autosave (any letter case) is deleted from
      // storage while the object itself keeps being edited, with its database id reset to 0.
      if (editableProfile != null && editableProfile.getName().equalsIgnoreCase("Autosave")) {
        final ProfileController profileController = new ProfileController();
        profileController.deleteProfile(editableProfile, getApplicationContext(), null);
        editableProfile.setDatabaseId(0);
      }
    }
    // Keeps the behaviour spinner in step with the sharing checkbox: unchecked resets it to the
    // first entry and disables it, which is also what the checkbox click handler does.
    if (checkBoxGroupOccupancySharing.isChecked()) {
      spinnerGroupLightBehaviorSpinner.setEnabled(true);
    } else {
      spinnerGroupLightBehaviorSpinner.setSelection(0);
      spinnerGroupLightBehaviorSpinner.setEnabled(false);
    }
    // Applied after loadDataFromProfile so values from before a recreation win over the profile;
    // clearing savedState stops later resumes from applying them again. A missing key reads as 0.
    if (savedState != null) {
      directInputSliderFieldTaskTuning.setValue(savedState.getInt(FIELD_TASK_VALUE));
      directInputSliderBackgroundLightLevel.setValue(savedState.getInt(BACKGROUND_VALUE));
      directInputSliderDefaultCctValue.setValue(savedState.getInt(DEFAULT_CCT_VALUE));
      directInputSliderEcoLevel.setValue(savedState.getInt(ECHO_VALUE));
      directInputSliderGraceFading.setValue(savedState.getInt(GRACE_FADING_VALUE));
      directInputSliderProlongTime.setValue(savedState.getInt(PROLONG_TIME_VALUE));
      directInputSliderHoldTime.setValue(savedState.getInt(HOLD_TIME_VALUE));
      savedState = null;
    }
  }

  /**
   * renders custom view on action bar.
   */
  private void initializeActionBar() {
    final View customActionBarView = findViewById(R.id.custom_action_bar);
    final ImageButton actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
    final PhilipsTextView titleTextView = (PhilipsTextView) findViewById(R.id.action_bar_title);
    customActionBarView.setVisibility(View.VISIBLE);
    actionBarMenuButton.setVisibility(View.INVISIBLE);
    // Title depends on sub-app: EASYSENSE and industry IR have their own strings, every other type
    // gets the IR title; each is passed through RegionalDifferenceTextInterpreter with the
    // internal-version flag.
    if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYSENSE) {
      titleTextView.setText(
          RegionalDifferenceTextInterpreter.interpretText(
              NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
              getString(R.string.simple_sensor_title)));
    } else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
      titleTextView.setText(
          RegionalDifferenceTextInterpreter.interpretText(
              NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
              getString(R.string.industry_ir_app_title)));
    } else {
      titleTextView.setText(
          RegionalDifferenceTextInterpreter.interpretText(
              NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
              getString(R.string.ir_app_title)));
    }
  }

  /**
   * initializes and renders different ui elements.
   */
  private void initializeView() {
    // SNS_100 loses the eco slider, occupancy mode and the group and daylight sections; SNS_102
    // loses only the group and daylight sections; other types keep all of them.
    final SNSType snsType = NfcAppApplication.getSNSType();

    if (snsType == SNSType.SNS_100) {
      directInputSliderEcoLevel.setVisibility(View.GONE);
      layoutOccupancyMode.setVisibility(View.GONE);
      setSNS200ParameterVisibilityGone();
    } else if (snsType == SNSType.SNS_102) {
      setSNS200ParameterVisibilityGone();
    }

    // Occupancy mode spinner: the position is stored as the mode, then daylight and dwell
    // visibility are re-evaluated, since both require mode 0.
    final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.occupancy_values,
        R.layout.spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerOccupancyMode.setAdapter(adapter);
    spinnerOccupancyMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        occupancyMode = position;
        checkDSDODependency();
        checkDwellTimeDependency();
      }

      @Override
      public void onNothingSelected(final AdapterView<?> parent) {
      }
    });
    spinnerOccupancyMode.setSelection(0);

    // The device details list is hidden for IRAPP and tunable-white; for other sub-apps it stays,
    // filled only when retrieveDeviceInfo runs.
    if (NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP
        || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
      expandableDeviceInfoList.setVisibility(View.GONE);
    }

    final ArrayAdapter<CharSequence> groupLightBehaviorAdapter = ArrayAdapter
        .createFromResource(this, R.array.group_light_behavior_values, R.layout.spinner_item);
    groupLightBehaviorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerGroupLightBehaviorSpinner.setAdapter(groupLightBehaviorAdapter);
    // The selected position is the stored behaviour code; dwell time can only appear at position
    // 0.
    spinnerGroupLightBehaviorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        groupLightBehavior = position;
        checkDwellTimeDependency();
      }

      @Override
      public void onNothingSelected(final AdapterView<?> parent) {
      }
    });
    spinnerGroupLightBehaviorSpinner.setSelection(0);

    final Preferences preferences = NfcAppApplication.getPreferences();
    // Repeats the SNS_100/SNS_102 hiding and also hides the daylight section. For SNS_200 and
    // SNH_200 the daylight section is hidden unless the internal-version preference is set; with
    // no preferences object nothing changes here.
    if (NfcAppApplication.getSNSType() == SNSType.SNS_100 || NfcAppApplication.getSNSType() == SNSType.SNS_102) {
      setSNS200ParameterVisibilityGone();
      toggleDayLightDependentLayoutVisibility(false);
    } else if ((NfcAppApplication.getSNSType() == SNSType.SNS_200
        || NfcAppApplication.getSNSType() == SNSType.SNH_200) && preferences != null) {
      if (!preferences.getAppInternalVersionPreference()) {
        toggleDayLightDependentLayoutVisibility(false);
      }
    }

    // SNH200 picture when configuring a scanned SNH_200 or editing a profile whose sensor string
    // equals SNH200; the generic sensor icon otherwise.
    if ((!editingExistingProfile && NfcAppApplication.getSNSType() == SNSType.SNH_200)
        || (editingExistingProfile && editableProfile.getSNSType().equals("SNH200"))) {
      imageViewSelectedLuminaire.setImageResource(R.drawable.img_easyair_industry_sensor_snh200);
    } else {
      imageViewSelectedLuminaire.setImageResource(R.drawable.simple_sensor_icon);
    }
    // Ranges set below: field task tuning 5 to 100 %, hold time 1 to 120, prolong time 0 to 151,
    // background 0 to 100 %, colour temperature 2700 to 6500 K, grace fading 0 to 25 s, eco level
    // 5 to 100 %.
    directInputSliderFieldTaskTuning.setMin(5);
    directInputSliderFieldTaskTuning.setMax(100);
    directInputSliderFieldTaskTuning.setSliderUnit("%");
    directInputSliderFieldTaskTuning.setSliderLabel(getString(R.string.simple_sensor_field_task_tuning));
    directInputSliderHoldTime.setMax(120);
    directInputSliderHoldTime.setMin(1);
    // The multiplier is handed to the slider; holdTime and the profile receive whatever getValue
    // returns.
    directInputSliderHoldTime.setMultiplier(0.5);
    directInputSliderHoldTime.setSliderUnit("min");
    directInputSliderHoldTime.setSliderLabel(getString(R.string.simple_sensor_hold_time));
    // The top of the prolong range is labelled Infinite; position 151 is the value the rest of the
    // class treats as that setting, and it is saved to the profile as 255.
    directInputSliderProlongTime.setMaxTextViewPresenter(new PhilipsSlider.MaxTextViewPresenter() {
      @Override
      public String updateTextView() {
        return "Infinite";
      }
    });
    directInputSliderProlongTime.setMax(151);
    directInputSliderProlongTime.setMin(0);
    directInputSliderProlongTime.setSliderUnit("min");
    directInputSliderProlongTime.setSliderLabel(getString(R.string.simple_sensor_prolong_time));
    directInputSliderBackgroundLightLevel.setMax(100);
    directInputSliderBackgroundLightLevel.setMin(0);
    directInputSliderBackgroundLightLevel.setSliderUnit("%");
    directInputSliderBackgroundLightLevel.setSliderLabel(getString(R.string.simple_sensor_background_light_level));
    directInputSliderDefaultCctValue.setMax(6500);
    directInputSliderDefaultCctValue.setMin(2700);
    directInputSliderDefaultCctValue.setSliderUnit("K");
    directInputSliderDefaultCctValue.setSliderLabel(getString(R.string.simple_sensor_cct_level));
    directInputSliderGraceFading.setMax(25);
    directInputSliderGraceFading.setMin(0);
    directInputSliderGraceFading.setSliderUnit("s");
    directInputSliderGraceFading.setSliderLabel(getString(R.string.simple_sensor_grace_fading));
    directInputSliderEcoLevel.setMax(100);
    directInputSliderEcoLevel.setMin(5);
    directInputSliderEcoLevel.setSliderUnit("%");
    directInputSliderEcoLevel.setSliderLabel(getString(R.string.eco_level_title));
  }

  /**
   * fetches the device information of the selected device and updates
   * the same on the UI.
   */
  private void retrieveDeviceInfo() {

    // The adapter is bound to deviceInfoList itself, so rows appended by addIntoGroup become its
    // data; onWindowFocusChanged later notifies it.
    deviceInfoAdapter = new DeviceInfoAdapter(this, deviceInfoList);
    expandableDeviceInfoList.setAdapter(deviceInfoAdapter);

    final Device device = NfcAppApplication.getDevice();
    if (device != null) {
      final DeviceProperties deviceProperties = device.getProperties();
      if (deviceProperties != null) {
        // Name is trimmed; with the internal-version preference set, every occurrence of one
        // product name is replaced with another.
        final String deviceName = deviceProperties.getDeviceName().trim();
        final Preferences preferences = NfcAppApplication.getPreferences();
        addIntoGroup(getString(R.string.device_name_info), preferences != null
            && preferences.getAppInternalVersionPreference() ? deviceName
            .replaceAll("EasySense", "EasyAir") : deviceName);
        // Firmware version shown as major.minor, for example major 2 and minor 5 give 2.5.
        addIntoGroup(getString(R.string.software_version),
            Integer.toString(deviceProperties.getFirmwareVersionMajor()) + '.'
                + deviceProperties.getFirmwareVersionMinor());
        String macAddress = deviceProperties.getMacAddress();
        // Inserts a space after every two characters except the final pair: A1B2C3 becomes A1 B2
        // C3, because the lookahead (?!$) rejects the last pair.
        macAddress = macAddress.replaceAll("..(?!$)", "$0 ");
        addIntoGroup(getString(R.string.ID), macAddress);
        // A channel row is added only for values 11 through 26; any other stored value is left
        // out.
        if (editableProfile.getZigbeeChannel() >= 11 && editableProfile.getZigbeeChannel() <= 26) {
          addIntoGroup(getString(R.string.zigbeechannel), String.valueOf(editableProfile.getZigbeeChannel()));
        }
      }
    }

    expandableDeviceInfoList.setOnGroupClickListener(deviceInfoListGroupClicked);
  }

  /**
   * listener that gets called when user clicks on a elements in expandable list view.
   */
  private final ExpandableListView.OnGroupClickListener deviceInfoListGroupClicked = new ExpandableListView.OnGroupClickListener() {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
      setListViewHeight(parent, groupPosition);
      return false;
    }
  };

  /**
   * All rows go under one header keyed by the about-the-device string: the first call creates it
   * and adds it to both the map and the adapter's list, and later calls append to it, so rows
   * appear in call order.
   */
  private void addIntoGroup(final String deviceDetailName, final String deviceDetailValue) {
    DeviceHeaderInfo deviceHeaderInfo = deviceInfoMap.get(getString(R.string.about_the_device));
    if (deviceHeaderInfo == null) {
      deviceHeaderInfo = new DeviceHeaderInfo();
      deviceHeaderInfo.setDeviceHeaderName(getString(R.string.about_the_device));
      deviceInfoMap.put(getString(R.string.about_the_device), deviceHeaderInfo);
      deviceInfoList.add(deviceHeaderInfo);
    }
    List<DeviceDetailInfo> deviceDetailInfoList = deviceHeaderInfo.getDeviceDetailInfoList();
    final DeviceDetailInfo deviceDetailInfo = new DeviceDetailInfo();
    deviceDetailInfo.setDeviceInfoLabel(deviceDetailName);
    deviceDetailInfo.setDeviceInfoValue(deviceDetailValue);
    deviceDetailInfoList.add(deviceDetailInfo);
    deviceHeaderInfo.setDeviceDetailInfoList(deviceDetailInfoList);
  }

  /**
   * method for calculating the total height of expandable list.
   *
   * @param listView the list whose height is recalculated
   * @param groupIndex the group whose expanded state is about to toggle
   */
  private void setListViewHeight(final ExpandableListView listView,
      final int groupIndex) {
    // Sums the measured height of each group row plus the children of the groups that will be open
    // after the click. Example: one closed group with a 50-pixel header and three 40-pixel
    // children, clicked, gives 50 + 120 = 170 with no divider.
    final ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
    int totalHeight = 0;
    // Rows are measured at the list's current width with unbounded height.
    final int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
        View.MeasureSpec.EXACTLY);
    for (int i = 0; i < listAdapter.getGroupCount(); i++) {
      final View groupItem = listAdapter.getGroupView(i, false, null, listView);
      groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
      totalHeight += groupItem.getMeasuredHeight();

      // Exclusive-or of open and clicked: open groups other than the clicked one count, and the
      // clicked one counts only if it is about to open.
      if (((listView.isGroupExpanded(i)) && (i != groupIndex))
          || (!listView.isGroupExpanded(i) && (i == groupIndex))) {

        for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
          final View listItem = listAdapter.getChildView(i, j, false, null, listView);
          listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
          totalHeight += listItem.getMeasuredHeight();
        }
      }
    }

    final ViewGroup.LayoutParams params = listView.getLayoutParams();
    // One divider between each pair of groups, hence group count minus one.
    final int lHeight = totalHeight
        + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
    // Below 10 pixels a fixed 200 is used; an empty adapter lands here, as 0 minus one divider is
    // negative.
    if (lHeight < 10) {
      params.height = 200;
    } else {
      params.height = lHeight;
    }
    listView.setLayoutParams(params);
    listView.requestLayout();
  }

  /**
   * handles white spaces between the group indicator.
   */
  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    // Places the group indicator in a 63 dp strip at the right edge; at density 2.0 that is 126
    // pixels left of getRight(). Below API level 18 setIndicatorBounds is used, otherwise the
    // relative variant.
    super.onWindowFocusChanged(hasFocus);
    final DisplayMetrics metrics = getResources().getDisplayMetrics();
    final int space = (int) (63 * metrics.density);

    if (Build.VERSION.SDK_INT < 18) {
      expandableDeviceInfoList.setIndicatorBounds(expandableDeviceInfoList.getRight() - space,
          expandableDeviceInfoList.getWidth());
    } else {
      expandableDeviceInfoList.setIndicatorBoundsRelative(expandableDeviceInfoList.getRight()
          - space, expandableDeviceInfoList.getWidth());
    }

    // The adapter exists only after retrieveDeviceInfo has run; otherwise nothing is refreshed.
    if (deviceInfoAdapter != null) {
      deviceInfoAdapter.notifyDataSetChanged();
    }

  }

  /**
   * Updates UI components with the values from the editableProfile. For the IR apps a new
   * default profile is created when no existing profile is being edited.
   */
  private void loadDataFromProfile() {
    final SNSType snsType = NfcAppApplication.getSNSType();
    if ((NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP
        || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
        || NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)
        && !editingExistingProfile) {
      // Defaults for a profile built from scratch for the IR sub-apps. Daylight-based control is
      // off only for the industry IR app.
      final int prolongTime = 15;
      final boolean daylightBasedControlEnabled = NfcAppApplication.getCurrentSubAppType() != SubAppType.EASYAIR_INDUSTRY_IR_APP;
      final boolean dayLightDependentOverride = false;
      final boolean dayLightDependentSwitching = false;
      final boolean ecoApplicationSettingsSet = true;
      final boolean ecoSystemSettingsSet = true;
      final int fieldTaskTuningPercentage = 100;
      final boolean fieldTaskTuningSet = true;
      final int holdTime = 30;
      final boolean occupancyEnabled = true;
      final boolean ledIndicatorEnabled = true;
      final boolean dwellTimeEnabled = false;
      final int backgroundLightLevel = 20;
      final int graceFading = 10;
      // Group occupancy sharing defaults to on only for SNS_200 and SNH_200.
      final boolean groupOccupancySharingEnabled = snsType == SNSType.SNS_200
          || snsType == SNSType.SNH_200;
      // -999 marks group light behaviour as not applicable for sensors other than SNS200 and
      // SNH200, which get 0.
      final int groupLightBehavior = snsType != SNSType.SNS_200
          && snsType != SNSType.SNH_200 ? -999
          : 0;

      Feature featureType;
      if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
        featureType = Feature.EASYAIR_INDUSTRY_IR;
      } else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
        featureType = Feature.TUNABLE_WHITE_SYSTEM;
      } else {
        featureType = Feature.IR;
      }

      // SNH_200 and SNS_200 get their own sensor strings; every other type, SNS_100 included, is
      // labelled with the sns_102 string.
      final String sensType = snsType == SNSType.SNH_200 ? getString(R.string.snh_200)
          : snsType == SNSType.SNS_200 ? getString(R.string.sns_200) : getString(R.string.sns_102);
      // Arguments are positional and must follow SimpleSensorProfile's constructor order; defaults
      // include hold time 30, prolong time 15, background level 20 and grace fading 10.
      editableProfile = new SimpleSensorProfile(backgroundLightLevel, daylightBasedControlEnabled, dayLightDependentOverride,
          dayLightDependentSwitching, ecoApplicationSettingsSet, ecoSystemSettingsSet, fieldTaskTuningPercentage, fieldTaskTuningSet,
          graceFading, holdTime, occupancyEnabled, prolongTime, ledIndicatorEnabled, dwellTimeEnabled, 100,
          0, groupOccupancySharingEnabled, groupLightBehavior, featureType, sensType,
          "");
    }

    // Each slider is set and its mirror then refreshed by the matching update call, so the mirrors
    // hold the profile values whether or not setValue notifies listeners.
    if (editableProfile != null) {
      checkBoxOccupancy.setChecked(editableProfile.getOccupancyEnabled());
      checkBoxDaylightBasedControl.setChecked(editableProfile.getDaylightBasedControlEnabled());
      checkBoxLedIndicator.setChecked(editableProfile.getLedIndicatorEnabled());
      directInputSliderHoldTime.setValue(editableProfile.getHoldTime());
      updateHoldTimeFromSliderValue();
      // A stored prolong time of 151 is handed to the slider as 255; any other value passes
      // through unchanged.
      if (editableProfile.getProlongTime() == 151) {
        directInputSliderProlongTime.setValue(255);
      } else {
        directInputSliderProlongTime.setValue(editableProfile.getProlongTime());
      }
      updateProlongTimeFromSliderValue();
      directInputSliderBackgroundLightLevel.setValue(editableProfile.getBackgroundLightLevel());
      simpleSensorUtils.updateBackgroundLightLevelFromSliderValue();
      directInputSliderDefaultCctValue.setValue(editableProfile.getDefaultCctValue());
      updateDefaultCctValueFromSliderValue();
      directInputSliderGraceFading.setValue(editableProfile.getGraceFading());
      updateGraceFadingFromSliderValue();
      directInputSliderEcoLevel.setValue(editableProfile.getEcoLevel());
      simpleSensorUtils.updateEcoLevelFromSliderValue();
      directInputSliderFieldTaskTuning.setValue(editableProfile.getFieldTaskTuningPercentage());
      simpleSensorUtils.updateFieldTaskTuningFromSliderValue();
      // occupancyMode is not set directly here; it follows from the spinner's selection listener.
      spinnerOccupancyMode.setSelection(editableProfile.getOccupancyMode());
      final String sensorType = editableProfile.getSNSType();

      // Group settings and the daylight section apply only when the profile's sensor string
      // matches the current SNS type (SNS200 with SNS_200, SNH200 with SNH_200); otherwise those
      // sections are hidden.
      if (sensorType != null
          && ((sensorType.equals(getString(R.string.sns_200)) && snsType == SNSType.SNS_200)
          || (sensorType.equals(getString(R.string.snh_200)) && snsType == SNSType.SNH_200))) {
        checkBoxGroupOccupancySharing.setChecked(editableProfile.getGroupOccupancySharingEnabled());
        spinnerGroupLightBehaviorSpinner.setSelection(editableProfile.getGroupLightBehavior());
        final Preferences preferences = NfcAppApplication.getPreferences();
        // The daylight section shows when the internal-version preference is set, daylight control
        // is on, prolong time is not 255 and occupancy mode is 0.
        if (preferences != null && preferences.getAppInternalVersionPreference() && editableProfile.getDaylightBasedControlEnabled()
            && editableProfile.getProlongTime() != 255 && editableProfile.getOccupancyMode() == 0) {
          toggleDayLightDependentLayoutVisibility(true);
          checkBoxDaylightOverride.setChecked(editableProfile.getDayLightDependentOverride());
          checkBoxDaylightSwitching.setChecked(editableProfile.getDayLightDependentSwitching());
        } else {
          toggleDayLightDependentLayoutVisibility(false);
        }
      } else {
        setSNS200ParameterVisibilityGone();
      }
    }
    // Re-evaluated after all controls hold their loaded values, so visibility matches them.
    checkDSDODependency();
    checkDwellTimeDependency();
    if (NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP ||
        NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
        || NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
      // For the IR sub-apps the profile, possibly built just above, is stored in the application.
      NfcAppApplication.setProfile(editableProfile);
    }
  }

  /**
   * Updates inner value and UI of the editable profile before saving to the profile.
   */
  private void updateProfile() {
    // Reads the mirrors and SimpleSensorUtils rather than the sliders, so pending text must be
    // committed first, as the Next handler does.
    final SNSType snsType = NfcAppApplication.getSNSType();
    final String sensorType = editableProfile.getSNSType();
    editableProfile.setOccupancyEnabled(checkBoxOccupancy.isChecked());
    editableProfile.setDaylightBasedControlEnabled(checkBoxDaylightBasedControl.isChecked());
    editableProfile.setLedIndicatorEnabled(checkBoxLedIndicator.isChecked());
    editableProfile.setFieldTaskTuningPercentage(simpleSensorUtils.getFieldTaskTuning());
    editableProfile.setHoldTime(holdTime);
    // Slider position 151 is saved as 255, and the slider is moved to 255 as well.
    if (prolongTime == 151) {
      directInputSliderProlongTime.setValue(255);
      editableProfile.setProlongTime(255);
    } else {
      editableProfile.setProlongTime(prolongTime);
    }
    editableProfile.setBackgroundLightLevel(simpleSensorUtils.getBackgroundLightLevel());
    editableProfile.setDefaultCctValue(defaultCctValue);
    editableProfile.setGraceFading(graceFading);

    // Which fields are written depends on the profile's sensor string. SNS100 sets eco level and
    // group behaviour to -999, occupancy mode to 0, and clears sharing, daylight and dwell time.
    if (sensorType.equals(getString(R.string.sns_100))) {
      editableProfile.setEcoLevel(-999);
      editableProfile.setOccupancyMode(0);
      editableProfile.setGroupOccupancySharingEnabled(false);
      editableProfile.setGroupLightBehavior(-999);
      editableProfile.setDayLightDependentOverride(false);
      editableProfile.setDayLightDependentSwitching(false);
      editableProfile.setDwellTimeEnabled(false);
    } else {
      editableProfile.setEcoLevel(simpleSensorUtils.getEcoLevel());
      editableProfile.setOccupancyMode(occupancyMode);
      // SNS102 keeps eco level and occupancy mode but clears group, daylight and dwell settings.
      if (sensorType.equals(getString(R.string.sns_102))) {
        editableProfile.setGroupOccupancySharingEnabled(false);
        editableProfile.setGroupLightBehavior(-999);
        editableProfile.setDayLightDependentOverride(false);
        editableProfile.setDayLightDependentSwitching(false);
        editableProfile.setDwellTimeEnabled(false);
      } else if ((sensorType.equals(getString(R.string.sns_200)) && snsType == SNSType.SNS_200)
          || (sensorType.equals(getString(R.string.snh_200)) && snsType == SNSType.SNH_200)) {
        // Reached only when the profile string matches the current SNS type; in any other case
        // group, daylight and dwell fields keep their earlier values.
        editableProfile.setGroupOccupancySharingEnabled(checkBoxGroupOccupancySharing.isChecked());
        editableProfile.setGroupLightBehavior(groupLightBehavior);
        final Preferences preferences = NfcAppApplication.getPreferences();
        // Same rule as in loadDataFromProfile but tested against slider position 151; daylight
        // options are saved only while visible and are cleared otherwise.
        boolean dayLightDependentVisible = preferences != null
            && preferences.getAppInternalVersionPreference()
            && checkBoxDaylightBasedControl.isChecked() && prolongTime != 151 && occupancyMode == 0;
        toggleDayLightDependentLayoutVisibility(dayLightDependentVisible);
        if (dayLightDependentVisible) {
          editableProfile.setDayLightDependentOverride(checkBoxDaylightOverride.isChecked());
          editableProfile.setDayLightDependentSwitching(checkBoxDaylightSwitching.isChecked());
        } else {
          editableProfile.setDayLightDependentOverride(false);
          editableProfile.setDayLightDependentSwitching(false);
        }

        // Dwell time is saved only while both its layout and checkbox are visible, as set by
        // checkDwellTimeDependency.
        if (layoutDwellTime != null && checkBoxDwellTime != null
            && layoutDwellTime.getVisibility() == View.VISIBLE
            && checkBoxDwellTime.getVisibility() == View.VISIBLE) {
          editableProfile.setDwellTimeEnabled(checkBoxDwellTime.isChecked());
        } else {
          editableProfile.setDwellTimeEnabled(false);
        }
      }
    }
  }

  private void updateHoldTimeFromSliderValue() {
    holdTime = directInputSliderHoldTime.getValue();
  }

  /**
   * Position 151 switches the unit text to Infinite and hides the number; any other value shows
   * minutes. Daylight visibility is rechecked because it depends on prolongTime.
   */
  private void updateProlongTimeFromSliderValue() {
    prolongTime = directInputSliderProlongTime.getValue();
    if (prolongTime != 151) {
      directInputSliderProlongTime.setSliderUnit("min");
      directInputSliderProlongTime.setSliderValueVisible(true);
    } else {
      directInputSliderProlongTime.setSliderUnit("Infinite");
      directInputSliderProlongTime.setSliderValueVisible(false);
    }
    checkDSDODependency();
  }

  /**
   * Background, field task tuning and eco level are tracked by SimpleSensorUtils; the other
   * sliders update fields here. Checkbox listeners re-run the visibility checks that their state
   * feeds.
   */
  private void subscribeListeners() {
    simpleSensorUtils.subscribeBackGroundLightLevelListener(directInputSliderBackgroundLightLevel);
    simpleSensorUtils.subscribeFieldTaskTuningListener(directInputSliderFieldTaskTuning);
    simpleSensorUtils.subscribeEcoLevelListener(directInputSliderEcoLevel);

    directInputSliderDefaultCctValue.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
      @Override
      public void onValueChanged(final int value) {
        updateDefaultCctValueFromSliderValue();
      }
    });

    directInputSliderHoldTime.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
      @Override
      public void onValueChanged(final int value) {
        updateHoldTimeFromSliderValue();
      }
    });

    directInputSliderProlongTime.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
      @Override
      public void onValueChanged(final int value) {
        updateProlongTimeFromSliderValue();
      }
    });

    directInputSliderGraceFading.addValueChangedListener(new PhilipsSlider.ValueChangedListener() {
      @Override
      public void onValueChanged(final int newValue) {
        directInputSliderGraceFading.setValue(newValue);
        updateGraceFadingFromSliderValue();
      }
    });

    buttonBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Both buttons are disabled at once so further taps do nothing while the screen closes;
        // onResume enables them again.
        enableOrDisableNextAndBack(false);
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
          NfcAppApplication.getTracker().trackUserInteraction("industry_ir_simple_sense", "back");
        } else {
          NfcAppApplication.getTracker().trackUserInteraction("simple_sense", "back");
        }
        finish();
      }
    });

    buttonNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {

        // Text still in a focused input is committed to its slider first, so updateProfile below
        // sees it.
        updateEditTextValueToProfileOnConfirm();
        enableOrDisableNextAndBack(false);
        BackupHelper.setIsBackupRequired(false);
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
          NfcAppApplication.getTracker().trackUserInteraction("industry_ir_simple_sense", "confirm");
        } else {
          NfcAppApplication.getTracker().trackUserInteraction("simple_sense", "next");
        }
        updateProfile();
        final Intent saveProfileIntent = new Intent(SimpleSensorActivity.this, SaveProfileActivity.class);
        startActivity(saveProfileIntent);
      }
    });

    // Unchecking sharing resets behaviour to the first entry and disables the spinner; dwell time
    // needs sharing checked, so it is re-evaluated.
    checkBoxGroupOccupancySharing.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkBoxGroupOccupancySharing.isChecked()) {
          spinnerGroupLightBehaviorSpinner.setEnabled(true);
        } else {
          spinnerGroupLightBehaviorSpinner.setSelection(0);
          spinnerGroupLightBehaviorSpinner.setEnabled(false);
        }
        checkDwellTimeDependency();
      }
    });

    // Daylight control only affects the daylight section.
    checkBoxDaylightBasedControl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkDSDODependency();
      }
    });
    // Occupancy and the two daylight options re-run the dwell-time check.
    checkBoxOccupancy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkDwellTimeDependency();
      }
    });

    checkBoxDaylightOverride.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkDwellTimeDependency();
      }
    });

    checkBoxDaylightSwitching.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkDwellTimeDependency();
      }
    });
  }

  /**
   * applies the value of the focused input field to its slider and hides the keyboard.
   */
  private void updateEditTextValueToProfileOnConfirm() {
    // Handles a focused view other than the device list: it is cast to the edit-text type and its
    // slider is reached three parents up.
    final View v = getCurrentFocus();
    if (v != null && !(v instanceof ExpandableListView)) {
      String enteredText = ((PhilipsEditText) v).getText().toString();
      // Blank text returns at once, leaving the slider and keyboard as they are.
      if (enteredText.trim().isEmpty()) {
        return;
      }
      // Parsed as a double and truncated toward zero: 12.7 becomes 12 and -0.5 becomes 0.
      final int value = (int) Double.parseDouble(enteredText);
      final PhilipsDirectInputSlider slider = (PhilipsDirectInputSlider) (v.getParent().getParent().getParent());
      if (slider != null) {
        // Dispatch on the slider's id; each case sets the value and refreshes its mirror. Hold
        // time instead hands the edit view to the slider's handleEditTextValue.
        switch (slider.getId()) {
          case R.id.background_light_level_direct_input_slider:
            directInputSliderBackgroundLightLevel.setValue(value);
            simpleSensorUtils.updateBackgroundLightLevelFromSliderValue();
            break;
          case R.id.default_cct_value_direct_input_slider:
            directInputSliderDefaultCctValue.setValue(value);
            updateDefaultCctValueFromSliderValue();
            break;
          case R.id.eco_level_direct_input_slider:
            directInputSliderEcoLevel.setValue(value);
            simpleSensorUtils.updateEcoLevelFromSliderValue();
            break;
          case R.id.field_task_tuning_direct_input_slider:
            directInputSliderFieldTaskTuning.setValue(value);
            simpleSensorUtils.updateFieldTaskTuningFromSliderValue();
            break;
          case R.id.grace_fading_direct_input_slider:
            directInputSliderGraceFading.setValue(value);
            updateGraceFadingFromSliderValue();
            break;
          case R.id.hold_time_direct_input_slider:
            directInputSliderHoldTime.handleEditTextValue(v);
            updateHoldTimeFromSliderValue();
            break;
          case R.id.prolong_time_direct_input_slider:
            directInputSliderProlongTime.setValue(value);
            updateProlongTimeFromSliderValue();
            break;
          default:
            break;
        }
      }

      if (v != null) {
        // Hides the soft keyboard for the focused view's window.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }
    }
  }

  /**
   * The daylight section may appear only with the internal-version preference, a profile sensor
   * string matching the current SNS type, and either the daylight-override switch or the manual IR
   * flow flag. Within that, it shows when daylight control is checked, prolong time is not 151 and
   * occupancy mode is 0. Example: checked, prolong 30 and mode 0 show it; mode 1 hides it and
   * unchecks both options.
   */
  private void checkDSDODependency() {
    final SNSType snsType = NfcAppApplication.getSNSType();
    final String sensType = editableProfile.getSNSType();
    final Preferences preferences = NfcAppApplication.getPreferences();
    if (preferences != null && preferences.getAppInternalVersionPreference()
        && ((sensType.equals(getString(R.string.sns_200)) && snsType == SNSType.SNS_200) || (sensType
            .equals(getString(R.string.snh_200)) && snsType == SNSType.SNH_200))
        && (NfcAppApplication.isDaylightDependentOverrideSwitch() || NfcAppApplication.isManualFlowOfIR())) {
      toggleDayLightDependentLayoutVisibility(checkBoxDaylightBasedControl.isChecked() && prolongTime != 151
          && occupancyMode == 0);
    } else {
      toggleDayLightDependentLayoutVisibility(false);
    }
  }

  /**
   * A series of guards each hide and uncheck dwell time and return, before the final rule decides.
   */
  private void checkDwellTimeDependency() {

    if (editableProfile == null) {
      return;
    }

    final String sensorType = editableProfile.getSNSType();

    if (sensorType == null) {
      toggleDwellTimeSettingsVisibility(false, false);
      return;
    }

    // The negation covers the whole OR: dwell time is hidden here only in the manual IR flow when
    // neither the profile string nor the current SNS type is SNS200 or SNH200.
    if (!(sensorType.equals(getString(R.string.sns_200))
        || NfcAppApplication.getSNSType() == SNSType.SNS_200
        || sensorType.equals(getString(R.string.snh_200))
        || NfcAppApplication.getSNSType() == SNSType.SNH_200)
        && NfcAppApplication.isManualFlowOfIR()) {
      toggleDwellTimeSettingsVisibility(false, false);
      return;
    }

    if (NfcAppApplication.getPreferences() == null) {
      toggleDwellTimeSettingsVisibility(false, false);
      return;
    } else if (editingExistingProfile) {
      // Grouped as (no last scanned SNS and an IR sub-app) or no dwell-time support.
      if (NfcAppApplication.getLastScannedSns() == null
          && (NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP
              || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP
              || NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)
              || !NfcAppApplication.isSupportsDwellTimeFeature()) {
        toggleDwellTimeSettingsVisibility(false, false);
        return;
      }
    } else if (!NfcAppApplication.isSupportsDwellTimeFeature()) {
      toggleDwellTimeSettingsVisibility(false, false);
      return;
    }

    // The fields are declared as CheckBox, so these tests fail only when a field is null.
    if (checkBoxOccupancy instanceof CheckBox == false
        || checkBoxGroupOccupancySharing instanceof CheckBox == false) {
      toggleDwellTimeSettingsVisibility(false, false);
      return;
    }

    // Shown when occupancy and sharing are checked and both spinners are at position 0; the
    // checked state comes from the profile when editing, otherwise from the application's flag.
    if (checkBoxOccupancy.isChecked() &&
        checkBoxGroupOccupancySharing.isChecked() &&
        groupLightBehavior == 0 && occupancyMode == 0) {
      final boolean checked = editingExistingProfile ? editableProfile
          .getDwellTimeEnabled() : NfcAppApplication.isDwellTimeEnabled();
      toggleDwellTimeSettingsVisibility(true, checked);
    } else {
      toggleDwellTimeSettingsVisibility(false, false);
    }

  }

  /**
   * retrieves the views from layout file.
   */
  private void initializeComponents() {

    checkBoxLedIndicator = (CheckBox) findViewById(R.id.led_indicator_checkBox);
    checkBoxDaylightBasedControl = (CheckBox) findViewById(R.id.daylight_based_control_checkBox);
    checkBoxOccupancy = (CheckBox) findViewById(R.id.occupancy_checkBox);
    checkBoxGroupOccupancySharing = (CheckBox) findViewById(R.id.group_occupancy_sharing_checkBox);
    checkBoxDaylightOverride = (CheckBox) findViewById(R.id.daylight_override_checkBox);
    checkBoxDaylightSwitching = (CheckBox) findViewById(R.id.daylight_switching_checkBox);
    checkBoxDwellTime = (CheckBox) findViewById(R.id.dwell_time_checkBox);

    directInputSliderGraceFading = (PhilipsDirectInputSlider) findViewById(R.id.grace_fading_direct_input_slider);
    directInputSliderBackgroundLightLevel = (PhilipsDirectInputSlider) findViewById(R.id.background_light_level_direct_input_slider);
    directInputSliderDefaultCctValue = (PhilipsDirectInputSlider) findViewById(R.id.default_cct_value_direct_input_slider);
    directInputSliderProlongTime = (PhilipsDirectInputSlider) findViewById(R.id.prolong_time_direct_input_slider);
    directInputSliderHoldTime = (PhilipsDirectInputSlider) findViewById(R.id.hold_time_direct_input_slider);
    directInputSliderFieldTaskTuning = (PhilipsDirectInputSlider) findViewById(R.id.field_task_tuning_direct_input_slider);
    directInputSliderEcoLevel = (PhilipsDirectInputSlider) findViewById(R.id.eco_level_direct_input_slider);

    buttonNext = (PhilipsButton) findViewById(R.id.next_btn);
    buttonBack = (PhilipsButton) findViewById(R.id.back_btn);

    imageViewSelectedLuminaire = (ImageView) findViewById(R.id.selected_luminaire_image);

    spinnerOccupancyMode = (Spinner) findViewById(R.id.occupancy_mode_spinner);
    spinnerGroupLightBehaviorSpinner = (Spinner) findViewById(R.id.group_light_behavior_spinner);

    layoutOccupancyMode = (RelativeLayout) findViewById(R.id.occupancy_mode_layout);
    layoutGroupLightBehavior = (RelativeLayout) findViewById(R.id.group_light_behavior_layout);
    layoutGroupOccupancySharing = (RelativeLayout) findViewById(R.id.group_occupancy_sharing_layout);
    layoutDayLightDependent = (RelativeLayout) findViewById(R.id.daylight_dependent_container);

    expandableDeviceInfoList = (ExpandableListView) findViewById(R.id.about_the_device_title);
    layoutDwellTime = (RelativeLayout) findViewById(R.id.dwell_time_layout);
  }

  private void updateGraceFadingFromSliderValue() {
    graceFading = directInputSliderGraceFading.getValue();
  }

  private void updateDefaultCctValueFromSliderValue() {
    defaultCctValue = directInputSliderDefaultCctValue.getValue();
  }

  /**
   * Hides group sharing and behaviour and, through toggleDayLightDependentLayoutVisibility, the
   * daylight section with its options unchecked.
   */
  private void setSNS200ParameterVisibilityGone() {
    layoutGroupLightBehavior.setVisibility(View.GONE);
    layoutGroupOccupancySharing.setVisibility(View.GONE);
    toggleDayLightDependentLayoutVisibility(false);
  }

  /**
   * When the dwell-time feature is supported the daylight section is always hidden and both
   * options unchecked, whatever the argument; otherwise the argument decides, and hiding also
   * unchecks them.
   */
  private void toggleDayLightDependentLayoutVisibility(final boolean newVisibility) {
    if (NfcAppApplication.isSupportsDwellTimeFeature()) {
      layoutDayLightDependent.setVisibility(View.GONE);
      checkBoxDaylightOverride.setChecked(false);
      checkBoxDaylightSwitching.setChecked(false);
    } else {
      if (newVisibility) {
        layoutDayLightDependent.setVisibility(View.VISIBLE);
      } else {
        layoutDayLightDependent.setVisibility(View.GONE);
        checkBoxDaylightOverride.setChecked(false);
        checkBoxDaylightSwitching.setChecked(false);
      }
    }
  }

  /**
   * Showing applies the given checked state; hiding always unchecks first, so updateProfile saves
   * false.
   */
  private void toggleDwellTimeSettingsVisibility(final boolean newVisibility, final boolean isChecked) {
    if (newVisibility) {
      layoutDwellTime.setVisibility(View.VISIBLE);
      checkBoxDwellTime.setChecked(isChecked);
    } else {
      checkBoxDwellTime.setChecked(false);
      layoutDwellTime.setVisibility(View.GONE);
    }
  }

  /**
   * enable or disable the next and back button.
   *
   * @param enable true to enable both buttons, false to disable them
   */
  private void enableOrDisableNextAndBack(boolean enable) {
    // Does nothing if either button has not been looked up yet.
    if (buttonNext != null && buttonBack != null) {
      buttonNext.setEnabled(enable);
      buttonBack.setEnabled(enable);
    }
  }
}

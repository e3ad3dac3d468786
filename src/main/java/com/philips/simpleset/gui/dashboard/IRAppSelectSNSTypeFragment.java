/*
 * Lets the user pick a sensor type for the IR flow: SNS102 and SNS200 open the IR dashboard
 * through the navigation callback, SNS300 stores its type and opens MaintenanceActivity, and two
 * further entries reuse the last scanned type or start an NFC scan. Callbacks come from
 * MainActivity's NavigationHelper in onCreateView; onActivityCreated sets the title, tracks the
 * visit and passes the audio permissions to PermissionUtil. onResume rebuilds which entries are
 * visible and marks the IR flow as manual. The scan returns through onActivityResult with request
 * code 1, and its success path routes by the SNS type then stored in NfcAppApplication, state
 * shared with other screens.
 */
package com.philips.simpleset.gui.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityCallBack;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.irapp.MaintenanceActivity;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.PermissionUtil;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.DashboardMenuItem;
import com.philips.simpleset.view.DashboardSubMenuItem;

/**
 * The class <code>IRAppSelectSNSTypeFragment</code> will handle the GUI of
 * display sensor options for IR Apps.
 */
public class IRAppSelectSNSTypeFragment extends MainActivityFragment {

    private final static String SNS_102 = "SNS102";

    private final static String SNS_200 = "SNS200";

    /**
     * Compared with the stored last scanned type to decide whether the last-scanned entry opens
     * maintenance instead of the dashboard.
     */
    private final static String SNS_300 = "SNS300";

    /**
     * Prefix for the last-scanned entry; with a stored type SNS200 the text becomes "Last scanned:
     * SNS200".
     */
    private final static String LAST_SCANNED = "Last scanned:";

    private NavigationHelper navigationHelper;

    private NavigationHelperCallBack navigationHelperCallBack;

    /**
     * Request code given to PermissionUtil, kept apart from the code 1 used for the NFC scan.
     */
    private final static int PERMISSION_REQUEST_CODE = 100;

    /**
     * Kept because onResume calls initializeViews on it again, after onCreateView has returned.
     */
    private View rootView;

    /**
     * Passed as a whole to PermissionUtil in onActivityCreated together with
     * PERMISSION_REQUEST_CODE.
     */
    private static final String[] PERMISSIONS_REQUIRED = new String[]
            { Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.READ_MEDIA_AUDIO
            };

    /**
     * callback to customActionBar interface
     */
    private CustomActionBarCallBack customActionBarCallBack;

    /**
     * callback to Tracker interface
     */
    private TrackerCallBack trackerCallBack;

    /**
     * callback to MainActivity interface
     */
    private MainActivityCallBack mainActivityCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ir_app_select_sns_type, null);

        if (android.provider.Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                0) == 1) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        // The cast requires MainActivity as host; the click handler relies on the tracker,
        // navigation and main activity callbacks fetched here.
        navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        trackerCallBack = navigationHelper.getTrackerCallBack();
        navigationHelperCallBack = navigationHelper.getNavigationHelperCallBack();
        mainActivityCallBack = navigationHelper.getMainActivityCallback();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        // The title passes through RegionalDifferenceTextInterpreter with the internal version
        // preference; onResume repeats this so the title is restored after returning from another
        // screen.
        customActionBarCallBack.setActionBarSettings(true, false, true,
                RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.select_type)));
        trackerCallBack.trackPageVisit("IR_App_Select_SNS_Type");

        // With no last scanned type, dwell-time support is switched off before any entry is
        // chosen.
        if (NfcAppApplication.getLastScannedSns() == null)
            NfcAppApplication.setSupportsDwellTimeFeature(false);

        PermissionUtil.checkIfAnyPermissionRequired(this,
                PERMISSIONS_REQUIRED,
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume because the last scanned type, the sub-app type and the
        // preferences may have changed while away.
        initializeViews(rootView);
        // Every resume marks the flow as manual and clears the selected switch; only the
        // last-scanned entry sets the flow back to non-manual.
        NfcAppApplication.setManualFlowOfIR(true);
        NfcAppApplication.setSelectedSwitch(null);
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        customActionBarCallBack.setActionBarSettings(true, false, true,
                RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.select_type)));
    }

    private void initializeViews(View rootView) {
        DashboardMenuItem sns102Btn = (DashboardMenuItem) rootView.findViewById(R.id.sns_102_btn);
        DashboardMenuItem sns200Btn = (DashboardMenuItem) rootView.findViewById(R.id.sns_200_btn);
        DashboardMenuItem sns300Btn = (DashboardMenuItem) rootView.findViewById(R.id.sns_300_btn);
        DashboardSubMenuItem lastScannedAppBtn = (DashboardSubMenuItem) rootView.findViewById(R.id.last_scanned_app_btn);
        DashboardSubMenuItem readWithNFCBtn = (DashboardSubMenuItem) rootView.findViewById(R.id.scan_with_nfc_btn);

        // For the tunable white sub-app, SNS200 is the only visible entry and the only one given a
        // listener.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
            readWithNFCBtn.setVisibility(View.GONE);
            sns300Btn.setVisibility(View.GONE);
            lastScannedAppBtn.setVisibility(View.GONE);
            sns102Btn.setVisibility(View.GONE);
            sns200Btn.setOnClickListener(onClickListener);
        } else {
            sns102Btn.setOnClickListener(onClickListener);
            sns200Btn.setOnClickListener(onClickListener);
            sns300Btn.setOnClickListener(onClickListener);
            lastScannedAppBtn.setOnClickListener(onClickListener);
            readWithNFCBtn.setOnClickListener(onClickListener);
            // The internal version preference hides SNS300 here and SNS102 further down.
            if (NfcAppApplication.getPreferences().getAppInternalVersionPreference()) {
                sns300Btn.setVisibility(View.GONE);
            }
            // Without a last scanned type the entry is hidden, so its click path can assume a
            // stored value.
            if (NfcAppApplication.getLastScannedSns() == null)
                lastScannedAppBtn.setVisibility(View.GONE);
            else {
                lastScannedAppBtn.setVisibility(View.VISIBLE);
                lastScannedAppBtn.setText(LAST_SCANNED + " " + NfcAppApplication.getLastScannedSns());
            }
            final Preferences preferences = NfcAppApplication.getPreferences();
            // SNS102 is shown again whenever preferences are null or the internal version
            // preference is off.
            if ((preferences != null) && preferences.getAppInternalVersionPreference()) {
                sns102Btn.setVisibility(View.GONE);
            } else {
                sns102Btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * onClickListener
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sns_102_btn:
                    // Each explicit type choice turns dwell-time support off; navigation and
                    // tracking happen only when the navigation callback is set.
                    NfcAppApplication.setSupportsDwellTimeFeature(false);
                    if (navigationHelperCallBack != null) {
                        trackerCallBack.trackUserInteraction("IR_SNS_type",
                                "SNS102");
                        navigationHelperCallBack.showIRAppDashBoardFragment(SNSType.SNS_102);
                    }
                    break;
                case R.id.sns_200_btn:
                    NfcAppApplication.setSupportsDwellTimeFeature(false);
                    if (navigationHelperCallBack != null) {
                        trackerCallBack.trackUserInteraction("IR_SNS_type",
                                "SNS200");
                        navigationHelperCallBack.showIRAppDashBoardFragment(SNSType.SNS_200);
                    }
                    break;
                case R.id.sns_300_btn:
                    NfcAppApplication.setSupportsDwellTimeFeature(false);
                    if (navigationHelperCallBack != null) {
                        trackerCallBack.trackUserInteraction("IR_SNS_type",
                                "SNS300");
                        // SNS300 does not open the dashboard; callMaintenanceActivity stores the
                        // type and opens maintenance instead.
                        callMaintenanceActivity();
                    }
                    break;
                case R.id.last_scanned_app_btn:
                    if (navigationHelperCallBack != null) {
                        trackerCallBack.trackUserInteraction("IR_SNS_type",
                                "Last scanned app");
                        // Marks the flow as non-manual; dwell-time support is only ever switched
                        // on here, when isDwellTimeEnabled is true, never off.
                        NfcAppApplication.setManualFlowOfIR(false);
                        if (NfcAppApplication.isDwellTimeEnabled())
                            NfcAppApplication.setSupportsDwellTimeFeature(true);

                        // SNS300 is matched against the constant, SNS102 against the string
                        // resource of SNSType.SNS_102; any other stored value, for example SNS200,
                        // goes to the SNS_200 dashboard.
                        if (NfcAppApplication.getLastScannedSns().equals(SNS_300))
                            callMaintenanceActivity();
                        else {
                            navigationHelperCallBack
                                    .showIRAppDashBoardFragment(NfcAppApplication.getLastScannedSns().equals(getString(SNSType.SNS_102.getValue())) ? SNSType.SNS_102
                                            : SNSType.SNS_200);
                        }

                    }
                    break;
                case R.id.scan_with_nfc_btn:
                    if (navigationHelperCallBack != null) {
                        trackerCallBack.trackUserInteraction("IR_SNS_type",
                                "Nfc app from IR");
                        // The scan activity is started only when checkNfcAdapterStatus returns
                        // false.
                        if (!mainActivityCallBack.checkNfcAdapterStatus()) {
                            Intent intent = new Intent(getMainActivity(), ScanDeviceActivity.class);
                            // Scan type 1 in read mode, with request code 1 so the result is
                            // handled by the first branch of onActivityResult.
                            intent.putExtra("scan_activity_type", 1);
                            intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_READ);
                            startActivityForResult(intent, 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void callMaintenanceActivity() {
        // The type is stored first so MaintenanceActivity and later screens find SNS_300 in the
        // application.
        NfcAppApplication.setSNSType(SNSType.SNS_300);
        startActivity(new Intent(getActivity(), MaintenanceActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful scan (request 1, RESULT_OK) routes by the SNS type then stored: SNS_300
        // opens maintenance, any other type opens the IR dashboard for that type.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (NfcAppApplication.getSNSType().equals(SNSType.SNS_300))
                    startActivity(new Intent(getMainActivity(), MaintenanceActivity.class));
                else
                    navigationHelperCallBack.showIRAppDashBoardFragment(NfcAppApplication.getSNSType());
            }
        } else {
            // Invoke scan dialog code
            if (resultCode == 1) {
                // For any other request code, a result code of 1 relaunches the same scan with the
                // same extras and request code 1.
                Intent intent = new Intent(getMainActivity(), ScanDeviceActivity.class);
                intent.putExtra("scan_activity_type", 1);
                intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_READ);
                startActivityForResult(intent, 1);
            }
        }
    }
}

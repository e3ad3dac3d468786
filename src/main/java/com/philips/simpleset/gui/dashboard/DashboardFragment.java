/*
 * Presents the dashboard menu for the current sub-app and opens the scan, profile and
 * energy-reporting screens from it. onCreateView inflates the menu and takes the tracker,
 * action-bar, navigation and main-activity callbacks from the host MainActivity's
 * NavigationHelper, so they are in place before onActivityCreated and onResume use them. Both of
 * those lifecycle methods stop early when killIfSharableDataNotAvailable returns true. A
 * NetworkConnectionHelper created in onActivityCreated is polled on each resume and released on
 * pause, and its callbacks add or remove cached error 4 and refresh the error button.
 */
package com.philips.simpleset.gui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityCallBack;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.profile.ProjectDetailsActivity;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.NetworkConnectionHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.DashboardMenuItem;
import com.philips.simpleset.view.PhilipsButton;

public class DashboardFragment extends MainActivityFragment implements NetworkConnectionHelper.NetworkConnectionCallback{

    private static final String TAG = DashboardFragment.class.getSimpleName();

    public static final String SUB_APP_TAG = "dashboard";
    private CustomActionBarCallBack customActionBarCallBack;
    private PhilipsButton errorButton;
    private NavigationHelperCallBack navigationHelperCallBack;
    private NetworkConnectionHelper networkConnectionHelper;
    private TrackerCallBack trackerCallBack;
    private MainActivityCallBack mainActivityCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_fragment, null);
        initializeViews(view);
        // The cast requires the host to be MainActivity, and every callback this fragment later
        // uses comes from this one NavigationHelper.
        final NavigationHelper navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        trackerCallBack = navigationHelper.getTrackerCallBack();
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        navigationHelperCallBack = navigationHelper.getNavigationHelperCallBack();
        mainActivityCallBack = navigationHelper.getMainActivityCallback();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (((MainActivity) getActivity()).killIfSharableDataNotAvailable()) {
            return;
        }
        trackerCallBack.trackPageVisit(SUB_APP_TAG);
        // Sets the title from the sub-app type's string resource, and onResume then replaces it
        // with the region-interpreted text.
        customActionBarCallBack.setActionBarSettings(true, false, true, getString(currentSubAppTypeOrDefault().getValue()));
        networkConnectionHelper = new NetworkConnectionHelper(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((MainActivity) getActivity()).killIfSharableDataNotAvailable()) {
            return;
        }
        // Clears the application-wide profile on every return to the dashboard, so the next flow
        // starts without one.
        NfcAppApplication.setProfile(null);
        setErrorNotification();
        // The title goes through RegionalDifferenceTextInterpreter with the boolean
        // app-internal-version preference, so the same resource can show different text depending
        // on that preference.
        customActionBarCallBack.setActionBarSettings(true, false, true,
                RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(),
                        getString(currentSubAppTypeOrDefault().getValue())));
        // Asks the main activity to recheck the NFC adapter each time the dashboard comes to the
        // foreground.
        mainActivityCallBack.checkNfcAdapterStatus();
        handleNetworkConnectionState();
    }

    /**
     * Falls back to EASYSENSE when no sub-app type is set, so a null type still yields a title
     * resource and shows the energy-reporting item.
     */
    private SubAppType currentSubAppTypeOrDefault() {
        final SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
        return subAppType == null ? SubAppType.EASYSENSE : subAppType;
    }

    private void initializeViews(View view) {
        DashboardMenuItem readNfcItem = (DashboardMenuItem) view.findViewById(R.id.read_nfc_btn);
        DashboardMenuItem recentProfileItem = (DashboardMenuItem) view.findViewById(R.id.recent_profile_btn);
        DashboardMenuItem energyReportingItem = (DashboardMenuItem) view.findViewById(R.id.energy_reporting_btn);
        errorButton = (PhilipsButton) view.findViewById(R.id.action_error);
        readNfcItem.setOnClickListener(onClickListener);
        recentProfileItem.setOnClickListener(onClickListener);
        // Only EASYSENSE, including the null fallback, gets the energy-reporting entry; GONE
        // removes it from the layout, and it gets no click listener.
        if (currentSubAppTypeOrDefault() == SubAppType.EASYSENSE) {
            energyReportingItem.setVisibility(View.VISIBLE);
            energyReportingItem.setOnClickListener(onClickListener);
        } else {
            energyReportingItem.setVisibility(View.GONE);
        }
    }

    private void showRecentProfileScreen() {
        trackerCallBack.trackUserInteraction(SUB_APP_TAG, "profiles");
        getMainActivity().showProfiles();
    }

    private void showReadNfcScreen() {
        trackerCallBack.trackUserInteraction(SUB_APP_TAG, "scan_device");
        Intent intent;

        //TLEDs should directly navigate to Project Details
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TLED) {
            intent =  new Intent(getMainActivity(), ProjectDetailsActivity.class);
        } else {
            // Any type other than TLED opens the scan screen with activity type 1 in read mode.
            // This includes null, because this check reads the raw value rather than the fallback.
            intent = new Intent(getMainActivity(), ScanDeviceActivity.class);
            intent.putExtra("scan_activity_type", 1);
            intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_READ);
        }
        startActivity(intent);
    }

    private void showEnergyMonitoringScreen() {
        trackerCallBack.trackUserInteraction(SUB_APP_TAG, "energy_reporting");
        // Sets the global feature to energy reporting before launch. The intent extras match the
        // read-NFC path, so this feature value is the only difference between the two launches.
        NfcAppApplication.setCurrentFeatureType(Feature.ENERGY_REPORTING);
        final Intent intent = new Intent(getMainActivity(), ScanDeviceActivity.class);
        intent.putExtra("scan_activity_type", 1);
        intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_READ);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper exists only if onActivityCreated did not return early.
        if (networkConnectionHelper != null) {
            networkConnectionHelper.unRegisterReceiver(getActivity());
        }
    }

    public void setErrorNotification() {
        ErrorController.setErrorNotification(getActivity(), errorButton, navigationHelperCallBack);
    }

    private void handleNetworkConnectionState() {
        // Passes this fragment as the callback, so the result comes back through networkAvailable
        // or networkLost.
        networkConnectionHelper.checkNetworkConnection(DashboardFragment.this);
    }

    @Override
    public void networkAvailable() {
        ALog.i(TAG,"Callback Received Internet Available");
        // The byte cast makes the argument box to Byte so it matches stored Byte entries; a plain
        // int would box to Integer or pick an index-based overload instead.
        ErrorController.getCachedErrors().remove((byte) 4);
        setErrorNotification();
    }

    @Override
    public void networkLost() {
        ALog.i(TAG,"Callback Received No Internet");
        // Marks error 4 while offline, and setErrorNotification then refreshes the error button
        // through ErrorController.
        ErrorController.getCachedErrors().add((byte) 4);
        setErrorNotification();
    }

    /**
     * Shared by the menu items and dispatched on view id, so clicks from any other view do
     * nothing. As a field initializer it exists before initializeViews attaches it.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.read_nfc_btn:
                    showReadNfcScreen();
                    break;
                case R.id.recent_profile_btn:
                    showRecentProfileScreen();
                    break;
                case R.id.energy_reporting_btn:
                    showEnergyMonitoringScreen();
                    break;
                default:
                    break;
            }
        }
    };
}

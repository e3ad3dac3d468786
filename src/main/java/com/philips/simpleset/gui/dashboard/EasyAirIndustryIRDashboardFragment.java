/*
 * Shows the EasyAir Industry IR dashboard as a list of entries and starts the screen for the
 * tapped entry. onCreateView builds the list, initialises SystemState, asks PermissionUtil whether
 * any audio permission is still required, and takes the tracker and navigation callbacks from the
 * host MainActivity. Unless filterSettingsDownloaded is set, onActivityCreated sets Communicator
 * up for a dongle, checks the IR connection, and starts the sync and occupancy-filter downloads.
 * The connection check runs at once, or after the permission result when a request is pending.
 * Each resume re-arms the Profiles click guard, clears global profile and quick-settings data, and
 * polls network state, whose callbacks toggle cached error 4.
 */
package com.philips.simpleset.gui.dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.Communicator;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.controllers.sync.OccupancyFilterSettingsController;
import com.philips.simpleset.controllers.sync.SyncController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.activities.industryirapp.ConfigureZoneActivity;
import com.philips.simpleset.gui.activities.industryirapp.IndustryIRZoningActivity;
import com.philips.simpleset.gui.activities.irapp.FieldTaskTuningActivity;
import com.philips.simpleset.gui.activities.irapp.IRMaintenanceActivity;
import com.philips.simpleset.gui.activities.profile.ProfilesActivity;
import com.philips.simpleset.gui.adapters.RowItemAdapter;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.models.BaseItem;
import com.philips.simpleset.models.RowItem;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.NetworkConnectionHelper;
import com.philips.simpleset.util.PermissionUtil;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class EasyAirIndustryIRDashboardFragment extends MainActivityFragment implements NetworkConnectionHelper.NetworkConnectionCallback {

    private static final String TAG = EasyAirIndustryIRDashboardFragment.class.getSimpleName();
    /**
     * These positions must match the order of the title, subtitle and image arrays read in
     * showDashboard; any other position only shows a toast.
     */
    private static final int GROUPING_AND_ZONING = 0;
    private static final int QUICK_SETTINGS = 1;
    private static final int CONFIGURE = 2;
    private static final int PROFILES = 3;
    private static final int MAINTENANCE = 4;
    /**
     * Identifies this fragment's request in onRequestPermissionsResult, where other request codes
     * are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 102;
    private static final String[] PERMISSIONS_REQUIRED = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_MEDIA_AUDIO
    };

    //UI
    private ListView dashboardListView;
    private PhilipsButton errorButton;
    private List<BaseItem> dashboardItemsList;
    private RowItemAdapter dashboardAdapter;

    private CustomActionBarCallBack customActionBarCallBack;
    private NavigationHelper navigationHelper;
    private NavigationHelperCallBack navigationHelperCallBack;
    private NetworkConnectionHelper networkConnectionHelper;
    private TrackerCallBack trackerCallBack;
    /**
     * Starts true and is updated only by the network callbacks.
     */
    private boolean isNetworkAvailable = true;
    private AlertDialog dialogIRNotAvailable;
    /**
     * Set through setFilterSettingsDownloaded and reset in onDestroy. While it is true,
     * onActivityCreated skips both the dongle check and the downloads.
     */
    private boolean filterSettingsDownloaded;
    /**
     * True when PermissionUtil reports a permission still missing, in which case the dongle check
     * is deferred to onRequestPermissionsResult.
     */
    private boolean isMarshmallowPermissionRequired;
    /**
     * Lets one Profiles tap through per resume: onResume sets it and the first tap clears it, so
     * repeated taps before returning start ProfilesActivity only once.
     */
    private boolean profileBtnClicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dashboard, null);

        // Switches to full-sensor orientation only when the system auto-rotate setting is on; when
        // that setting is off or absent (default 0), the requested orientation is left unchanged.
        if (Settings.System.getInt(getActivity().getContentResolver(), "accelerometer_rotation", 0) == 1) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        initViews(view);
        // Paired with SystemState.destroyState in onDestroyView; every headset check in this
        // fragment goes through SystemState.
        SystemState.initState(getActivity());
        // Computed here so the result is ready when onActivityCreated decides whether to run the
        // dongle check now.
        isMarshmallowPermissionRequired = PermissionUtil.checkIfAnyPermissionRequired(this, PERMISSIONS_REQUIRED, PERMISSION_REQUEST_CODE);
        navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        trackerCallBack = navigationHelper.getTrackerCallBack();
        navigationHelperCallBack = navigationHelper.getNavigationHelperCallBack();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackerCallBack.trackPageVisit("EasyAir Industry IR");
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        networkConnectionHelper = new NetworkConnectionHelper(getActivity());

        // Must come before checkCommunicationDependency, which reads Communicator.getIrType() and
        // shows the dongle dialog only for DONGLE.
        Communicator.setup(2, NfcAppApplication.getAppContext(),
                Communicator.IrCommunicationType.DONGLE);
        customActionBarCallBack.setActionBarSettings(true, false, false, getString(R.string.easy_sense_industry_ir_title));

        // With no pending permission request the dongle check runs now; otherwise it waits for
        // onRequestPermissionsResult.
        if (!isMarshmallowPermissionRequired && !filterSettingsDownloaded) {
            checkCommunicationDependency();
        }
        if (!filterSettingsDownloaded) {
            // Runs whatever the permission state, on every activity creation while the flag is
            // false.
            startDownloadFilterSettings();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((MainActivity) getActivity()).killIfSharableDataNotAvailable()) {
            return;
        }
        // Re-arms the Profiles guard each time the dashboard returns to the foreground.
        profileBtnClicked = true;
        NfcAppApplication.setProfile(null);
        // Clears application-wide profile and quick-settings data, so entries opened from here
        // start without data from an earlier flow.
        NfcAppApplication.setQuickSettingData(null);
        handleNetworkConnectionState();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case GROUPING_AND_ZONING:
                    startActivity(new Intent(getActivity(), IndustryIRZoningActivity.class));
                    break;
                case QUICK_SETTINGS:
                    startActivity(new Intent(getActivity(), FieldTaskTuningActivity.class));
                    break;
                case CONFIGURE:
                    startActivity(new Intent(getActivity(), ConfigureZoneActivity.class));
                    break;
                case PROFILES:
                    if (profileBtnClicked) {
                        profileBtnClicked = !profileBtnClicked;
                        startActivity(new Intent(getActivity(), ProfilesActivity.class));
                    }
                    break;
                case MAINTENANCE:
                    startActivity(new Intent(getActivity(), IRMaintenanceActivity.class));
                    break;
                default:
                    Toast.makeText(getActivity(), "Item clicked :: " + position, Toast.LENGTH_SHORT).show();
            }
            // Dismisses any progress dialog after every tap, including an ignored repeat Profiles
            // tap and the toast case.
            IndefiniteProgressDialog.dismissProgressDialog();
        }
    };

    private void showDashboard() {
        // Entry i takes title[i], subtitle[i] and image i, so the subtitle array must be at least
        // as long as the title array; a missing image index gives -1 as the resource id.
        TypedArray titleImg = getResources().obtainTypedArray(R.array.dashboard_img_array);
        String title[] = getResources().getStringArray(R.array.easy_sense_industry_ir_dashboard_titles);
        String subtitle[] = getResources().getStringArray(R.array.easy_sense_industry_ir_dashboard_sub_titles);
        final int arrayLength = title.length;
        boolean shouldShowUsaText = NfcAppApplication.getPreferences().getAppInternalVersionPreference();
        String finalText;
        for (int i = 0; i < arrayLength; i++) {
            // Each subtitle goes through RegionalDifferenceTextInterpreter with the boolean
            // app-internal-version preference.
            finalText = RegionalDifferenceTextInterpreter.interpretText(shouldShowUsaText, subtitle[i]);
            RowItem item = new RowItem(title[i], finalText, titleImg.getResourceId(i, -1));
            dashboardItemsList.add(item);
        }
        dashboardAdapter.setItemList(dashboardItemsList);
    }

    private void initViews(View view) {
        // The list is created before the adapter that wraps it, and showDashboard fills it only
        // after the adapter and click listener are attached.
        dashboardItemsList = new ArrayList<>();
        errorButton = (PhilipsButton) view.findViewById(R.id.action_error);
        dashboardListView = (ListView) view.findViewById(R.id.dashboard_list_view);
        dashboardAdapter = new RowItemAdapter(getMainActivity(), R.layout.dashboard_list_row_item_layout, dashboardItemsList);
        dashboardListView.setAdapter(dashboardAdapter);
        dashboardListView.setOnItemClickListener(itemClickListener);
        showDashboard();
    }

    private void handleNetworkConnectionState() {
        networkConnectionHelper.checkNetworkConnection(EasyAirIndustryIRDashboardFragment.this);
    }

    @Override
    public void networkAvailable() {
        ALog.i(TAG, "Callback Received Internet Available");
        isNetworkAvailable = true;
        // The byte cast makes the argument a Byte, so it matches stored Byte entries rather than
        // being treated as an int.
        ErrorController.getCachedErrors().remove((byte) 4);
        setErrorNotification();
    }

    @Override
    public void networkLost() {
        ALog.i(TAG, "Callback Received No Internet");
        isNetworkAvailable = false;
        // Marks error 4 while offline and refreshes the error button through ErrorController.
        ErrorController.getCachedErrors().add((byte) 4);
        setErrorNotification();
    }

    @Override
    public void onPause() {
        super.onPause();
        networkConnectionHelper.unRegisterReceiver(getActivity());
    }

    public void setErrorNotification() {
        ErrorController.setErrorNotification(getActivity(), errorButton, navigationHelperCallBack);
    }

    /**
     * Builds a custom error dialog with the given message. It is stored in a field so the button's
     * click handler can dismiss it.
     */
    private void showIrNotAvailableDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.error_dialog, null);
        alertDialogBuilder.setView(view);
        dialogIRNotAvailable = alertDialogBuilder.create();
        PhilipsTextView errorDialogMessage = (PhilipsTextView) view.findViewById(R.id.error_dialog_message);
        PhilipsButton errorDialogButton = (PhilipsButton) view.findViewById(R.id.error_dialog_button);
        errorDialogMessage.setText(message);
        errorDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the headset is still not connected, the dialog closes and
                // checkDongleConnection runs 100 ms later through a Handler on the clicking
                // thread; if it is connected, the dialog just closes.
                if (!SystemState.isHeadsetConnected()) {
                    if (dialogIRNotAvailable != null) {
                        dialogIRNotAvailable.dismiss();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkDongleConnection();
                            }
                        }, 100);
                    }
                } else {
                    dialogIRNotAvailable.dismiss();
                }
            }
        });
        dialogIRNotAvailable.show();
    }

    /**
     * When IrDongleUtils's dialog is dismissed and there is still no headset, the main activity is
     * asked to return to the dashboard.
     */
    private IrDongleUtils.DialogListener dialogListener = new IrDongleUtils.DialogListener() {
        @Override
        public void onDismiss() {
            if (!SystemState.isHeadsetConnected()) {
                getMainActivity().returnToDashboard();
            }
        }
    };

    private void checkDongleConnection() {
        IrDongleUtils irDongleUtils = new IrDongleUtils(getActivity());
        irDongleUtils.irDongleReadyToUse(dialogListener);
    }

    private void initiateDownload() {
        // The indefinite progress dialog stays up until an item tap or onDestroyView dismisses it.
        IndefiniteProgressDialog.show(getActivity(), R.string.progress_text);
        SyncController syncController = new SyncController(getActivity(), NfcAppApplication.getPreferences(), getMainActivity().getNavigationHelper());
        syncController.execute();
    }

    public void startDownloadFilterSettings() {
        initiateDownload();
        // Runs the sync first and then the occupancy-filter settings controller, both bound to the
        // host activity.
        new OccupancyFilterSettingsController(getActivity(), navigationHelper).execute();
    }

    /**
     * Public, and with onDestroy the only code here that changes the flag.
     */
    public void setFilterSettingsDownloaded(boolean filterSettingsDownloaded) {
        this.filterSettingsDownloaded = filterSettingsDownloaded;
    }

    @Override
    public void onDestroyView() {
        // Closes the progress dialog so it does not outlive the view, and undoes
        // SystemState.initState from onCreateView.
        IndefiniteProgressDialog.dismissProgressDialog();
        SystemState.destroyState(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Resets the flag so that, if this instance is created again, onActivityCreated repeats
        // the check and downloads.
        filterSettingsDownloaded = false;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            ALog.e(TAG, "onRequestPermissionsResult" + permissions.length);
            // Continues with the dongle check once any result arrives for this request, whether
            // granted or denied. An empty permissions array, as for a cancelled request, does
            // nothing.
            if (permissions.length > 0) {
                checkCommunicationDependency();
            }
        }
    }

    private void checkCommunicationDependency() {
        // With no headset, the dongle-connect dialog appears only when the IR type is DONGLE; with
        // a headset, IrDongleUtils checks the phone direction instead.
        if (!SystemState.isHeadsetConnected()) {
            if (Communicator.getIrType() == Communicator.IrCommunicationType.DONGLE) {
                showIrNotAvailableDialog(getString(R.string.dongle_connect_message));
            }
        } else {
            IrDongleUtils irDongleUtils = new IrDongleUtils(getActivity());
            irDongleUtils.checkPhoneDirection();
        }
    }
}

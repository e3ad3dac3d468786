/*
 * Dashboard for IR work: five menu entries each open their own activity, and an error button
 * reflects the errors cached by ErrorController. The tracker, action bar and navigation callbacks
 * come from MainActivity's NavigationHelper in onCreateView, so later lifecycle methods depend on
 * that step. onActivityCreated starts a NetworkConnectionHelper and checks for a built-in IR
 * emitter; without one it switches Communicator to dongle mode and shows a dialog whose button
 * re-checks the dongle. onResume resets the selected profile and quick setting, refreshes the
 * error button and title, and starts the network check that feeds networkAvailable and
 * networkLost; onPause unregisters it. SystemState is initialised in checkForDongle and destroyed
 * in onDestroyView.
 */
package com.philips.simpleset.gui.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.com.fieldsdk.communication.Communicator;
import com.example.com.fieldsdk.core.device.Device;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.controllers.ir.SwitchMappingController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.activities.irapp.FieldTaskTuningActivity;
import com.philips.simpleset.gui.activities.irapp.IRAppGroupingActivity;
import com.philips.simpleset.gui.activities.irapp.IRConfigureActivity;
import com.philips.simpleset.gui.activities.irapp.MaintenanceActivity;
import com.philips.simpleset.gui.activities.profile.ProfilesActivity;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.IrDongleHelper;
import com.philips.simpleset.util.NetworkConnectionHelper;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.DashboardMenuItem;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Implements the network callback so the helper started in onResume can report changes straight to
 * networkAvailable and networkLost.
 */
public class IRAppDashboardFragment extends MainActivityFragment implements NetworkConnectionHelper.NetworkConnectionCallback {
    private static final String TAG = "IRAppDashboardFragment";
    private CustomActionBarCallBack customActionBarCallBack;
    private TrackerCallBack trackerCallBack;
    private NavigationHelper navigationHelper;
    private NavigationHelperCallBack navigationHelperCallBack;
    private PhilipsButton errorButton;
    private NetworkConnectionHelper networkConnectionHelper;
    private IrDongleHelper irDongleHelper;

    /**
     * Chooses the target activity by the clicked view's id, so an id not listed here does nothing.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.grouping_btn:
                    intent = new Intent(getActivity(), IRAppGroupingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.profile_btn:
                    intent = new Intent(getActivity(), ProfilesActivity.class);
                    startActivity(intent);
                    break;
                case R.id.configure_btn:
                    // Replaces the application's stored device with new Device(null) before
                    // opening the configure screen, so that screen does not see a device stored by
                    // an earlier flow.
                    NfcAppApplication.setDevice(new Device(null));
                    intent = new Intent(getActivity(), IRConfigureActivity.class);
                    startActivity(intent);
                    break;
                case R.id.field_tasktuning_btn:
                    intent = new Intent(getActivity(), FieldTaskTuningActivity.class);
                    startActivity(intent);
                    break;
                case R.id.maintenance_btn:
                    intent = new Intent(getActivity(), MaintenanceActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Kept in a field because the retry listener built in showIrNotAvailableDialog must dismiss
     * this same dialog.
     */
    private AlertDialog dialogIRNotAvailable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the root element are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.irapp_dashboard_fragment, null);
        // Full sensor orientation is requested only when the system auto-rotate setting reads 1; a
        // missing setting falls back to 0 and leaves orientation unchanged.
        if(android.provider.Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        initializeViews(rootView);
        // The cast requires MainActivity as host; the callbacks read here are used by
        // onActivityCreated, onResume and setErrorNotification, so this must run before them.
        navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        trackerCallBack = navigationHelper.getTrackerCallBack();
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        navigationHelperCallBack = navigationHelper.getNavigationHelperCallBack();

        SNSType snsType = NfcAppApplication.getSNSType();
        // Only the SNS_200 type builds and fills the switch mapping table; a null type skips it.
        if (snsType != null && snsType.equals(SNSType.SNS_200)) {
            new SwitchMappingController(getActivity().getApplicationContext(), FieldStrings.SwitchMappingTable.getParameters()).createTableAndInsert();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackerCallBack.trackPageVisit("dashboard");
        // Created here and used by onResume and onPause, which is sound because onActivityCreated
        // runs before onResume.
        networkConnectionHelper = new NetworkConnectionHelper(getActivity());
        irDongleHelper = new IrDongleHelper();
        checkForDongle();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When MainActivity reports the shared data missing, resume stops here, skipping the state
        // reset, the error button refresh and the network check.
        if (((MainActivity) getActivity()).killIfSharableDataNotAvailable())
            return;

        // Each return to the dashboard clears the profile and quick setting data held in the
        // application.
        NfcAppApplication.setProfile(null);
        NfcAppApplication.setQuickSettingData(null);

        setErrorNotification();

        SNSType snsType = NfcAppApplication.getSNSType();
        // A null type falls back to SNS_102 for the title only; the application's stored type
        // stays null.
        if (snsType == null)
            snsType = SNSType.SNS_102;

        // getValue() gives a string resource id, which getString turns into the action bar title.
        String title = getString(snsType.getValue());
        customActionBarCallBack.setActionBarSettings(true, false, true, title);

        // Passes this fragment as the callback, so results arrive in networkAvailable or
        // networkLost.
        handleNetworkConnectionState();
    }

    /***
     * initializeViews : initialize xml view elements
     */
    private void initializeViews(final View rootView) {

        DashboardMenuItem grouping = (DashboardMenuItem) rootView.findViewById(R.id.grouping_btn);

        DashboardMenuItem profile = (DashboardMenuItem) rootView.findViewById(R.id.profile_btn);

        DashboardMenuItem fieldTaskTuning = (DashboardMenuItem) rootView.findViewById(R.id.field_tasktuning_btn);

        DashboardMenuItem configure = (DashboardMenuItem) rootView.findViewById(R.id.configure_btn);

        DashboardMenuItem maintenance = (DashboardMenuItem) rootView.findViewById(R.id.maintenance_btn);

        // Held in a field because setErrorNotification hands this button to ErrorController on
        // every refresh.
        errorButton = (PhilipsButton) rootView.findViewById(R.id.action_error);

        grouping.setOnClickListener(onClickListener);

        profile.setOnClickListener(onClickListener);

        configure.setOnClickListener(onClickListener);

        fieldTaskTuning.setOnClickListener(onClickListener);

        maintenance.setOnClickListener(onClickListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made by the check in onResume.
        networkConnectionHelper.unRegisterReceiver(getActivity());
    }

    private void handleNetworkConnectionState() {
        networkConnectionHelper.checkNetworkConnection(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setErrorNotification(){
       // ErrorController decides the button's state from its cached errors; the navigation
       // callback is passed along with the button.
       ErrorController.setErrorNotification(getActivity(),errorButton,navigationHelperCallBack);
    }

    @Override
    public void networkAvailable() {
        ALog.i(TAG, "Callback Received Internet Available");
        // The byte cast boxes to Byte, so remove(Object) removes the entry 4 rather than treating
        // 4 as an index if the collection is a List.
        ErrorController.getCachedErrors().remove((byte) 4);
        setErrorNotification();
    }

    @Override
    public void networkLost() {
        ALog.i(TAG, "Callback Received No Internet");
        // Adds entry 4 to the shared cache, then refreshes the button so it reflects the change at
        // once.
        ErrorController.getCachedErrors().add((byte) 4);
        setErrorNotification();
    }

    private void checkForDongle() {
        ConsumerIrManager mCIR = (ConsumerIrManager) getActivity().getSystemService(Context.CONSUMER_IR_SERVICE);
        // A null manager skips both the dongle setup and the dialog; only a manager that reports
        // no emitter leads to dongle mode.
        if (mCIR != null && !mCIR.hasIrEmitter()) {
            // There is no IR blaster available
            Communicator.setup(Log.VERBOSE, NfcAppApplication.getAppContext(), Communicator.IrCommunicationType.DONGLE);
            showIrNotAvailableDialog(getString(R.string.no_ir_blaster));
        }
        // Runs whether or not an emitter exists; onDestroyView calls destroyState to match.
        SystemState.initState(getActivity());
    }

    private void showIrNotAvailableDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View v = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.error_dialog, null);
        builder.setView(v);
        // Built before the listener is set, so the field is non-null when the button is pressed.
        dialogIRNotAvailable = builder.create();

        final PhilipsTextView errorMessage = (PhilipsTextView) v.findViewById(R.id.error_dialog_message);
        errorMessage.setText(message);

        final PhilipsButton retryBut = (PhilipsButton) v.findViewById(R.id.error_dialog_button);
        retryBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogIRNotAvailable != null) {
                    dialogIRNotAvailable.dismiss();
                    Handler handler = new Handler();
                    // The dongle check runs 100 ms after the dismissal, posted through a Handler
                    // created on the thread that handled the click.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkDongleConnection();
                        }
                    }, 100);
                }
            }
        });
        dialogIRNotAvailable.show();
    }


    /**
     * When the dongle dialog closes and SystemState reports no headset connected, the main
     * activity is sent back to its dashboard.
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
        // Checks if the dongle is ready to be used
        IrDongleUtils utils = new IrDongleUtils(getActivity());
        // Passes dialogListener so the outcome of the readiness check comes back through its
        // onDismiss.
        utils.irDongleReadyToUse(dialogListener);
    }

    @Override
    public void onDestroyView() {
        // Dismiss any dialogs that may still be shown while destroying the view
        IndefiniteProgressDialog.dismissProgressDialog();
        // Releases the state set up by SystemState.initState in checkForDongle before the view is
        // torn down.
        SystemState.destroyState(getActivity());
        super.onDestroyView();
    }
}

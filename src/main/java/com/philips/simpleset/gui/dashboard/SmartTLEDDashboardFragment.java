/*
 * Shows a dashboard list whose rows come from three parallel resource arrays, and sends taps on
 * the first row to the grouping activity. When the fragment's activity is created and the device
 * has an IR service but no built-in emitter, the Communicator is switched to dongle mode and a
 * dialog is shown. Dismissing that dialog starts a dongle check, and if no headset is connected
 * afterwards the app returns to the main dashboard. Each resume registers a network check, and the
 * callbacks update the shared cached-error collection and redraw the error button. SystemState is
 * initialised in onActivityCreated and destroyed in onDestroyView.
 */
package com.philips.simpleset.gui.dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;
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
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.activities.smarttledapp.SmartTledGroupingActivity;
import com.philips.simpleset.gui.adapters.RowItemAdapter;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.models.BaseItem;
import com.philips.simpleset.models.RowItem;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.NetworkConnectionHelper;
import com.philips.simpleset.util.PermissionUtil;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class SmartTLEDDashboardFragment extends MainActivityFragment implements NetworkConnectionHelper.NetworkConnectionCallback{

	private ListView dashboardListView;
	private RowItemAdapter dashboardAdapter;
	/**
	 * Backing list shared by reference with dashboardAdapter; showDashboard appends rows to it and
	 * then hands the same list back to the adapter.
	 */
	private List<BaseItem> dashboardItemsList;
	private NavigationHelper navigationHelper;
	private NavigationHelperCallBack navigationHelperCallBack;
	private CustomActionBarCallBack customActionBarCallBack;
	private TrackerCallBack trackerCallBack;
    private NetworkConnectionHelper networkConnectionHelper;
	private PhilipsButton errorButton;
	private static final String TAG = "SmartTLEDDashboardFragment";
    /**
     * Held in a field so the dialog button's listener can dismiss the dialog after it is created.
     */
    private AlertDialog dialogIRNotAvailable;

    private static final int PERMISSION_REQUEST_CODE = 102;
	/**
	 * Passed to PermissionUtil with request code 102 in onActivityCreated.
	 */
	private static final String[] PERMISSIONS_REQUIRED = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_MEDIA_AUDIO};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_dashboard, null);
        initViews(layout);
		// Assumes the host is MainActivity; any other host throws ClassCastException here.
		navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
		trackerCallBack = navigationHelper.getTrackerCallBack();
		navigationHelperCallBack = navigationHelper.getNavigationHelperCallBack();

		return layout;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // trackerCallBack and navigationHelper were set in onCreateView, which the fragment
        // lifecycle runs before this method.
        trackerCallBack.trackPageVisit("Smart TLED");
		customActionBarCallBack = navigationHelper.getActionBarCallBack();
		networkConnectionHelper = new NetworkConnectionHelper(getActivity());

        ConsumerIrManager irManager = (ConsumerIrManager) getActivity().getSystemService(Context.CONSUMER_IR_SERVICE);
        // With no IR service (null manager) nothing changes. Only a present service that reports
        // no emitter switches to the dongle path.
        if (irManager != null && !irManager.hasIrEmitter()) {
            Communicator.setup(2, NfcAppApplication.getAppContext(), Communicator.IrCommunicationType.DONGLE);
            showIrNotAvailableDialog(getString(R.string.no_ir_blaster));
        }
        SystemState.initState(getActivity());

        customActionBarCallBack.setActionBarSettings(true, false, false, getString(R.string.smart_tled_app_title));
        PermissionUtil.checkIfAnyPermissionRequired(this, PERMISSIONS_REQUIRED, PERMISSION_REQUEST_CODE);
    }

    @Override
	public void onResume() {
		super.onResume();
		// If the activity reports missing shared data, the method stops here, so no network
		// receiver is registered for this resume.
		if (((MainActivity) getActivity()).killIfSharableDataNotAvailable()) {
			return;
		}
		
		// Resets the application-wide profile and quick-setting data to null on every resume of
		// this dashboard.
		NfcAppApplication.setProfile(null);
		NfcAppApplication.setQuickSettingData(null);
		// Registers the network check whose result arrives in networkAvailable or networkLost;
		// onPause unregisters it.
		handleNetworkConnectionState();
	}

	private void showDashboard(){

		TypedArray imageSources = getResources().obtainTypedArray(R.array.dashboard_img_array);
		String[] itemTitles = getResources().getStringArray(R.array.smart_tled_dashboard_titles);
		String[] itemSubtitles = getResources().getStringArray(R.array.smart_tled_dashboard_sub_titles);
		// Row count comes from the titles array, so the subtitles array must have at least as many
		// entries. An image index with no resource id yields -1.
		int itemcount = itemTitles.length;
		for (int i = 0; i < itemcount; i++) {
			dashboardItemsList.add(new RowItem(itemTitles[i], itemSubtitles[i], imageSources.getResourceId(i, -1)));
		}
		dashboardAdapter.setItemList(dashboardItemsList);
	}

	private void initViews(View view){

		// A new list is created on every view creation, so re-creating the view does not append a
		// second copy of the rows.
		dashboardItemsList = new ArrayList<BaseItem>();

		errorButton = (PhilipsButton) view.findViewById(R.id.action_error);
		dashboardListView = (ListView) view.findViewById(R.id.dashboard_list_view);

		dashboardAdapter = new RowItemAdapter(getMainActivity(), R.layout.dashboard_list_row_item_layout, dashboardItemsList);
		dashboardListView.setAdapter(dashboardAdapter);
		dashboardListView.setOnItemClickListener(itemClickListener);

		showDashboard();
    }
	/**
	 * Position 0 opens SmartTledGroupingActivity. Any other position only shows a toast with its
	 * index; for example, position 2 shows "Item clicked :: 2".
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == 0)
			{
				Intent intent = new Intent(getActivity(), SmartTledGroupingActivity.class);
				startActivity(intent);
			}
			else {
				Toast.makeText(getActivity(), "Item clicked :: " + position, Toast.LENGTH_SHORT).show();
			}
        }
    };

	private void handleNetworkConnectionState(){
		networkConnectionHelper.checkNetworkConnection(this);
	}

	@Override
	public void networkAvailable() {
		ALog.i(TAG, "Callback Received Internet Available");
		// Calls remove with the byte value 4 on the shared cached errors, then redraws the error
		// button from that cache.
		ErrorController.getCachedErrors().remove((byte) 4);
		setErrorNotification();
	}

	@Override
	public void networkLost() {
		ALog.i(TAG, "Callback Received No Internet");
		// Adds the byte value 4 to the shared cached errors before redrawing, so the error button
		// reflects the lost connection.
		ErrorController.getCachedErrors().add((byte) 4);
		setErrorNotification();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Balances the registration made through handleNetworkConnectionState in onResume.
		networkConnectionHelper.unRegisterReceiver(getActivity());
	}
	public void setErrorNotification(){
		ErrorController.setErrorNotification(getActivity(), errorButton, navigationHelperCallBack);
	}

	private void showIrNotAvailableDialog(String message) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog = inflater.inflate(R.layout.error_dialog, null);
		alertBuilder.setView(dialog);
		// The dialog is created and stored before the button listener is attached, so the
		// listener's null check finds it.
		dialogIRNotAvailable = alertBuilder.create();

		PhilipsTextView dialogMessage = (PhilipsTextView) dialog.findViewById(R.id.error_dialog_message);
		dialogMessage.setText(message);

		PhilipsButton dialogButton = (PhilipsButton) dialog.findViewById(R.id.error_dialog_button);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogIRNotAvailable != null) {
					dialogIRNotAvailable.dismiss();
					// The handler is created inside a click callback on the UI thread, so the
					// dongle check runs on that thread 100 ms after the dismiss.
					Handler handler = new Handler();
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

	private void checkDongleConnection() {
		IrDongleUtils irDongleUtils = new IrDongleUtils(getActivity());
		irDongleUtils.irDongleReadyToUse(dialogListener);
	}

	private IrDongleUtils.DialogListener dialogListener = new IrDongleUtils.DialogListener() {
		@Override
		public void onDismiss() {
			// Runs when the dongle dialog closes. Without a connected headset, the user is sent
			// back to the main dashboard.
			if (!SystemState.isHeadsetConnected()) {
				getMainActivity().returnToDashboard();
			}
		}
	};
    @Override
    public void onDestroyView() {
        // Pairs with SystemState.initState in onActivityCreated and runs before the superclass
        // tears down the view.
        SystemState.destroyState(getActivity());
        super.onDestroyView();
    }
}

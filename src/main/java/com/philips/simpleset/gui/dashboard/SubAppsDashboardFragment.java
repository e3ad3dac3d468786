/*
 * Builds a grid of sub-app tiles and, on a tap, records the chosen sub-app type and asks
 * navigation for that app's dashboard. On view creation, updateUI fills the grid through
 * setAppsList with three fixed tiles, and a preference flag picks between two icon sets. A second
 * path, fetchAccessibleFeatures, gets user capabilities from SignInController. It rebuilds the
 * tiles from role strings, either from fresh data saved to preferences or from cached roles, and
 * reports errors by toast or the token-expired screen. Every rebuild clears and refills the one
 * appDetailsList held by the adapter, then calls notifyDataSetChanged. onResume clears the shared
 * cached errors.
 */
package com.philips.simpleset.gui.dashboard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.philips.philipscomponentcloud.models.DownloadCapabilityModels.CapabilityAttributes;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.SignInController;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.adapters.subappsdashboard.SubAppsDataAdapter;
import com.philips.simpleset.gui.adapters.subappsdashboard.SubAppsDataHolder;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.listeners.CapabilitiesListener;
import com.philips.simpleset.listeners.ErrorState;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SubAppsDashboardFragment extends MainActivityFragment {
	/**
	 * Compared against the request code in onRequestPermissionsResult.
	 */
	private final static int PERMISSION_REQUEST_CODE = 101;
	private GridView subAppsGrid;
	private SubAppsDataAdapter subAppsDataAdapter;
	private PhilipsTextView emptyRolesText;
	private PhilipsTextView phoneNoTextView;
	private NavigationHelperCallBack navigationHelperCallBack;
	private CustomActionBarCallBack customActionBarCallBack;
	private TrackerCallBack trackerCallBack;
	/**
	 * Held by subAppsDataAdapter by reference and never reassigned after initializeViews. Rebuilds
	 * mutate it in place, and the grid only sees the change after notifyDataSetChanged.
	 */
	private List<SubAppsDataHolder> appDetailsList;
	private boolean isMarshmallowPermissionRequired;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.apps_dashboard_fragment,
				null);
		// Locks the host activity to portrait; the setting is made on the activity, not on this
		// fragment.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initializeViews(layout);
		NavigationHelper navigationhelper = ((MainActivity) getActivity())
				.getNavigationHelper();

		trackerCallBack = navigationhelper.getTrackerCallBack();
		customActionBarCallBack = navigationhelper.getActionBarCallBack();
		navigationHelperCallBack = navigationhelper
				.getNavigationHelperCallBack();
		// Must follow initializeViews, because setAppsList and updateUI use the text views, grid,
		// adapter and list it creates.
		updateUI();
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		trackerCallBack.trackPageVisit("multiple_apps_dashboard");
		customActionBarCallBack.setActionBarSettings(true, true, false,  getString(R.string.dashboard));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Empties the application-wide cached errors each time this dashboard resumes, including
		// entries added by other screens such as network-loss codes.
		ErrorController.getCachedErrors().clear();
	}

	private void initializeViews(View view) {
		phoneNoTextView = (PhilipsTextView) view
				.findViewById(R.id.phone_no_textView);
		subAppsGrid = (GridView) view.findViewById(R.id.sub_apps_grid);
		emptyRolesText = (PhilipsTextView) view
				.findViewById(R.id.empty_roles_textView);
		emptyRolesText.setVisibility(View.GONE);

		NfcAppApplication.getTracker().trackPageVisit("multiple_apps_dashboard");
		appDetailsList = new ArrayList<SubAppsDataHolder>();
		subAppsDataAdapter = new SubAppsDataAdapter(getMainActivity(),
				appDetailsList);
		subAppsGrid.setAdapter(subAppsDataAdapter);
		subAppsGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
											int position, long id) {
						SubAppsDataHolder subAppsDataHolder = (SubAppsDataHolder) subAppsGrid.getAdapter().getItem(position);
						// The tile's label resource id is the key SubAppType.get maps to a type,
						// so label ids set in the list builders decide which dashboard opens.
						NfcAppApplication.setCurrentSubAppType(SubAppType.get(subAppsDataHolder.getAppLabelId()));
						navigationHelperCallBack.showAppSpecificDashboardFragment();
					}
				});
	}

	private void setAppsList() {
		phoneNoTextView.setVisibility(View.VISIBLE);

		// Sign out dialog box closed
		MainActivity.isSignOutDialogBoxDoneBtnClicked = false;
		// Cleared first so that repeated calls replace the three tiles rather than appending
		// duplicates.
		appDetailsList.clear();

		SubAppsDataHolder easySenseDataHolder = new SubAppsDataHolder();
		easySenseDataHolder
				.setAppLabelId(R.string.simple_sensor_title);
		// When the internal-version preference is true, the first icon set is used; otherwise the
		// second. The same choice repeats for each tile.
		if (NfcAppApplication.getPreferences()
				.getAppInternalVersionPreference())
			easySenseDataHolder.setAppIconId(R.drawable.btn_easyair_nfc);
		else
			easySenseDataHolder.setAppIconId(R.drawable.btn_easysense_nfc);
		appDetailsList.add(easySenseDataHolder);

		SubAppsDataHolder irAppDataHolder = new SubAppsDataHolder();
		irAppDataHolder.setAppLabelId(R.string.ir_app_title);
		if (NfcAppApplication.getPreferences()
				.getAppInternalVersionPreference())
			irAppDataHolder.setAppIconId(R.drawable.btn_easyair_office_ir);
		else
			irAppDataHolder
					.setAppIconId(R.drawable.btn_easysense_office_ir_subtitle);
		appDetailsList.add(irAppDataHolder);


		SubAppsDataHolder easySenseIndustryDataHolder = new SubAppsDataHolder();
		// SystemState is initialised every time the fixed list is built, before the industry tile
		// is added.
		SystemState.initState(getActivity());
		{
			easySenseIndustryDataHolder
					.setAppLabelId(R.string.easy_sense_industry_ir_title);
			if (NfcAppApplication.getPreferences()
					.getAppInternalVersionPreference())
				easySenseIndustryDataHolder
						.setAppIconId(R.drawable.btn_easyair_industry_ir);
			else
				easySenseIndustryDataHolder
						.setAppIconId(R.drawable.btn_easysense_industry_ir);
			appDetailsList.add(easySenseIndustryDataHolder);
		}
	}

	private void updateUI() {
		// Stops if the fragment is not attached to the main activity, leaving the grid as it was.
		if (getMainActivity() == null) {
			return;
		}
		emptyRolesText.setVisibility(View.GONE);
		subAppsGrid.setVisibility(View.VISIBLE);
		this.setAppsList();
		// Needed because setAppsList mutated the adapter's list in place.
		subAppsDataAdapter.notifyDataSetChanged();
		phoneNoTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Tile order follows the set's iteration order. Strings that match no case are skipped, and a
	 * set cannot hold duplicates, so each role gives at most one tile. For example, {"IrAppUser",
	 * "Unknown"} yields a single IR tile.
	 */
	private void setAllowedAppsListForUser(Set<String> accessibleFeatures) {
		// Sign out dialog box closed
		MainActivity.isSignOutDialogBoxDoneBtnClicked = false;

		appDetailsList.clear();

		for (String feature : accessibleFeatures) {
			SubAppsDataHolder subAppsDataHolder = new SubAppsDataHolder();
			switch (feature) {
				case "IrAppUser":
					subAppsDataHolder.setAppLabelId(R.string.ir_app_title);
					if (NfcAppApplication.getPreferences().getAppInternalVersionPreference()) {
						subAppsDataHolder.setAppIconId(R.drawable.btn_easyair_office_ir);
					} else {
						subAppsDataHolder.setAppIconId(R.drawable.btn_easysense_office_ir_subtitle);
					}
					appDetailsList.add(subAppsDataHolder);
					break;

				case "EasySenseIndustryIrUser":
					// SystemState is initialised only when the industry IR role is present.
					SystemState.initState(getActivity());
					subAppsDataHolder.setAppLabelId(R.string.easy_sense_industry_ir_title);
					if (NfcAppApplication.getPreferences().getAppInternalVersionPreference()) {
						subAppsDataHolder.setAppIconId(R.drawable.btn_easyair_industry_ir);
					} else {
						subAppsDataHolder.setAppIconId(R.drawable.btn_easysense_industry_ir);
					}
					appDetailsList.add(subAppsDataHolder);
					break;

				case "EasySenseAppUser":
					subAppsDataHolder.setAppLabelId(R.string.simple_sensor_title);
					if (NfcAppApplication.getPreferences().getAppInternalVersionPreference()) {
						subAppsDataHolder.setAppIconId(R.drawable.btn_easyair_nfc);
					} else {
						subAppsDataHolder.setAppIconId(R.drawable.btn_easysense_nfc);
					}
					appDetailsList.add(subAppsDataHolder);
					break;

				case "LumenSelectAppUser":
					subAppsDataHolder.setAppLabelId(R.string.lumen_level_title);
					// Unlike the other roles, this tile uses one icon whatever the
					// internal-version preference says.
					subAppsDataHolder.setAppIconId(R.drawable.lumenselect);
					appDetailsList.add(subAppsDataHolder);
					break;
			}
		}
	}

	private void fetchAccessibleFeatures() {
		SignInController signInController = new SignInController();
		// Three outcomes are possible: an error code, fresh capability attributes, or roles cached
		// earlier that can be shown directly.
		signInController.getUserCapabilities(getActivity(), new CapabilitiesListener() {
			@Override
			public void onError(int error, String data) {
				handleErrorCallback(error);
			}

			@Override
			public void onAccessibleFeaturesReceived(CapabilityAttributes capabilityAttributes) {
				// Null attributes are ignored, so the current tiles stay on screen.
				if (capabilityAttributes == null) {
					return;
				}
				refreshData(capabilityAttributes);
			}

			@Override
			public void showCachedAccessibleFeatures(Set<String> accessibleFeatures) {
				setAllowedAppsListForUser(accessibleFeatures);
				Preferences preferences = NfcAppApplication.getPreferences();
				if (preferences != null && !preferences.getAppInternalVersionPreference()) {
					// The phone number is shown only when the preferences exist and the
					// internal-version flag is false.
					phoneNoTextView.setVisibility(View.VISIBLE);
				}
				subAppsDataAdapter.notifyDataSetChanged();
			}
		});
	}

	private void handleErrorCallback(int error) {
		// Returns when detached, since getString and Toast need an attached context.
		if (getActivity() == null)
			return;
		// No-internet only shows a toast. Any other error shows a toast when no cached roles
		// exist, and may also open the token-expired screen.
		if (error == ErrorState.No_INTERNET_CONNECTION_ERROR.getValue()) {
			Toast.makeText(getActivity(),
					getString(R.string.no_network_msg), Toast.LENGTH_SHORT)
					.show();
		} else if (getActivity() != null) {
			Set<String> cachedAccessibleFeatures = NfcAppApplication.getPreferences().getUserRoles();
			if (cachedAccessibleFeatures == null || cachedAccessibleFeatures.isEmpty()) {
				Toast.makeText(
						NfcAppApplication.getAppContext(),
						getString(R.string.get_capability_error_msg),
						Toast.LENGTH_SHORT).show();
			}
			if (ErrorController.checkIfTokenExpired(error)) {
				// Token Expired case
				getMainActivity().getNavigationHelper()
						.showErrorScreenForTokenExpired();
			}
		}
	}

	// Saves the capabilities data, checks its accessible values and then
	// updates the UI.
	private void refreshData(CapabilityAttributes capabilityAttributes) {


		if (getMainActivity() == null) {
			return;
		}
		// Save capabilities data
		Preferences preferences = getMainActivity().getPreferences();
		if (preferences == null) {
			return;
		}

		SignInController signInController = new SignInController();
		// Roles derived from the attributes are stored and then read back, so the grid shows what
		// preferences return rather than the derived set itself.
		Set<String> accessibleFeatures = signInController.saveUserRoles(capabilityAttributes);
		preferences.setUserRoles(accessibleFeatures);
		Set<String> cachedAccessibleFeatures = preferences.getUserRoles();

		// An empty or null role set hides the grid and shows the empty-roles text instead.
		if (cachedAccessibleFeatures != null && !cachedAccessibleFeatures.isEmpty()) {
			emptyRolesText.setVisibility(View.GONE);
			subAppsGrid.setVisibility(View.VISIBLE);
			setAllowedAppsListForUser(cachedAccessibleFeatures);
			subAppsDataAdapter.notifyDataSetChanged();
		}
		else{
			subAppsGrid.setVisibility(View.GONE);
			emptyRolesText.setVisibility(View.VISIBLE);
		}

		if (preferences != null
				&& !preferences.getAppInternalVersionPreference()) {
			phoneNoTextView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// Only the first grant result is checked; a denial turns off SD-card logging.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ALog.setIsSDCardLoggingEnabled(false);
			}
		}
	}

	private void makeCall() {
		// Builds a tel: URI from the phone_no string. ACTION_CALL places the call directly, and
		// Android requires the CALL_PHONE permission for it.
		String phoneNo = "tel:" + getResources().getString(R.string.phone_no);
		Uri uri = Uri.parse(phoneNo);
		Intent callIntent = new Intent(
				android.content.Intent.ACTION_CALL, uri);
		startActivity(callIntent);
	}
}

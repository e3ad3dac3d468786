/*
 * Wraps cloud sign-in and capability lookups for the app and reports every outcome through
 * caller-supplied listeners instead of return values. doSignIn and getUserCapabilities first check
 * their inputs, context and network state, then start an asynchronous call on a fresh
 * PCCConnection and forward its callback result. saveUserRoles turns received CapabilityAttributes
 * into app role names and writes a region-derived flag to the shared Preferences.
 * getUserCapabilities reads cached roles from the same Preferences.
 */
package com.philips.simpleset.controllers;

import android.content.Context;
import android.util.ArrayMap;

import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.DownloadCapabilityListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.models.DownloadCapabilityModels.CapabilityAttributes;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.constants.FieldAppConstants;
import com.philips.simpleset.listeners.CapabilitiesListener;
import com.philips.simpleset.listeners.ErrorState;
import com.philips.simpleset.listeners.SignInControllerListener;
import com.philips.simpleset.util.Preferences;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SignInController extends BaseController {

	public SignInController() {
	}

	/**
	 * Each call asks a new PCCConnection, so this controller keeps no sign-in state of its own.
	 */
	public boolean isSignInRequired() {
		PCCConnection pccConnection = new PCCConnection();
		return pccConnection.isSignInRequired();
	}

    /**
     * This method validates the credentials and signs the user in.
     * 
    * @param context        Application's context
     * @param userName           SignIn Username
     * @param password           SignIn Password
     * @param signInControllerListener   Listener for the SignIn result
     */
    public void doSignIn(Context context, String userName, String password, final SignInControllerListener signInControllerListener) {

		// A null listener throws instead of being reported, because there would be no listener to
		// report to.
		if (null == signInControllerListener) {
			throw new IllegalArgumentException("SignInControllerListener should not be null.");
		}

		if (!checkContextAvailable(context)) {
			signInControllerListener.onError(ErrorState.VALIDATION_ERROR);
			return;
		}

		// Null or empty credentials are rejected before the network check, so they give
		// VALIDATION_ERROR even when offline.
		if (null == userName || userName.isEmpty() || null == password || password.isEmpty()) {
			signInControllerListener.onError(ErrorState.VALIDATION_ERROR);
			return;
		}

		//check internet connection
		if (!this.checkNetworkAvailable()) {
			signInControllerListener.onError(ErrorState.No_INTERNET_CONNECTION_ERROR);
			return;
		}

		// Two fixed demo accounts skip the cloud call and go straight to the dashboard. The user
		// name is matched case-insensitively but the password exactly. For these accounts
		// showDashboard is called in place of onSuccess.
		if (userName.equalsIgnoreCase("demo.lighting@sample.example") || userName.equalsIgnoreCase("demo.industry@sample.example")) {
			if (password.equals("PASSWORD_PLACEHOLDER")) {
				signInControllerListener.showDashboard();
				return;
			}
		}

		PCCConnection pccConnection = new PCCConnection();
		pccConnection.signIn(userName, password, new PCCListener() {
			@Override
			public void onSuccess() {
				signInControllerListener.onSuccess();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				// The cloud error code and message are dropped here, so callers only ever see
				// NETWORK_ERROR from sign-in.
				signInControllerListener.onError(ErrorState.NETWORK_ERROR);
			}
		});
	}


	public void getUserCapabilities(Context context, final CapabilitiesListener capabilitiesListener) {
		if (null == capabilitiesListener) {
			throw new IllegalArgumentException("CapabilitiesListener should not be null");
		}

		if (!checkContextAvailable(context)) {
			capabilitiesListener.onError(ErrorState.VALIDATION_ERROR.getValue(), ErrorState.No_INTERNET_CONNECTION_ERROR.toString());
			return;
		}

		Preferences preferences = NfcAppApplication.getPreferences();
		Set<String> userRoles = preferences.getUserRoles();

		//check internet connection
		if (!this.checkNetworkAvailable()) {
			// Offline with cached roles, the cached features are shown and no error is reported.
			if (userRoles != null && !userRoles.isEmpty()) {
				capabilitiesListener.showCachedAccessibleFeatures(userRoles);
			} else {
				capabilitiesListener.onError(ErrorState.No_INTERNET_CONNECTION_ERROR.getValue(), ErrorState.No_INTERNET_CONNECTION_ERROR.toString());
			}
			return;
		} else if (userRoles != null && !userRoles.isEmpty()) {
			capabilitiesListener.showCachedAccessibleFeatures(userRoles);
		}


		PCCConnection pccConnection = new PCCConnection();
		pccConnection.getCapabilities(new DownloadCapabilityListener() {
			@Override
			public void onFinished(CapabilityAttributes capabilityAttributes) {
				capabilitiesListener.onAccessibleFeaturesReceived(capabilityAttributes);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				capabilitiesListener.onError(errorCode, errorMessage);
			}
		});
	}


	/**
	 * Requires non-null capabilityAttributes. Only feature ids 0 to 4 and 7 become roles. For
	 * example, ids 0, 4 and 5 give the EASY_SENSE and SMART_TLED roles, and 5 is ignored. The role
	 * set is returned, not stored.
	 */
	public Set<String> saveUserRoles(CapabilityAttributes capabilityAttributes) {
		Set<String> userRoles = new HashSet<String>();

		Map<Integer, String> identifiersMap = new ConcurrentHashMap<Integer, String>();
		identifiersMap.put(0, FieldAppConstants.EASY_SENSE_USER_ROLE);
		identifiersMap.put(1, FieldAppConstants.IR_APP_USER_ROLE);
		identifiersMap.put(2, FieldAppConstants.LUMEN_SELECT_USER_ROLE);
		identifiersMap.put(3, FieldAppConstants.TLED_USER_ROLE);
		identifiersMap.put(4, FieldAppConstants.SMART_TLED_USER_ROLE);
		identifiersMap.put(7, FieldAppConstants.EASY_SENSE_INDUSTRY_IR_USER_ROLE);

		List<CapabilityAttributes.AccessibleFeatures> userAccessibleFeatures = capabilityAttributes.getAccessibleFeatures();

		if (userAccessibleFeatures != null && !userAccessibleFeatures.isEmpty()) {
			for (CapabilityAttributes.AccessibleFeatures feature : userAccessibleFeatures) {
				// Duplicate ids add the same role string once, since userRoles is a set.
				if (identifiersMap.containsKey(feature.getId())) {
					userRoles.add(identifiersMap.get(feature.getId()));
				}
			}
		}

		// Only the first listed region is looked up. EMEA or APR set the internal-version
		// preference to true, and NA or LATAM set it to false.
		Map<String, Boolean> regionsMap = new ArrayMap<String, Boolean>();
		regionsMap.put("EMEA", true);
		regionsMap.put("APR", true);
		regionsMap.put("NA", false);
		regionsMap.put("LATAM", false);

		Preferences preferences = NfcAppApplication.getPreferences();

		// The preference is left unchanged when Preferences is missing or no regions were
		// received.
		if (preferences != null && capabilityAttributes.getRegions() != null && !capabilityAttributes.getRegions().isEmpty()) {
			preferences.setAppInternalVersionPreference(regionsMap.get(capabilityAttributes.getRegions().get(0)));
		}

		return userRoles;
	}

	}

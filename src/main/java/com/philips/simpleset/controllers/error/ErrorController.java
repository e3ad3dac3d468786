/*
 * Keeps sync error state as shared static fields: a set of byte error codes plus flags for
 * download and upload expiry and whether that error was shown. The choose methods derive a code
 * from stored records and expiry dates, and callers put codes into the set returned by
 * getCachedErrors. getErrorMessages turns the set into localized messages, and
 * setErrorNotification shows or hides an error button on the UI thread depending on whether the
 * set is empty. showError sends a 401 status to the token-expired screen and any other status to
 * the navigation helper's error refresh.
 */
package com.philips.simpleset.controllers.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.adapters.error.ErrorMap;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.driverluminaire.TledConfigurationStorageHelper;
import com.philips.simpleset.storage.luminaire.luminaireassociation.LuminaireAssociationStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.PreviousActivityType;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ErrorController {

	
	/**
	 * INVALID_CODE means no error applies; it, NO_DOWNLOAD and SYNC_FAILED all map to the generic
	 * sync message.
	 */
	public static final byte INVALID_CODE = 0;
	public static final byte NO_DOWNLOAD = 1;
	public static final byte SYNC_FAILED = 2;
	public static final byte DATA_EXPIRED = 3;
	public static final byte NO_INTERNET = 4;

	private static final int TOKEN_EXPIRED_ERROR_CODE = 401;

	/**
	 * A set keeps each code only once, so a repeated failure adds no second message. Iteration
	 * order isn't fixed.
	 */
	private static final Set<Byte> cachedErrors = new HashSet<>();

	private static boolean downloadOrUploadShown = false;
	private static boolean uploadExpired = false;
	private static boolean downloadExpired = false;

	/**
	 * Only updateErrorUI takes this lock; other access to the set is unguarded.
	 */
	private static final Lock errorUpdateLock = new ReentrantLock();

	private ErrorController() {
	}


	//Begin error related methods
	private static boolean hasDataDownloadedBefore(SubAppType subAppType, Context context) {
		boolean isRecordFound = false;
		// Only TLED and LUMENSELECT look for stored records. Every other sub-app counts as
		// downloaded, so it never gets NO_DOWNLOAD.
		switch (subAppType) {
			case TLED:
				if(TledConfigurationStorageHelper.isTLEDRecordExists(new DataStorage(context, FieldStrings.TledConfiguration.getParameters()))) {
					isRecordFound = true;
				}
				break;
			case LUMENSELECT:
				if(LuminaireAssociationStorageHelper.isLumenAssociationRecordExists(new DataStorage(context, FieldStrings.LuminaireAssociation.getParameters()))) {
					isRecordFound = true;
				}
				break;
			default:
				isRecordFound = true;
				break;
		}
		return isRecordFound;
	}


	public static byte chooseDownloadErrorType(SubAppType subAppType, Context context) {
		byte errorValue = INVALID_CODE;

		// These three sub-apps return INVALID_CODE before any storage or date check.
		if(subAppType == SubAppType.EASYSENSE || subAppType == SubAppType.IRAPP || subAppType == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
			return errorValue;
		}

		if(!hasDataDownloadedBefore(subAppType, context)){
			return NO_DOWNLOAD;
		}

		// Expiry is checked for the application's current sub-app type, not the subAppType
		// argument.
		if(IsoDateTimeHelper.hasDownloadDateExpired(NfcAppApplication.getCurrentSubAppType(), NfcAppApplication.getPreferences())) {
			return DATA_EXPIRED;
		} else {
			return SYNC_FAILED;
		}
	}

	public static byte chooseUploadErrorType() {
		byte uploadErrorValue;

		if(IsoDateTimeHelper.hasUploadDateExpired()){
			uploadErrorValue = DATA_EXPIRED;
		}
		else {
			uploadErrorValue = SYNC_FAILED;
		}

		return uploadErrorValue;
	}

	public static List<ErrorMap> getErrorMessages(Context context) {
		// Example: the set {NO_INTERNET, DATA_EXPIRED} yields two entries holding the no-internet
		// and expired-data strings; an empty set yields an empty list.
		List<ErrorMap> errorList = new ArrayList<>(cachedErrors.size());
		for (Byte errorCode: cachedErrors) {
			ErrorMap error = new ErrorMap();
			error.setMessage(context.getString(mapToErrorMessage(errorCode)));
			error.setType(errorCode);
			errorList.add(error);
		}
		return errorList;
	}

	private static int mapToErrorMessage(byte error) {
		int message;
		switch (error) {
			case NO_INTERNET:
				message = R.string.error_screen_title_no_internet_connection;
				break;
			case DATA_EXPIRED:
				message = R.string.expired_data_message;
				break;
			default:
				message = R.string.sync_error_subtitle;
		}
		return message;
	}
	//End error related methods



	public static void setErrorNotification(final Activity activity, final PhilipsButton errorButton, final NavigationHelperCallBack navigationCallBack) {
		// With a null activity nothing runs, and the button keeps its current state.
		if(activity!=null)
		activity.runOnUiThread(new Runnable() {
			public void run() {
				updateErrorUI(errorButton, navigationCallBack, activity);
			}
		});
	}

	private static void updateErrorUI(PhilipsButton errorButton, final NavigationHelperCallBack navigationCallBack, Activity activity) {
		if (errorButton == null) {
			return;
		}
		errorUpdateLock.lock();
		try {
			if (cachedErrors.isEmpty()) {
				errorButton.setVisibility(View.GONE);
			} else {
				errorButton.setVisibility(View.VISIBLE);
				// Each visible update installs a new listener, replacing the one before.
				errorButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						navigationCallBack.showErrorDetailsFragment();
					}
				});
			}
		} finally {
			errorUpdateLock.unlock();
		}
	}

	public static boolean isDownloadOrUploadShown() {
		return downloadOrUploadShown;
	}

	public static void setDownloadOrUploadShown(boolean alreadyShown) {
		downloadOrUploadShown = alreadyShown;
	}

	public static boolean isUploadExpired() {
		return uploadExpired;
	}

	public static void setUploadExpired(boolean hasUploadExpired) {
		uploadExpired = hasUploadExpired;
	}

	public static boolean isDownloadExpired() {
		return downloadExpired;
	}

	public static void setDownloadExpired(boolean hasDownloadExpired) {
		downloadExpired = hasDownloadExpired;
	}

	/**
	 * Returns the live set itself, so caller changes appear at the next setErrorNotification.
	 */
	public static Set<Byte> getCachedErrors() {
		return cachedErrors;
	}

	public static void showError(NavigationHelper navigationHelper, int statusCode, boolean isUploadError) {
		if(navigationHelper == null) {
			return;
		}

		// A 401 goes to the token-expired screen and skips both the upload-error check and the UI
		// refresh.
		boolean tokenExpired = checkIfTokenExpired((statusCode));
		if(tokenExpired) {
			navigationHelper.showErrorScreenForTokenExpired();
		} else {
			if(isUploadError) {
				navigationHelper.checkUploadError();
			}
			navigationHelper.updateErrorOnUI();
		}
	}

	public static void showErrorScreenForTokenExpired(Activity activity) {
		/*Dismiss the progress indefinite dialog*/
		IndefiniteProgressDialog.close(activity,true);
		Intent errorIntent = new Intent(activity,ErrorActivity.class);
		errorIntent.putExtra("error_screen_title",activity.getString(R.string.token_expired_error));
		errorIntent.putExtra("error_screen_subtitle",activity.getString(R.string.error_screen_token_expired_message));
		errorIntent.putExtra("restart_previous_activity",PreviousActivityType.TOKEN_EXPIRED);
		activity.startActivity(errorIntent);
		// Finishing the current activity takes it off the back stack, so going back from the error
		// screen does not return to it.
		activity.finish();
	}

	/**
	 * Only exactly 401 counts; every other status is an ordinary error.
	 */
	public static boolean checkIfTokenExpired(int statusCode) {
		return statusCode == TOKEN_EXPIRED_ERROR_CODE;
	}
}

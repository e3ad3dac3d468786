/*
 * Downloads fixture types and then device association records from the PCC cloud connection into
 * local tables. execute() must create the storage helpers and tables first, because the download
 * callbacks write through those helpers. The device download starts only once the fixture-type
 * callback reports returnCompleted. Association records arrive one at a time: the database is
 * opened on demand and committed on finish or error. Any failure closes the progress dialog with
 * an error, updates the UI, or shows the token-expired screen. A finished device download saves a
 * per-sub-app timestamp.
 */
package com.philips.simpleset.controllers.sync;

import android.app.Activity;
import android.content.Context;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.DownloadDevicesListener;
import com.philips.philipscomponentcloud.listeners.DownloadFixtureTypesListener;
import com.philips.philipscomponentcloud.models.FixtureTypes;
import com.philips.philipscomponentcloud.models.LuminaireAssociationParserData;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.luminaire.luminaireassociation.LuminaireAssociationStorageHelper;
import com.philips.simpleset.storage.luminaire.luminairetype.LuminaireTypeStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.SubAppType;

import java.util.List;
import java.util.Map;

/**
 * This controller is responsible for downloading fixture type and device
 * data from the PCC into the local database.
 * 
 */
public class LumenSelectDownloadController {

	private final Preferences preferences;
	private final Activity activity;
	private LuminaireTypeStorageHelper luminaireTypeStorageHelper;
	private LuminaireAssociationStorageHelper luminaireAssociationStorageHelper;
	private final PCCConnection pccConnection;
	private final NavigationHelper helper;
	private static final String TAG = "DownloadController";
	/**
	 * Tracks whether the association database is open. It starts true, the first successful insert
	 * sets it to false, and it decides whether finish or error must commit and close.
	 */
	private boolean associationDbClosed = true;

	/**
	 * Constructor of the LumenSelectDownloadController
	 */
	LumenSelectDownloadController(final Activity activity,
								  final Preferences preferences, final NavigationHelper helper) {
		this.activity = activity;
		this.preferences = preferences;
		pccConnection = new PCCConnection();
		this.helper = helper;
	}
	
	private void downloadFixtureTypeData() {
		ALog.d(TAG, "Start FixtureType data download");
		pccConnection.getFixtureTypes(new DownloadFixtureTypesListener() {
			@Override
			public void onFinished(List<FixtureTypes> fixtureTypes, boolean returnCompleted) {
				try {
					luminaireTypeStorageHelper.insertRecordsForPcc(fixtureTypes);
				} catch (ValidationException | DataStorageException e) {
					ALog.e(TAG, "FixtureType download Exception" + e);
					showSyncErrorToUser();
				}
				ALog.d(TAG, "FixtureType data download completed");
				if(returnCompleted) {
					downloadDeviceData();
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				ALog.e(TAG, errorMessage + errorCode);
				// An expired token gets its own screen; every other error code uses the generic
				// sync error.
				if(ErrorController.checkIfTokenExpired(errorCode)){
					helper.showErrorScreenForTokenExpired();
				}else {
					showSyncErrorToUser();
				}
			}
		});
	}
	
	private void downloadDeviceData() {
		ALog.d(TAG, "Start device data download");
		pccConnection.getDevices(new DownloadDevicesListener() {
			@Override
			public void onFinished() {
					// Commits only if at least one record was inserted; otherwise the database was
					// never marked open.
					if(!associationDbClosed) {
						luminaireAssociationStorageHelper.closeDatabaseWithCommit();
					}
					IndefiniteProgressDialog.close(activity, false);
					ALog.d(TAG, "Devices data download completed!");
					saveLastDownloadTime();
				}

			@Override
			public void onRecordReceived(LuminaireAssociationParserData luminaireAssociationParserData) {
				// The database is opened lazily, on the first record received while the flag still
				// says closed.
				if(associationDbClosed) {
					luminaireAssociationStorageHelper.openDatabase();
				}
			try {
				luminaireAssociationStorageHelper.insertRecordsForPcc(luminaireAssociationParserData);
				// The flag is set only after a successful insert, so a failing first insert leaves
				// it marked as closed.
				associationDbClosed = false;
			}  catch (DataStorageException e) {
					ALog.e(TAG, "Links download Exception" + e);
					showSyncErrorToUser();
				} catch (ValidationException e) {
					ALog.e(TAG, "Links download Exception" + e);
					showSyncErrorToUser();
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				ALog.e(TAG, errorMessage + errorCode);
				// Records already inserted are committed before the error is reported.
				if(!associationDbClosed) {
					luminaireAssociationStorageHelper.closeDatabaseWithCommit();
				}
				if(ErrorController.checkIfTokenExpired(errorCode)){
					helper.showErrorScreenForTokenExpired();
				}else {
					showSyncErrorToUser();
				}
			}

		});
	}
	
	/**
	 * Closes the progress dialog with true, unlike the successful finish, which passes false.
	 */
	private void showSyncErrorToUser() {
		helper.checkDownloadError();
		IndefiniteProgressDialog.close(activity, true);
		helper.updateErrorOnUI();
	}

	/**
	 * Creates both helpers over the application context, so they exist before any download
	 * callback uses them.
	 */
	private void createTables() {
		Context context = NfcAppApplication.getAppContext();
		luminaireTypeStorageHelper = new LuminaireTypeStorageHelper(
				new DataStorage(context, FieldStrings.LuminaireType
						.getParameters()));
		luminaireAssociationStorageHelper = new LuminaireAssociationStorageHelper(
				new DataStorage(context, FieldStrings.LuminaireAssociation
						.getParameters()));
		luminaireTypeStorageHelper.createTableForLuminaireType();
		luminaireAssociationStorageHelper.createTableForLuminaireAssociation();
	}

	/**
	 * Method to download data
	 */
	public void execute() {
		createTables();
		syncCloudPCC();
	}
	
	private void syncCloudPCC() {
		downloadFixtureTypeData();
	}
	
	private void saveLastDownloadTime() {
		Map<String, Long> timestamps = preferences.getAppDataDownloadTimestamps();
		SubAppType current = NfcAppApplication.getCurrentSubAppType();
		// The map is keyed by the string resource of the current sub-app. When there is no current
		// sub-app, the map is saved back unchanged.
		if(current != null) {
			timestamps.put(activity.getString(current.getValue()), System.currentTimeMillis());
		}
		preferences.setAppDataDownloadTimestamps(timestamps);
	}
}

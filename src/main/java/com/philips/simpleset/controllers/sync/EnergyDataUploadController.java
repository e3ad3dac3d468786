/*
 * Stores energy-report readings from a device as pending upload rows, then pushes each pending row
 * to the PCC cloud connection. Each upload runs as a chain of asynchronous callbacks. It first
 * looks up the device id by unique id. If that finds nothing, it looks up the device type id by
 * 12NC, creates the device, and only then uploads. A row is deleted only after its upload
 * succeeds, so failed rows stay pending for a later execute(). The callbacks share the
 * easySenseIdDevices and deviceTypeId fields: startUpload and getDeviceData read whatever value
 * was last written there.
 */
package com.philips.simpleset.controllers.sync;

import android.app.Activity;
import android.nfc.NfcAdapter;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.CreateDeviceListener;
import com.philips.philipscomponentcloud.listeners.DeviceListener;
import com.philips.philipscomponentcloud.listeners.DeviceTypesListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataAttributes;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRelationships;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRequest;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.models.DeviceDataModels.DeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.models.DeviceTypesDataModels.GetDeviceTypeResponse;
import com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsAttributes;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.EnergyConsumption;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.upload.uploadobjects.Upload;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadEnergyReporting;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.upload.EnergyReportDataUploadStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.ExceptionLogger;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.Preferences;

import java.util.List;

/**
 * This controller is responsible for storing energy reporting data of a
 * device and uploading it to the cloud.
 */
public class EnergyDataUploadController {

	private static final String TAG = "EnergyDataUploadController";

	/**
	 * A single instance is reused for every store call; storeEnergyData overwrites its fields each
	 * time before adding it as a pending row.
	 */
	private final UploadEnergyReporting uploadEnergyReporting;
	private final Preferences preferences;
	private final NavigationHelper helper;
	private final transient Activity activity;
	private final PCCConnection pccConnection;
	private final EnergyReportDataUploadStorageHelper energyReportDataUploadStorageHelper;
	/**
	 * Holds the cloud device id from the last lookup or create callback, and is set back to null
	 * on those errors; startUpload sends the current value.
	 */
	private String easySenseIdDevices;
	/**
	 * Holds the first device type id returned for a 12NC; getDeviceData puts it into the
	 * create-device request, and a type-lookup error resets it to null.
	 */
	private String deviceTypeId;

	/**
	 * Constructor of the EnergyDataUploadController
	 */
	public EnergyDataUploadController(Activity activity, Preferences preferences,
									  NavigationHelper helper) {
		this.preferences = preferences;
		this.helper = helper;
		this.activity = activity;
		pccConnection = new PCCConnection();
		uploadEnergyReporting = new UploadEnergyReporting();

		// Uses two storages, built from the UploadData and UploadEnergyReportingData parameter
		// sets, so that pending energy rows can be added, listed and deleted.
		energyReportDataUploadStorageHelper = new EnergyReportDataUploadStorageHelper(
				new DataStorage(activity, FieldStrings.UploadData
						.getParameters()), new DataStorage(
				activity, FieldStrings.UploadEnergyReportingData
				.getParameters()));
	}

	/**
	 * Handle uploading and storing of energy data
	 *
	 * @param device  has device information
	 * @param profile has profile information
	 */
	public void storeAndUploadEnergyData(Device device, Profile profile) {
		// The store step must come first, because the fetch that follows lists every pending row,
		// including the one just added and any left over from earlier failed uploads.
		try {
			storeEnergyData(device, profile);
			// If storing throws, this line is never reached, so nothing is uploaded in that pass.
			List<Upload> uploads = getNextUploadItemsFromDatabase();
			if (uploads != null && !uploads.isEmpty()) {
				for(int i=0; i<uploads.size(); i++) {
					// Each call only starts an asynchronous chain, so the loop finishes before any
					// upload completes and several chains can run at the same time.
					uploadEnergyReportData((UploadEnergyReporting) uploads.get(i));
				}
			}
		} catch (DataStorageException e) {
			ALog.i("PCC", "DataStorageException or ValidationException"
					+ e);
		} catch (ValidationException e) {
			ALog.i("PCC", "DataStorageException or ValidationException"
					+ e);
		}
	}

	/**
	 * Fills the shared uploadEnergyReporting from the preferences, the app version, the device
	 * properties and the profile's EnergyConsumption, then saves it as a pending row.
	 */
	private void storeEnergyData(Device device, Profile profile)
			throws DataStorageException,
			ValidationException {
		uploadEnergyReporting.setToolId(10);
		uploadEnergyReporting.setUserId("DEPRECATED");
		uploadEnergyReporting.setUuid(preferences.getLoggedInUuid());
		uploadEnergyReporting.setLocation(profile.getLocation());

		String versionNames = NfcAppApplication.getAppVersion();
		// Keeps the text before the first space, and splits that text on dots. For example, "3.4.2
		// abc" becomes "3.4.2", giving major 3, minor 4 and patch 2, while the RC value stays 0.
		versionNames = versionNames.substring(0,
				versionNames.indexOf(" "));
		String[] token = versionNames.split("\\.");
		uploadEnergyReporting.setAppMajorVersion(Integer
				.parseInt(token[0]));
		uploadEnergyReporting.setAppMinorVersion(Integer
				.parseInt(token[1]));
		// Patch and RC are reset to 0 first, so a two-part version such as "3.4" does not keep the
		// numbers from an earlier call on the reused object.
		uploadEnergyReporting.setAppPatchVersion(0);
		uploadEnergyReporting.setAppRcVersion(0);
		if (token.length >= 3)
			uploadEnergyReporting.setAppPatchVersion(Integer
					.parseInt(token[2]));
		if (token.length >= 4)
			uploadEnergyReporting.setAppRcVersion(Integer
					.parseInt(token[3].trim()));

		uploadEnergyReporting.setUniqueId(profile.getUniqueId());
		// When device is null, the firmware, revision and 12NC fields are left untouched on the
		// reused object.
		if (device != null) {
			DeviceProperties devProp = device.getProperties();
			uploadEnergyReporting.setFirmwareMajorVersion(devProp
					.getFirmwareVersionMajor());
			uploadEnergyReporting.setFirmwareMinorVersion(devProp
					.getFirmwareVersionMinor());
			uploadEnergyReporting.setSvnRevision(devProp.getFirmwareRevision());

		}
		if (device != null) {
			DeviceProperties devProp = device.getProperties();
			uploadEnergyReporting.setProduct12Nc(devProp.getProduct12NC());

		}

			//For SS lamp
			SimpleSensorProfile ssProfile = (SimpleSensorProfile) profile;
			// The readout time, counters and diagnostics all come from the EnergyConsumption of
			// the profile cast to SimpleSensorProfile.
			EnergyConsumption ec = ssProfile.getEnergyConsumption();
		DeviceProperties devices = null;
		if (device != null) {
			devices = device.getProperties();
		}
		if (devices != null) {
			uploadEnergyReporting.setProduct12Nc(devices.getProduct12NC());
		}
			uploadEnergyReporting.setLocation(profile.getLocation());
			uploadEnergyReporting.setReadoutdateTime(IsoDateTimeHelper.convertCalendarToCppString(ec.getReadoutDateTime()));
			uploadEnergyReporting.setEnergyTotalCounter(ec.getEnergyTotalCounter());
			uploadEnergyReporting.setEnergyResettableCounter(ec.getEnergyResettableCounter());
			uploadEnergyReporting.setActualPowerConsumption(ec.getActualPowerConsumption());
			uploadEnergyReporting.setDiagnosticsStartCounter(ec.getDiagnosticsStartCounter());
			uploadEnergyReporting.setDiagnosticsSystemOn(ec.getDiagnosticsSystemOn());
			uploadEnergyReporting.setDiagnosticsLampOn(ec.getDiagnosticsLampOn());
			uploadEnergyReporting.setLuminaire12Nc("notSupported");
			uploadEnergyReporting.setToolId(10);



		// Both exceptions are logged and then rethrown, so storeAndUploadEnergyData's catch ends
		// the whole store-and-upload pass.
		try {
			energyReportDataUploadStorageHelper
					.addPendingUpload(uploadEnergyReporting);
		} catch (DataStorageException ex) {
			ExceptionLogger.printLogException(
					"Adding a pending programming data to the database failed",
					getClass().toString(), "add", ex);
			throw ex;
		} catch (ValidationException ex) {
			ExceptionLogger.printLogException(
					"Adding a pending programming data to the database failed",
					getClass().toString(), "add", ex);
			throw ex;
		}
	}

	/**
	 * Returns the pending rows, or null when there are none. Callers therefore check for both null
	 * and an empty list.
	 */
	private List<Upload> getNextUploadItemsFromDatabase()
			throws DataStorageException {
		List<Upload> uploads = null;
		try {
			if (uploadEnergyReporting != null) {
				uploads = energyReportDataUploadStorageHelper
						.getPendingUploads();
			}
		} catch (DataStorageException ex) {
			ExceptionLogger.printLogException(
					"Getting the pending programming data from the database failed",
					getClass().toString(), "Exception", ex);
			throw ex;
		}
		// An empty list becomes null, so "nothing pending" has a single form.
		if (uploads != null && uploads.isEmpty()) {
			uploads = null;
		}
		return uploads;
	}

	/**
	 * Builds the payload first, then starts the id lookup that eventually leads to startUpload for
	 * this row.
	 */
	private void uploadEnergyReportData(UploadEnergyReporting nextUpload) {
		EnergyReportsAttributes energyReportData = createEnergyReportDataObject(nextUpload);
		setDeviceId(nextUpload, energyReportData);
	}

	private synchronized EnergyReportsAttributes createEnergyReportDataObject(UploadEnergyReporting nextUpload) {
		EnergyReportsAttributes energyReportData=new EnergyReportsAttributes();
		energyReportData.setEnergyResettableCounter(nextUpload.getEnergyResettableCounter());
		energyReportData.setReadoutDateTime(nextUpload.getReadoutdateTime());
		// The total counter is narrowed to int by the cast before it is sent.
		energyReportData.setEnergyTotalCounter((int) nextUpload.getEnergyTotalCounter());
		energyReportData.setDiagnosticsSystemOn(nextUpload.getDiagnosticsSystemOn());
		energyReportData.setActualPowerConsumption(nextUpload.getActualPowerConsumption());
		energyReportData.setDiagnosticsLampOn(nextUpload.getDiagnosticsLampOn());
		energyReportData.setDiagnosticsStartCounter(nextUpload.getDiagnosticsStartCounter());
		return energyReportData;
	}

	/**
	 * Method to upload data
	 */
	public void execute() {
		//Check for null NfcAdapter. Don't do anything if it is the case
		if (isNfcAdapterNull())
			return;

		// When no NFC adapter is present, this point is never reached, so pending rows stay in the
		// database untouched.
		try {
			List<Upload> uploads = getNextUploadItemsFromDatabase();
			if (uploads != null && !uploads.isEmpty()) {
				for(int i=0; i<uploads.size(); i++) {
					uploadEnergyReportData((UploadEnergyReporting) uploads.get(i));
				}
			} else {
				ALog.d(TAG, "No Uploads are pending");
			}
		} catch (DataStorageException ex) {
			ALog.e(TAG, "DataStorageException " + ex);
		}
	}

	private boolean isNfcAdapterNull() {
		//Check for null NfcAdapter. Don't do anything if it is the case
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		return adapter == null ;
	}

	/**
	 * Runs only after setDeviceTypeId has stored a type id, because getDeviceData reads
	 * deviceTypeId to build the request.
	 */
	private void createDeviceId(final UploadEnergyReporting nextUpload, final EnergyReportsAttributes energyReportData) {
		CreateDeviceDataRequest deviceDataRequest;
		deviceDataRequest = getDeviceData(nextUpload);
		pccConnection.createNewDevice(deviceDataRequest, new CreateDeviceListener() {
			@Override
			public void onFinished(CreateDeviceRequestHandlerResponse createDeviceDataResponse) {

				// A response with no data is treated as an already registered device, so its id is
				// looked up again rather than failing.
				if(createDeviceDataResponse.getData()!=null) {
					// A response with data carries the new id, and the upload can start straight
					// away.
					easySenseIdDevices = createDeviceDataResponse.getData().getId();
					ALog.d(TAG, "Easy Sense device created successfully:" + easySenseIdDevices);
					startUpload(nextUpload, energyReportData);
				}else{
					ALog.d(TAG, "Easy Sense device is already registered:");
					// Goes back to the id lookup, which then finds the existing device and
					// continues to startUpload.
					setDeviceId(nextUpload, energyReportData);
				}

			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				ALog.e("EnergyDataUploadControllerErrorOnEasySenseDeviceCreation", errorMessage+errorCode);
				easySenseIdDevices = null;
				ErrorController.showError(helper, errorCode, false);
			}
		});
	}

	/**
	 * Builds a request of type "Devices" with the firmware, SVN revision and unique id from the
	 * stored row, linked to a "DeviceTypes" relationship that holds the current deviceTypeId.
	 */
	private CreateDeviceDataRequest getDeviceData(UploadEnergyReporting nextUpload) {
		CreateDeviceDataRequest deviceDataRequest=new CreateDeviceDataRequest();
		CreateDeviceDataRequest.Data  deviceData=new CreateDeviceDataRequest.Data();
		deviceData.setType("Devices");
		CreateDeviceDataAttributes attributes=new CreateDeviceDataAttributes();
		attributes.setFirmwareMajorVersion(nextUpload.getFirmwareMajorVersion());
		attributes.setFirmwareMinorVersion(nextUpload.getFirmwareMinorVersion());
		attributes.setSvnRevision(nextUpload.getSvnRevision());
		attributes.setUid(nextUpload.getUniqueId());
		deviceData.setAttributes(attributes);
		CreateDeviceDataRelationships deviceRelationships=new CreateDeviceDataRelationships();
		CreateDeviceDataRelationships.DeviceType deviceType=new CreateDeviceDataRelationships.DeviceType();
		CreateDeviceDataRelationships.DeviceType.Data relationshipData=new CreateDeviceDataRelationships.DeviceType.Data();
		relationshipData.setType("DeviceTypes");
		relationshipData.setID(deviceTypeId);
		deviceType.setData(relationshipData);
		deviceRelationships.setDeviceType(deviceType);
		deviceData.setRelationships(deviceRelationships);
		deviceDataRequest.setData(deviceData);
		return deviceDataRequest;
	}

	private void setDeviceTypeId(final UploadEnergyReporting nextUpload, final EnergyReportsAttributes energyReportData)
	{

		// The type is looked up by the row's 12NC, so a row stored while device was null carries
		// whatever 12NC the reused object last held.
		pccConnection.getDeviceTypeId(nextUpload.getProduct12Nc(), new DeviceTypesListener() {
			@Override
			public void onFinished(GetDeviceTypeResponse deviceTypeResponse) {
				// Only the first match is used. With an empty result the chain stops here: the row
				// is not uploaded and stays pending.
				if(!deviceTypeResponse.getData().isEmpty()) {
					deviceTypeId = deviceTypeResponse.getData().get(0).getId();
					ALog.d(TAG, "Easy Sense device type id received successfully:" + deviceTypeId);
					createDeviceId(nextUpload,energyReportData);
				}else{
					ALog.d(TAG, "Easy Sense device type is not recognized:");
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				ALog.e("EnergyDataUploadControllerErrorOnEasySenseDeviceTypeId", errorMessage+errorCode);
				deviceTypeId = null;
				ErrorController.showError(helper, errorCode, false);
			}
		});
	}

	/**
	 * Entry point of the per-row chain: a found id leads to upload, and no id leads to registering
	 * the device first.
	 */
	private void setDeviceId(final UploadEnergyReporting nextUpload, final EnergyReportsAttributes energyReportData) {

		pccConnection.getDeviceId(nextUpload.getUniqueId(), new DeviceListener() {
			@Override
			public void onFinished(DeviceRequestHandlerResponse deviceDataResponse) {
				if(!deviceDataResponse.getData().isEmpty()) {
					easySenseIdDevices = deviceDataResponse.getData().get(0).getId();
					ALog.d(TAG, "Easy Sense device id received successfully:" + easySenseIdDevices);
					startUpload(nextUpload, energyReportData);
				}else{
					ALog.d(TAG, "Easy Sense device is not registered:");
					// An empty result means the device is not registered yet, so registration
					// starts by resolving its type.
					setDeviceTypeId(nextUpload, energyReportData);
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				ALog.e("EnergyDataUploadControllerErrorOnEasySenseDeviceId", errorMessage+errorCode);
				easySenseIdDevices = null;
				// Any lookup error ends the chain for this row and leaves it pending. The final
				// false matches the other lookup errors, while the upload error passes true.
				ErrorController.showError(helper, errorCode, false);
			}
		});
	}

	private void startUpload(final UploadEnergyReporting nextUpload, EnergyReportsAttributes energyReportData) {
		// The energyReportData payload is sent under the device id held in the shared field at the
		// moment of this call.
		pccConnection.uploadEnergyData(energyReportData, easySenseIdDevices, new PCCListener() {
			@Override
			public void onSuccess() {
				ALog.d(TAG, "Upload completed");
				// Only a successful upload removes the row and updates the last-upload timestamp
				// in preferences.
				energyReportDataUploadStorageHelper.deletePendingUpload(nextUpload);
				preferences.setLastUploadTimestamp(System.currentTimeMillis());
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				ALog.e("EnergyDataUploadControllerErrorOnPendingUpload", errorMessage+errorCode);
				// On failure the row is kept, so a later execute() or store call tries it again.
				ErrorController.showError(helper, errorCode, true);
			}
		});
	}
}

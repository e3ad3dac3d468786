/*
 * Serves as the Android application object and as a process-wide store of static state that
 * screens read and write through static getters and setters. On creation it first stores the
 * application context. It then builds the shared preference stores, then the tracker. Last, it
 * asks an upload storage helper to create its three data tables, because each of these later steps
 * reads the stored context. The NFC configuration bytes are decrypted from the secure preferences
 * on first request and then cached. A separate check runs on a background thread to decide, from
 * network or device time, whether a sandbox build has passed its expiry date, and it reports the
 * result to a listener.
 */
package com.philips.simpleset;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.example.com.fieldsdk.communication.ir.irdata.FieldTaskLevelConfiguration;
import com.example.com.fieldsdk.communication.ir.irdata.Scene;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.util.ByteHelper;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.ir.switchmapper.Switch;
import com.philips.simpleset.storage.upload.UploadStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.tracking.Tracker;
import com.philips.simpleset.util.ConfigSettingCrypto;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SntpClient;
import com.philips.simpleset.util.SubAppType;
import com.rensabex.mobility.preference.LSPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NfcAppApplication extends Application {
	private static final String TAG = "NfcAppApplication";
	private static final boolean FLURRY_APP_ENABLED = false;
	// Preference contains common values.
	private static Preferences preferences;
	// Secure preferences holding the NFC key
	private static LSPreferences secPref;
	private static Device device;
	private static FieldTaskLevelConfiguration quickSettingData;
	private static Profile profileData;

	/**
	 * Starts as UNKNOWN until a screen sets the feature, while currentSubAppType below starts as
	 * null instead.
	 */
	private static Feature currentFeatureType = Feature.UNKNOWN;

	private static SubAppType currentSubAppType = null;
	private static Context context;
	private static Tracker tracker;
	private static Activity currentActivity = null;
	private static byte[] configSetting = null;
	private static SNSType snsType = null;
	private static Scene selectedScene = null;
	private static boolean isDwellTimeEnabled;
	private static boolean supportsDwellTime = false;
	private static boolean switchFlow = true;
	private static Switch selectedSwitch;
	private static ApplicationExpiredListener applicationExpiredListener;
	private static boolean daylightDependentOverrideSwitch = true;
	private static boolean manualFlowOfIR = true;
	/**
	 * Despite its constant-style name this field is mutable, and until setLastScannedSns runs it
	 * holds its own name as its value.
	 */
	private static String LAST_SCANNED_SNS_TYPE = "LAST_SCANNED_SNS_TYPE";
	/**
	 * Zone number defaults to 1 until setCurrentZoneNo is called.
	 */
	private static byte currentZoneNo = 1;

	/**
	 * Callback for checkIfExpired, invoked from the background thread started there rather than
	 * from the main thread, with true once the current date has reached the expiry date.
	 */
	public interface ApplicationExpiredListener {
		void isApplicationExpired(boolean isExpiredDate);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The context must be stored before the steps below, because initializePreferences,
		// initializeTracker and createTables all read the static context field.
		setContext(getApplicationContext());
		// Initialize preferences.
		initializePreferences();
		// Initialize the Tracker
		initializeTracker();

		//create Tables and store configuration
		createTables();
	}

	/**
	 * The helper is built only to call createDataStorage on the upload, programming and energy
	 * reporting tables, and the helper instance itself is not kept.
	 */
	private void createTables() {
		//create this just to trigger the createDataStorage Method
		new UploadStorageHelper(new DataStorage(context, FieldStrings.UploadData.getParameters()), new DataStorage(context, FieldStrings.UploadProgrammingDataTable.getParameters()), new DataStorage(context, FieldStrings.UploadEnergyReportingData.getParameters())).createDataStorage();
	}

	public static boolean isManualFlowOfIR() {
		return manualFlowOfIR;
	}

	public static void setManualFlowOfIR(
			final boolean manualFlowOfIR) {
		NfcAppApplication.manualFlowOfIR = manualFlowOfIR;
	}

	public static boolean isDaylightDependentOverrideSwitch() {
		return daylightDependentOverrideSwitch;
	}

	public static void setDaylightDependentOverrideSwitch(
			final boolean daylightDependentOverrideSwitch) {
		NfcAppApplication.daylightDependentOverrideSwitch = daylightDependentOverrideSwitch;
	}

	public static boolean isSwitchFlow() {
		return switchFlow;
	}

	public static void setSwitchFlow(final boolean flag) {
		NfcAppApplication.switchFlow = flag;
	}

	public static Switch getSelectedSwitch() {
		return selectedSwitch;
	}

	public static void setSelectedSwitch(final Switch selectedSwitch) {
		NfcAppApplication.selectedSwitch = selectedSwitch;
	}

	public static Preferences getPreferences() {
		return preferences;
	}

	public static Context getAppContext() {
		return NfcAppApplication.context;
	}

	/**
	 * Does nothing unless isSandBox is true and expiryDate is non-null, in which case the listener
	 * is kept in a static field and called once from a new thread; expiryDate must be in
	 * yyyy/MM/dd form to parse.
	 */
	public static void checkIfExpired(final ApplicationExpiredListener appDetails,final String expiryDate,final Boolean isSandBox) {

		if(isSandBox) {
			if (expiryDate == null)
				return;
			applicationExpiredListener = appDetails;
			new Thread() {

				@Override
				public void run() {
					final String TIME_SERVER = "pool.ntp.org";
					SntpClient sntpClient = new SntpClient();
					long nowAsPerDeviceTimeZone;
					SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
					boolean isExpired = false;
					// Builds its own Preferences on the same NFCAppPreferences file used by
					// initializePreferences, so the stored network time is shared with the rest of
					// the app.
					Preferences preferences = new Preferences(NfcAppApplication.context.getSharedPreferences("NFCAppPreferences", Context.MODE_PRIVATE));

					// Waits up to 10000 ms for the time server, and on success advances the server
					// time by the elapsed realtime since its reference point, then stores it for
					// later checks made without network.
					if (sntpClient.requestTime(TIME_SERVER, 10000)) {
						long now = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
						preferences.setLastNtpTime(now);
						nowAsPerDeviceTimeZone = now;
					} else {
						long deviceTime = System.currentTimeMillis();
						long lastSyncdtimeWithNTP = preferences.getLastNtpTime();
						// Without network time the later of the device clock and the last stored
						// network time is used, so setting the device clock back cannot move the
						// date before the last successful sync.
						if (deviceTime > lastSyncdtimeWithNTP) {
							nowAsPerDeviceTimeZone = deviceTime;
						} else {
							nowAsPerDeviceTimeZone = lastSyncdtimeWithNTP;
						}
					}

					try {
						Date expiryDateTime, nowDateTime;
						expiryDateTime = df.parse(expiryDate);
						// Formatting and reparsing truncates now to midnight like the parsed
						// expiry date, so on the expiry day itself both are equal and isExpired
						// becomes true, while the day before stays false.
						nowDateTime = df.parse(df.format(new Date(nowAsPerDeviceTimeZone)));
						isExpired = (nowDateTime.after(expiryDateTime) || nowDateTime.equals(expiryDateTime));
					} catch (ParseException e) {
						ALog.i(TAG, "Parsing Exception" + e);
					}
					applicationExpiredListener.isApplicationExpired(isExpired);
				}
 			}.start();
		}
	}

	public static Device getDevice() {
		return device;
	}

	public static void setDevice(final Device device) {
		NfcAppApplication.device = device;
	}

	public static Profile getProfile() {
		return profileData;
	}

	public static void setProfile(final Profile profile) {
		NfcAppApplication.profileData = profile;
	}

	public static Feature getCurrentFeatureType() {
		return currentFeatureType;
	}

	public static void setCurrentFeatureType(final Feature currentFeatureType) {
		NfcAppApplication.currentFeatureType = currentFeatureType;
	}

	public static SubAppType getCurrentSubAppType() {
		return currentSubAppType;
	}

	public static void setCurrentSubAppType(final SubAppType currentSubAppType) {
		NfcAppApplication.currentSubAppType = currentSubAppType;
	}

	/**
	 * @return Returns the tracker
	 */
	public static Tracker getTracker() {
		return tracker;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(Activity activity) {
		NfcAppApplication.currentActivity = activity;
	}

	public static void setPreferences(Preferences _preferences) {
		preferences = _preferences;
	}

	private static void initializePreferences() {

		// Both stores are built from context, so setContext must already have run.
		preferences = new Preferences(context.getSharedPreferences("NFCAppPreferences", Context.MODE_PRIVATE));
		secPref = new LSPreferences(context, "Temp1");
	}

	public static byte[] getConfigSetting() {
		// Decrypts only on the first call and caches the bytes, so later calls return the cached
		// array even after setLSPreference swaps the secure store; secPref must already be set by
		// onCreate or setLSPreference.
		if (configSetting == null) {
			final String NFCKey = NfcAppApplication.getLSPreference().getString("NFCK", "UNKNOWN");
			configSetting = ConfigSettingCrypto.decryptConfigSetting(ByteHelper.hexStringToByteArray(NFCKey));
		}
		return configSetting;
	}

	public static SNSType getSNSType() {
		return snsType;
	}

	public static void setSNSType(final SNSType type) {
		NfcAppApplication.snsType = type;
	}

	public static Scene getSelectedScene() {
		return selectedScene;
	}

	public static void setSelectedScene(final Scene scene) {
		NfcAppApplication.selectedScene = scene;
	}

	public static FieldTaskLevelConfiguration getQuickSettingData() {
		return quickSettingData;
	}

	public static void setQuickSettingData(final FieldTaskLevelConfiguration data) {
		NfcAppApplication.quickSettingData = data;
	}

	public static boolean isDwellTimeEnabled() {
		return isDwellTimeEnabled;
	}

	public static void setDwellTimeEnabled(final boolean flag) {
		NfcAppApplication.isDwellTimeEnabled = flag;
	}

	/**
	 * Overwrites the in-memory field only; nothing here persists it.
	 */
	public static void setLastScannedSns(String sns){
		LAST_SCANNED_SNS_TYPE = sns;
	}

	public static String getLastScannedSns(){
		return LAST_SCANNED_SNS_TYPE;
	}

	public static void setSupportsDwellTimeFeature(final boolean flag) {
		NfcAppApplication.supportsDwellTime = flag;
	}

	public static boolean isSupportsDwellTimeFeature() {
		return supportsDwellTime;
	}

	public static LSPreferences getLSPreference() {
		return secPref;
	}

	public static void setLSPreference(LSPreferences _preferences) {
		secPref = _preferences;
	}

	public static String getAppVersion() {
		return  BuildConfig.VERSION_NAME;
	}

 	private static void setContext(final Context aContext) {
		context = aContext;
	}

	private static void initializeTracker() {
		tracker = new Tracker();
		// Add Adobe Marketing Cloud Tracker
		tracker.addAdobeMarketingCloudTracker(context);

	}

	public static void setCurrentZoneNo(byte currentZoneNo) {
		NfcAppApplication.currentZoneNo = currentZoneNo;
	}

	public static byte getCurrentZoneNo() {
		return currentZoneNo;
	}
}

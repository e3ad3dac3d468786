package com.philips.simpleset.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.philips.simpleset.CloudSession.await;
import static com.philips.simpleset.Screens.click;
import static com.philips.simpleset.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank100Dash055V2;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank80V5;
import com.example.com.fieldsdk.standin.NfcVTagStandIn;
import com.example.com.fieldsdk.util.ByteHelper;
import com.google.gson.JsonObject;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.simpleset.Screens;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.dashboard.SubAppsDashboardFragment;
import com.philips.simpleset.gui.signIn.SignInFragment;
import com.philips.simpleset.gui.activities.simplesensor.AboutDeviceInfoActivity;
import com.philips.simpleset.gui.activities.profile.SaveProfileActivity;
import com.philips.simpleset.gui.activities.simplesensor.SimpleSensorActivity;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsDirectInputSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.List;

import standin.cloud.CloudStandIn;

/** The NFC sensor jobs, each from the EasySense dashboard through its screens to the tag or the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NfcSensorJobsTest {
    /**
     * Every tag in these tests carries this UID, including the tags built inside single tests.
     */
    private static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x78};
    private static final String EMAIL = "installer@example.com";
    private CloudStandIn cloud;
    /**
     * The account's crypto key as bytes. The tags here are locked with it, so the key the app
     * downloads for the signed-in account opens them.
     */
    private byte[] key;
    private NfcVTagStandIn sensor;

    @Before
    public void setUp() throws Exception {
        // A new cloud per test, so accounts, profiles and uploaded resources do not carry over;
        // tearDown stops it.
        cloud = CloudStandIn.start(0);
        cloud.addAccount(EMAIL, "pass-1", "EMEA", 0);
        // The app takes its cloud base URL from this property, so it must be set before
        // dashboard() starts the app.
        System.setProperty(PCCUrls.BASE_URL_SETTING, cloud.baseUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app's media player accepts any data source, as zero-length media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
        // These three lines make the app see a phone with NFC hardware that is switched on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // An SNS200 with group settings, hold 30, prolong 10, grace 5, background 20, occupancy mode 0, eco 60 and
        // task tuning 80, locked with the installer's key.
        key = ByteHelper.hexStringToByteArray(cloud.cryptoKey(EMAIL));
        sensor = NfcVTagStandIn.sensor("SNS200", UID, key).addMemoryBank(97, 0, 1, 5, true)
                .setCapability(80, 0, new MemoryBank80V5().getCapabilityLayout(), Capability.AdvancedGroupingCapability)
                .put(82, 0, 4, (byte) 30, (byte) 10, (byte) 5, (byte) 20, (byte) 0, (byte) 60).put(85, 0, 4, (byte) 80);
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(PCCUrls.BASE_URL_SETTING);
    }

    /** The EasySense dashboard of a signed-in installer, opened by its tile. */
    private static MainActivity dashboard() throws Exception {
        // Signs in, opens the tile, and returns only after the sub-app's key download has
        // finished.
        return Screens.subApp(Screens.signedIn(EMAIL, "pass-1"), SubAppType.EASYSENSE);
    }

    /** Holds the tag to the scan screen the click opens, as reader mode hands it over; returns the screen the scan leads to. */
    private static Activity scan(Activity screen, int id, NfcVTagStandIn tag) throws Exception {
        Activity scan = click(screen, id);
        // Screens.scanned calls onTagDiscovered itself; here the tag goes through the shadow
        // NfcAdapter's dispatch instead, as reader mode delivers it.
        shadowOf(NfcAdapter.getDefaultAdapter(scan)).dispatchTagDiscovered(tag.getTag());
        return next(scan);
    }

    private static int slider(Activity screen, int id) {
        return ((PhilipsDirectInputSlider) screen.findViewById(id)).getValue();
    }

    /** Reads the sensor and sets hold time 20 on the sensor screen; returns the save screen its Next opens. */
    private Activity editedSensor(MainActivity main) throws Exception {
        // The hold time 20 set next differs from the tag's 30. This lets later checks on the cloud
        // upload or the programmed tag tell edited values from read ones.
        Activity screen = scan(main, R.id.read_nfc_btn, sensor);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.hold_time_direct_input_slider)).setValue(20);
        return click(screen, R.id.next_btn);
    }

    private static Activity save(Activity saveScreen, String name, String location) throws Exception {
        ((TextView) saveScreen.findViewById(R.id.profile_name_edittext)).setText(name);
        ((TextView) saveScreen.findViewById(R.id.profile_location_edittext)).setText(location);
        // Returns the screen the save started. After a save from the sensor screen, this is the
        // programming scan screen.
        return click(saveScreen, R.id.save_button);
    }

    /** The profiles list once the sync on opening has filled it (no adapter: no profiles). */
    private static Activity profiles(MainActivity main, int expected) throws Exception {
        Activity profiles = click(main, R.id.recent_profile_btn);
        ListView list = profiles.findViewById(R.id.profiles_list);
        // Opening the list starts a sync that fills it later. This polls until the exact count is
        // shown, not merely until some adapter appears.
        await(() -> expected == 0 ? list.getAdapter() == null : list.getAdapter() != null && list.getAdapter().getCount() == expected);
        return profiles;
    }

    private static Activity editMode(Activity profiles) throws Exception {
        profiles.findViewById(R.id.action_bar_context_button).performClick();
        // Row 0 must exist, because an empty list has no adapter, so editMode needs at least one
        // profile.
        await(() -> row(profiles, 0).findViewById(R.id.saved_profile_edit_mode_buttons).getVisibility() == View.VISIBLE);
        return profiles;
    }

    private static View row(Activity profiles, int position) {
        ListView list = profiles.findViewById(R.id.profiles_list);
        // A fresh row built from the adapter with no view to recycle, not the one on screen. The
        // tests read its labels and tags and click its buttons.
        return list.getAdapter().getView(position, null, list);
    }

    private static View row(Activity profiles, String name) {
        ListView list = profiles.findViewById(R.id.profiles_list);
        // A linear search on the name label: the first match wins, and that row is built again for
        // the return.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(profiles, i), R.id.profile_name_label).equals(name)) {
                return row(profiles, i);
            }
        }
        throw new AssertionError("no profile " + name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void editedValuesAreSavedAsAProfileFoundInProfiles() throws Exception {
        MainActivity main = dashboard();
        Activity saveScreen = editedSensor(main);
        ((TextView) saveScreen.findViewById(R.id.profile_location_edittext)).setText("Floor 1");
        // With only the location filled in, the save button stays disabled because no name has
        // been given.
        assertFalse(saveScreen.findViewById(R.id.save_button).isEnabled());
        // A save from the sensor screen leads on to a scan screen of type PROGRAM_DEVICE.
        assertEquals(ScanDeviceActivity.PROGRAM_DEVICE, save(saveScreen, "Office", "Floor 1").getIntent().getIntExtra(ScanDeviceActivity.SCAN_ACTIVITY_TYPE, 0));
        View office = row(profiles(main, 1), 0);
        assertEquals("Office", text(office, R.id.profile_name_label));
        assertEquals("Floor 1", text(office, R.id.profile_location_label));
    }

    @Test
    public void profilesEditedAndDeletedInProfilesReachTheCloudAndStayAfterTheNextSync() throws Exception {
        MainActivity main = dashboard();
        // Each save starts from a fresh read of the tag, so both profiles hold hold time 20 before
        // the edit.
        save(editedSensor(main), "Office", "Floor 1");
        save(editedSensor(main), "Hall", "Floor 2");
        Activity profiles = editMode(profiles(main, 2));
        row(profiles, "Office").findViewById(R.id.saved_profile_edit_button).performClick();
        // The edit button opens the sensor screen for the saved profile, and hold time becomes 40
        // there.
        Activity screen = next(profiles);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.hold_time_direct_input_slider)).setValue(40);
        save(click(screen, R.id.next_btn), "Office", "Floor 3");
        Activity edited = editMode(profiles(main, 2));
        row(edited, "Hall").findViewById(R.id.saved_profile_delete_button).performClick();
        // The test waits for the delete before reopening the list, so the sync started there sees
        // one profile.
        await(() -> ((ListView) edited.findViewById(R.id.profiles_list)).getAdapter().getCount() == 1);
        View office = row(profiles(main, 1), "Office");
        assertEquals("Floor 3", text(office, R.id.profile_location_label));
        assertEquals(40, ((SimpleSensorProfile) office.findViewById(R.id.saved_profile_profile_button).getTag()).getHoldTime());
        // On the cloud side only Office remains, with the new location and hold time. This shows
        // that both the edit and the delete were uploaded.
        List<JsonObject> kept = cloud.profiles(EMAIL);
        assertEquals(1, kept.size());
        assertEquals("Floor 3", kept.get(0).get("location").getAsString());
        assertEquals(40, kept.get(0).getAsJsonObject("latest_configuration").get("hold_time").getAsInt());
    }

    @Test
    public void profilesKeepTheirSensorTypeThroughTheListSync() throws Exception {
        // The back office's sensor-type devices that uploads name as device_id (uid, device type id, its 12NC),
        // of the device types the download reads.
        String[][] devices = {{"00FFFFFF0FFF200", "9", "929000000009"}, {"00FFFFFF0FFF102", "13", "929000000013"},
                {"00FFFFFF0FFF201", "18", "929000000018"}};
        for (String[] device : devices) {
            cloud.addDeviceType(device[1], device[2]);
            cloud.addDevice(device[0], device[1]);
        }
        MainActivity main = dashboard();
        for (String type : new String[]{"SNH200", "SNS102"}) {
            // A tag made from just a type name is enough to read and save. Each profile is named
            // after its type, so row(profiles, type) can find it again.
            save(click(scan(main, R.id.read_nfc_btn, NfcVTagStandIn.sensor(type, UID, key)), R.id.next_btn), type, "Floor 1");
        }
        save(editedSensor(main), "SNS200", "Floor 1");
        Activity profiles = editMode(profiles(main, 3));
        for (String type : new String[]{"SNH200", "SNS102", "SNS200"}) {
            // Each row's profile must keep its sensor type through the upload and download of the
            // list sync.
            assertEquals(type, ((SimpleSensorProfile) row(profiles, type).findViewById(R.id.saved_profile_profile_button).getTag()).getSNSType());
        }
        row(profiles, "SNS200").findViewById(R.id.saved_profile_edit_button).performClick();
        // The SNS200 profile's edit screen shows the group occupancy sharing settings.
        assertEquals(View.VISIBLE, next(profiles).findViewById(R.id.group_occupancy_sharing_layout).getVisibility());
    }

    @Test
    public void profileSavedOfflineIsUploadedBySyncAndDownloadedAgain() throws Exception {
        MainActivity main = dashboard();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the save stays local, and the empty cloud resource list then
        // confirms it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        save(editedSensor(main), "Office", "Floor 1");
        assertTrue(cloud.resources("EasySenseConfigurations").isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, reopening the profiles list runs the sync. The sync uploads the
        // offline profile with its edited hold time 20 and lists it again.
        View office = row(profiles(main, 1), 0);
        assertEquals(20, cloud.resources("EasySenseConfigurations").get(0).getAsJsonObject("attributes").get("hold_time").getAsInt());
        assertEquals("Office", text(office, R.id.profile_name_label));
        assertNotEquals(-999, ((Profile) office.findViewById(R.id.saved_profile_profile_button).getTag()).getProfileID());
    }

    @Test
    public void savedProfileIsProgrammedIntoTheSensor() throws Exception {
        // The screen after saving is the programming scan screen, and holding the same tag writes
        // the profile to it.
        Activity programming = save(editedSensor(dashboard()), "Office", "Floor 1");
        shadowOf(NfcAdapter.getDefaultAdapter(programming)).dispatchTagDiscovered(sensor.getTag());
        assertEquals(ProgramStatusActivity.class, next(programming).getClass());
        // setUp put hold time 30 in bank 82's first byte, so 20 here shows the edit was written.
        assertEquals(20, sensor.read(82, 0, 4, 1)[0]);
    }

    @Test
    public void energyReportIsShownFromTheTagAndUploaded() throws Exception {
        cloud.addDeviceType("913703286609");
        // The tag gets a product 12NC and energy data in banks 88 and 89, and the report screen
        // shows those as the five values checked below.
        sensor.setProperty(100, 55, new MemoryBank100Dash055V2().getPropertiesLayout(), Property.Product12NCNumber,
                        new byte[]{(byte) 0x91, 0x37, 0x03, 0x28, 0x66, 0x09})
                .put(88, 0, 4, (byte) 1, (byte) 0, (byte) 0, (byte) 5, (byte) 0, (byte) 0, (byte) 0x1C, (byte) 0x20, (byte) 0, (byte) 0, (byte) 0x0E, (byte) 0x10)
                .put(89, 0, 4, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0x05, (byte) 0xDC);
        Activity location = scan(dashboard(), R.id.energy_reporting_btn, sensor);
        assertEquals(View.GONE, location.findViewById(R.id.energy_reporting_btn).getVisibility());
        ((TextView) location.findViewById(R.id.location_edittext)).setText("Hall");
        // The location typed on this screen appears on the report screen.
        Activity report = click(location, R.id.energy_reporting_btn);
        GridView grid = report.findViewById(R.id.energy_data_grid);
        String[] shown = new String[5];
        for (int i = 0; i < 5; i++) {
            shown[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.energy_consumption_value)).getText().toString();
        }
        assertArrayEquals(new String[]{"50 %", "1500 Wh", "2 h", "1500.0 W", "1 h"}, shown);
        assertEquals("Hall", ((TextView) report.findViewById(R.id.location_text)).getText().toString());
        // The test polls until the cloud holds exactly one uploaded energy report.
        await(() -> cloud.resources("EnergyReports").size() == 1);
        JsonObject uploaded = cloud.resources("EnergyReports").get(0).getAsJsonObject("attributes");
        assertEquals(1500, uploaded.get("energy_total_counter").getAsInt());
        assertEquals(1, uploaded.get("diagnostics_lamp_on").getAsInt());
    }

    @Test
    public void readSensorShowsItsValues() throws Exception {
        Activity screen = scan(dashboard(), R.id.read_nfc_btn, sensor);
        assertEquals(SimpleSensorActivity.class, screen.getClass());
        // Each slider shows the value setUp put on the tag: hold 30, prolong 10, background 20,
        // eco 60 and task tuning 80.
        assertEquals(30, slider(screen, R.id.hold_time_direct_input_slider));
        assertEquals(10, slider(screen, R.id.prolong_time_direct_input_slider));
        assertEquals(20, slider(screen, R.id.background_light_level_direct_input_slider));
        assertEquals(60, slider(screen, R.id.eco_level_direct_input_slider));
        assertEquals(80, slider(screen, R.id.field_task_tuning_direct_input_slider));
        ExpandableListView info = screen.findViewById(R.id.about_the_device_title);
        // The first child of the device info list's first group holds the product name.
        assertEquals("EasySense SNS200", text(info.getExpandableListAdapter().getChildView(0, 0, false, null, info), R.id.device_info_value));
    }

    @Test
    public void aClearedSliderFieldKeepsTheReadValueWhenNextIsTapped() throws Exception {
        Activity screen = scan(dashboard(), R.id.read_nfc_btn, sensor);
        TextView background = screen.findViewById(R.id.background_light_level_direct_input_slider).findViewById(R.id.direct_input_slider_slider_value);
        // The field the installer is typing in; Robolectric's activity reports focus only as set here.
        shadowOf(screen).setCurrentFocus(background);
        // Clearing the focused field acts as the installer deleting its text before tapping Next.
        background.setText("");

        assertEquals(SaveProfileActivity.class, click(screen, R.id.next_btn).getClass());
        // The background slider still holds 20, the value read from the tag, after the save screen
        // has opened.
        assertEquals(20, slider(screen, R.id.background_light_level_direct_input_slider));
    }

    @Test
    public void readFromThePlainScanScreenEndsInReadFailed() throws Exception {
        dashboard().findViewById(R.id.read_nfc_btn).performClick();
        // This builds a plain ScanDeviceActivity from the started intent instead of going through
        // next(), which would substitute Screens.KeyedScanDeviceActivity. Because no config
        // setting is handed to its NFC session, reading the locked tag fails.
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(NfcAdapter.getDefaultAdapter(scan)).dispatchTagDiscovered(sensor.getTag());
        Activity error = next(scan);
        // The failure shows on the error screen, whose title extra is the read-error title.
        assertEquals(scan.getString(R.string.scan_error_read_title), error.getIntent().getStringExtra(ErrorActivity.ERROR_SCREEN_TITLE));
    }

    @Test
    public void deviceInfoOfADeviceWithoutSensorSettingsIsShown() throws Exception {
        // An LED driver tag has no sensor settings, so reading it leads to the device info screen
        // instead of the sensor screen.
        Activity screen = scan(dashboard(), R.id.read_nfc_btn, NfcVTagStandIn.ledDriver("Driver 40W", UID, key));
        assertEquals(AboutDeviceInfoActivity.class, screen.getClass());
        ListView info = screen.findViewById(R.id.about_the_device_title);
        assertEquals(3, info.getAdapter().getCount());
        assertEquals("Driver 40W", ((TextView) info.getAdapter().getView(0, null, info).findViewById(R.id.device_info_value)).getText().toString());
    }

    /** Saves a profile while offline, then signs out online: the dialog that offers to sync the pending upload first. */
    private AlertDialog signOutWithAPendingUpload(MainActivity main) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The profile is saved with the network off. It is therefore still waiting for upload when
        // sign-out is tapped with the network back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        save(editedSensor(main), "Office", "Floor 1");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.findViewById(R.id.logoutMenuItemText).performClick();
        // Half a second of main-looper time lets the dialog appear before it is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.sync_before_logout_text),
                ((TextView) dialog.findViewById(R.id.error_dialog_message)).getText().toString());
        return dialog;
    }

    @Test
    public void signOutWithPendingUploadsSyncsThemFirst() throws Exception {
        MainActivity main = dashboard();
        // Confirming the dialog runs the sync first and then completes the sign-out.
        signOutWithAPendingUpload(main).findViewById(R.id.done_button).performClick();
        await(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof SignInFragment);
        // The pending profile reached the cloud before the sign-in screen came back.
        assertEquals(1, cloud.resources("EasySenseConfigurations").size());
    }

    @Test
    public void anExpiredTokenDuringTheSyncLeadsThroughTheErrorScreenBackToSignIn() throws Exception {
        MainActivity main = dashboard();
        AlertDialog dialog = signOutWithAPendingUpload(main);
        // The tokens expire after the dialog is shown but before the sync it starts, so the sync
        // runs with an expired token.
        cloud.expireTokens();
        dialog.findViewById(R.id.done_button).performClick();
        // MainActivity finishes and starts the error screen, which next(main) then opens.
        await(() -> main.isFinishing());
        Activity error = next(main);
        assertEquals(ErrorActivity.class, error.getClass());
        error.findViewById(R.id.button_sign_in).performClick();

        MainActivity again = (MainActivity) next(error);
        // The new MainActivity gets three seconds for its splash before its sign-in screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(again.getFragmentManager().findFragmentById(R.id.container) instanceof SignInFragment);
        Screens.signIn(again, EMAIL, "pass-1");
        await(() -> again.getFragmentManager().findFragmentById(R.id.container) instanceof SubAppsDashboardFragment);
    }
}

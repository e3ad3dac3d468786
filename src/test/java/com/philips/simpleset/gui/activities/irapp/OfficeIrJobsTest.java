/*
 * Drives each office IR sub-app job under Robolectric. Each test goes from sign-in through the
 * sensor type screen and the IR dashboard into the job's screens, then checks the exact byte
 * arrays that reached the IR transmitter. setUp starts a local cloud with one account and points
 * the app's base URL at it. It also installs an emitter and clears static app state: the headset
 * receiver, the headset flag and the last scanned sensor. tearDown removes the emitter, stops the
 * cloud and clears the URL property. Expected payloads are built by encoding the same command
 * classes the app sends, and assertSent compares them in order against what the emitter recorded.
 */
package com.philips.simpleset.gui.activities.irapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.philips.simpleset.CloudSession.await;
import static com.philips.simpleset.Screens.click;
import static com.philips.simpleset.Screens.idle;
import static com.philips.simpleset.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.com.fieldsdk.communication.Communicator;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.command.AddCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.AlcpCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.GroupConfigurationCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.GroupResetParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LightOffCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LightOnCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LocalResetParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.MoveToColourTcParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.MoveToLevelParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.NoPrarametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.ResetCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.StoreSceneIdAsColourTcAndLevelParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.StoreSceneIdParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AddCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.BackgroundLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ConfigurationCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.EcoLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.FieldTaskLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.HoldTimeParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.LightLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.LocalNetworkEnabledParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.MoveToColourTcParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ResetParametersCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.SceneIdParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZigbeeSwitchConfiguration;
import com.example.com.fieldsdk.standin.IrEmitterStandIn;
import com.example.com.fieldsdk.standin.NfcVTagStandIn;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.example.com.fieldsdk.util.ByteHelper;
import com.philips.simpleset.IrSignals;
import com.philips.simpleset.Screens;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.dashboard.IRAppDashboardFragment;
import com.philips.simpleset.storage.profile.ProfileStorageFactory;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.PhilipsDirectInputSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import standin.cloud.CloudStandIn;

/** The office IR jobs, each from the IR dashboard through its screens to the commands sent. */
@RunWith(RobolectricTestRunner.class)
public class OfficeIrJobsTest {
    /**
     * Eight-byte tag identifier given to NfcVTagStandIn.sensor for both NFC reads in
     * chooseSensorTypeOrReadItOverNfc.
     */
    private static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x78};
    private static final String EMAIL = "installer@example.com";
    /**
     * Created fresh in every setUp and stopped in tearDown, so each test signs in against an empty
     * cloud that holds only the one account.
     */
    private CloudStandIn cloud;
    /**
     * The emitter whose recorded transmissions assertSent reads. Tests that remove the emitter
     * still hold this reference and check that it stayed empty.
     */
    private IrEmitterStandIn emitter;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        // Every sign-in helper in this class uses this account. chooseSensorTypeOrReadItOverNfc
        // later fetches its crypto key to build the NFC tags.
        cloud.addAccount(EMAIL, "pass-1", "EMEA", 0);
        // Must be set before any screen opens so that the app's cloud calls reach the local cloud.
        // tearDown clears it so the address does not carry into other test classes.
        System.setProperty(PCCUrls.BASE_URL_SETTING, cloud.baseUrl());
        emitter = IrSignals.installEmitter();
        // The installer allowed the audio permissions that the type screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_MEDIA_AUDIO);
        // Running AsyncTask work with Runnable::run makes it synchronous on the calling thread, so
        // the results are in place by the time idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // SystemState keeps the headset receiver and the connected flag in static fields.
        // Resetting both stops a plug broadcast in one test, such as the dongle test, from leaving
        // the headset connected for the next.
        ReflectionHelpers.setStaticField(SystemState.class, "headsetPlugReceiver", null);
        SystemState.setHeadsetConnected(false);
        // Static state as well; clearing it keeps the sensor read over NFC in one test from
        // affecting the next.
        NfcAppApplication.setLastScannedSns(null);
    }

    @After
    public void tearDown() {
        // Undoes setUp in reverse: the emitter first, then the cloud, then the URL property.
        IrSignals.removeEmitter();
        cloud.stop();
        System.clearProperty(PCCUrls.BASE_URL_SETTING);
    }

    /** The sensor type screen of the sub-app, opened after sign-in. */
    private static MainActivity typeScreen(SubAppType type) throws Exception {
        // Signs in with the shared account and opens the chosen sub-app, which lands on its sensor
        // type screen.
        return Screens.subApp(Screens.signedIn(EMAIL, "pass-1"), type);
    }

    /** The IR dashboard for the sensor type picked on the office IR app's type screen. */
    private static MainActivity dashboard(int snsButton) throws Exception {
        // Uses the office IR sub-app.
        return dashboard(SubAppType.IRAPP, snsButton);
    }

    private static MainActivity dashboard(SubAppType type, int snsButton) throws Exception {
        MainActivity main = typeScreen(type);
        // Clicking a sensor button records the sensor type; chooseSensorTypeOrReadItOverNfc sees
        // SNS_200 after the sns_200 button. The following idle() lets the switch to the dashboard
        // fragment finish before the activity is returned.
        main.findViewById(snsButton).performClick();
        idle();
        return main;
    }

    private static String text(AlertDialog dialog, int id) {
        // Reads a TextView inside the dialog's own layout, such as the message of the error
        // dialogs.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static byte[] bytes(AlcpCommand command) {
        return command.asByteArray();
    }

    private static AlcpParameter[] network(boolean group, AlcpParameter value) {
        // The boolean goes straight into LocalNetworkEnabledParameter, which always comes first.
        // For example, network(true, LightLevelParameter 100) gives the two-parameter array used
        // for the group move-to-level in assignSceneWithItsLevel.
        return new AlcpParameter[]{new LocalNetworkEnabledParameter(group), value};
    }

    private void assertSent(byte[]... expected) {
        List<byte[]> sent = IrSignals.commands(emitter);
        // Counts are compared first, so an extra or missing command fails on the size before any
        // contents are checked.
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            // Compared index by index, so the order of sending matters. createGroup, for example,
            // expects exactly open, add, add, close.
            assertArrayEquals(expected[i], sent.get(i));
        }
    }

    private static byte[] open() {
        // The open command is only the command byte from IrCommandType, with no parameters; close
        // below is built the same way.
        return bytes(new NoPrarametersCommand(IrCommandType.OPEN.getCommand()));
    }

    private static byte[] close() {
        return bytes(new NoPrarametersCommand(IrCommandType.CLOSE.getCommand()));
    }

    private static byte[] addFixture() {
        // The add command the app sends once for each fixture added, encoded with parameter byte
        // 0.
        return bytes(new AddCommand(new AddCommandParameter((byte) 0)));
    }

    @Test
    public void chooseSensorTypeOrReadItOverNfc() throws Exception {
        // NFC must be reported both as a package feature and as existing, enabled adapter hardware
        // before the type screen is built, so that the screen finds a usable adapter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        MainActivity main = dashboard(R.id.sns_200_btn);
        // Picking a sensor by button lands on the IR dashboard fragment in the container.
        assertEquals(IRAppDashboardFragment.class, main.getFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(SNSType.SNS_200, NfcAppApplication.getSNSType());

        main = typeScreen(SubAppType.IRAPP);
        // Gives every media source an empty media info so that the scan screen's sounds can be
        // prepared and played under the shadow media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
        // The cloud hands the account's crypto key over as hex. Both tags are built with it, so
        // the only difference between the two reads is the sensor model.
        byte[] key = ByteHelper.hexStringToByteArray(cloud.cryptoKey(EMAIL));
        // An SNH200 tag read from the IR app's type screen opens ErrorActivity with the
        // device-mismatch title. The stored type stays at the SNS_200 picked earlier.
        Activity error = read(main, NfcVTagStandIn.sensor("SNH200", UID, key));
        assertEquals(ErrorActivity.class, error.getClass());
        assertEquals(main.getString(R.string.scan_error_device_mismatch_title), error.getIntent().getStringExtra(ErrorActivity.ERROR_SCREEN_TITLE));
        assertEquals(SNSType.SNS_200, NfcAppApplication.getSNSType());

        // The accepted read ends with the success sound and hands its result back to the type screen.
        assertNull(read(main, NfcVTagStandIn.sensor("SNS102", UID, key)));
        // The accepted SNS102 read replaces the stored type and brings the type screen to the
        // dashboard.
        assertEquals(SNSType.SNS_102, NfcAppApplication.getSNSType());
        assertEquals(IRAppDashboardFragment.class, main.getFragmentManager().findFragmentById(R.id.container).getClass());
    }

    /** Reads the tag from the type screen's scan; returns the screen the scan started, or null once its result is handed back. */
    private static Activity read(MainActivity main, NfcVTagStandIn tag) throws Exception {
        // The scan button starts ScanDeviceActivity through an intent, which Robolectric records
        // but does not launch. Screens.open creates the activity from that intent.
        main.findViewById(R.id.scan_with_nfc_btn).performClick();
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        ScanDeviceActivity scan = (ScanDeviceActivity) Screens.open(scanIntent);
        scan.onTagDiscovered(tag.getTag());
        // Waits for either of the two endings, because the tag decides which one happens: the scan
        // starts another screen, such as the error screen, or it finishes with a result.
        await(() -> shadowOf(scan).peekNextStartedActivity() != null || scan.isFinishing());
        if (shadowOf(scan).peekNextStartedActivity() != null) {
            // Another screen was started, so it is opened and returned to the caller.
            return Screens.next(scan);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Robolectric does not route results between activities, so the scan's RESULT_OK is
        // delivered to the type screen by hand. idle() then lets the type screen act on it.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, null);
        idle();
        return null;
    }

    @Test
    public void transmitterFallsBackToTheAudioDongle() throws Exception {
        // Replaces the phone with one that has no IR emitter, so the dashboard must pick the audio
        // dongle.
        IrSignals.removeEmitter();
        IrSignals.installPhoneWithoutEmitter();
        // Collects every audio clip the app plays, so the commands can be decoded later from the
        // sound.
        List<byte[]> played = IrSignals.acceptDongleAudio(RuntimeEnvironment.getApplication());
        MainActivity main = dashboard(R.id.sns_102_btn);
        AlertDialog noBlaster = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.no_ir_blaster), text(noBlaster, R.id.error_dialog_message));
        // Opening the dashboard both shows the no-blaster dialog and switches Communicator to the
        // DONGLE type.
        assertEquals(Communicator.IrCommunicationType.DONGLE, Communicator.getIrType());
        noBlaster.findViewById(R.id.error_dialog_button).performClick();
        // Advances the main looper by 100 ms so that whatever the dismissal schedules runs, and
        // the next dialog is then the latest one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog plugIn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dongle_not_connected), text(plugIn, R.id.error_dialog_message));
        // ACTION_HEADSET_PLUG with state 1 is the platform's plugged-in broadcast. After it,
        // SystemState reports the headset, and with it the dongle, as connected.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        plugIn.findViewById(R.id.done_button).performClick();
        idle();
        assertTrue(SystemState.isHeadsetConnected());
        // Clicks through grouping to the create-group button with the dongle in place.
        Activity screen = click(click(main, R.id.grouping_btn), R.id.open_group_btn);
        click(screen, R.id.buttonCreateGroup);

        // The SNS300 goes straight to maintenance, whose screens check for the dongle themselves.
        screen = click(typeScreen(SubAppType.IRAPP), R.id.sns_300_btn);
        // Confirms the warning and picks the single-fixture reset, which ends on IRCheckActivity.
        screen = click(click(click(screen, R.id.reset_fixtures_btn), R.id.warning_yes_btn), R.id.reset_single_fixture_btn);
        assertEquals(IRCheckActivity.class, screen.getClass());
        // Nothing went through the emitter. Exactly two commands are decoded from all the clips
        // played during the test: open first, then reset with local network disabled.
        assertTrue(emitter.getTransmissions().isEmpty());
        List<byte[]> sent = IrSignals.commandsFromWavs(played);
        assertEquals(2, sent.size());
        assertArrayEquals(open(), sent.get(0));
        assertArrayEquals(bytes(new ResetCommand(new AlcpParameter[]{new LocalNetworkEnabledParameter(false)})), sent.get(1));
    }

    @Test
    public void withoutBlasterAndDongleNothingIsSent() throws Exception {
        IrSignals.removeEmitter();
        IrSignals.installPhoneWithoutEmitter();
        // This phone has no emitter and no headset was plugged in.
        Activity screen = click(click(dashboard(R.id.sns_102_btn), R.id.grouping_btn), R.id.open_group_btn);
        // Drains the starts recorded by earlier screens, so the check below sees only what the
        // create-group click starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        screen.findViewById(R.id.buttonCreateGroup).performClick();
        idle();
        // The click only shows the dongle-not-connected dialog. No screen starts, the button stays
        // enabled, and no WAV file is written for the dongle.
        assertEquals(screen.getString(R.string.dongle_not_connected), text(ShadowAlertDialog.getLatestAlertDialog(), R.id.error_dialog_message));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.findViewById(R.id.buttonCreateGroup).isEnabled());
        assertFalse(IrSignals.dongleWav(screen).exists());
    }

    @Test
    public void createGroup() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_102_btn), R.id.grouping_btn), R.id.open_group_btn);
        // Create, then confirm, leads to the screen for adding fixtures.
        screen = click(click(screen, R.id.buttonCreateGroup), R.id.button_yes);
        // Each click sends one add command, so two clicks give two add commands between open and
        // close.
        screen.findViewById(R.id.buttonAddFixture).performClick();
        screen.findViewById(R.id.buttonAddFixture).performClick();
        // Done and confirm lead to AddSwitchActivity. Done and confirm again lead to closing the
        // group, which ends on the commission status screen.
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        assertEquals(AddSwitchActivity.class, screen.getClass());
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        screen = click(click(screen, R.id.buttonCloseGroup), R.id.button_yes);
        assertEquals(CommissionStatusActivity.class, screen.getClass());
        assertSent(open(), addFixture(), addFixture(), close());
    }

    @Test
    public void extendGroup() throws Exception {
        // Extending an existing group uses the same create button and confirm dialog, but it leads
        // to AddDeviceActivity.
        Activity screen = click(click(dashboard(R.id.sns_102_btn), R.id.grouping_btn), R.id.existing_group_btn);
        screen = click(click(screen, R.id.buttonCreateGroup), R.id.button_yes);
        assertEquals(AddDeviceActivity.class, screen.getClass());
        // On AddDeviceActivity the first add click only opens the next screen. The second click,
        // on that screen, sends the single add command that assertSent expects.
        screen = click(screen, R.id.buttonAddFixture);
        screen.findViewById(R.id.buttonAddFixture).performClick();
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        screen = click(click(screen, R.id.buttonCloseGroup), R.id.button_yes);
        assertEquals(CommissionStatusActivity.class, screen.getClass());
        // When an existing group is extended, the status screen's button offers to add another
        // fixture.
        assertEquals(screen.getString(R.string.add_another_fixture), Screens.text(screen, R.id.buttonProgramOrTryAgain));
        assertSent(open(), addFixture(), close());
    }

    @Test
    public void pairSwitchWithBrandFromSwitchTable() throws Exception {
        // The installer has switched on the internal version in Preferences.
        MainActivity preferences = Screens.signedIn(EMAIL, "pass-1");
        ListView drawer = preferences.findViewById(R.id.navList);
        // Drawer item 0 opens Preferences. Idling 500 ms lets that navigation settle before the
        // internal-version preference is clicked.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        preferences.findViewById(R.id.preference_internal_version).performClick();
        // With the internal version on, the SNS200 grouping path leads to the switch brand list
        // after the fixture step.
        Activity screen = click(click(dashboard(R.id.sns_200_btn), R.id.grouping_btn), R.id.open_group_btn);
        screen = click(click(screen, R.id.buttonCreateGroup), R.id.button_yes);
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        screen = click(screen, R.id.button_yes);
        ListView brands = screen.findViewById(R.id.brand_list);
        assertTrue(brands.getAdapter().getCount() > 0);
        // Picks the first brand. next() follows the screen that this pick started, and the
        // selected switch now has that brand's name.
        brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
        screen = next(screen);
        assertEquals(brands.getAdapter().getItem(0), NfcAppApplication.getSelectedSwitch().getBrandName());
        screen = click(click(screen, R.id.buttonSetSwitchType), R.id.button_yes);
        assertEquals(AddSwitchActivity.class, screen.getClass());

        // The selected switch's mapping table string is split on commas and hyphens. Each token is
        // read as one hex byte, and the count of tokens is put first. For example, "01-02,0A"
        // gives {3, 0x01, 0x02, 0x0A}. The cast keeps only the low 8 bits of each value and of the
        // count.
        String[] table = NfcAppApplication.getSelectedSwitch().getMappingTableValue().split("[,-]");
        byte[] mapping = new byte[table.length + 1];
        mapping[0] = (byte) table.length;
        for (int i = 0; i < table.length; i++) {
            mapping[i + 1] = (byte) Integer.parseInt(table[i], 16);
        }
        // Only open and the configuration command are sent. No close has gone out yet at
        // AddSwitchActivity.
        assertSent(open(), bytes(new GroupConfigurationCommand(new ConfigurationCommandParameter[]{new ZigbeeSwitchConfiguration(mapping)})));
    }

    @Test
    public void removeFixture() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_102_btn), R.id.grouping_btn), R.id.remove_group_btn);
        // Removal sends one local reset command on its own, with no open or close around it.
        screen.findViewById(R.id.buttonRemoveGroup).performClick();
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        assertEquals(IRAppGroupingActivity.class, screen.getClass());
        assertSent(bytes(new LocalResetParametersCommand(new ResetParametersCommandParameter((byte) 2))));
    }

    @Test
    public void configureAndWriteProfileToGroup() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_200_btn), R.id.configure_btn), R.id.configure_parameter_btn);
        // The parameters are left as the screen shows them, so the saved Office profile carries
        // the screen's initial values.
        screen = click(screen, R.id.next_btn);
        ((TextView) screen.findViewById(R.id.profile_name_edittext)).setText("Office");
        ((TextView) screen.findViewById(R.id.profile_location_edittext)).setText("Floor 2");
        screen = click(screen, R.id.save_button);
        screen = click(click(screen, R.id.button_group_fixture), R.id.buttonWriteProfile);
        // Only the first command is checked: its command byte is group configuration, and the next
        // two bytes are the encoded HoldTimeParameter of 30.
        byte[] sent = IrSignals.commands(emitter).get(0);
        assertEquals(IrCommandType.GROUP_CONFIGURATION.getCommand(), sent[0]);
        assertArrayEquals(new HoldTimeParameter((byte) 30).asByteArray(), new byte[]{sent[1], sent[2]});

        screen.findViewById(R.id.button_yes).performClick();
        idle();
        // Confirming success returns to MainActivity. The IR profile store then holds exactly one
        // profile, named Office, with a last-write time recorded.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        List<Profile> stored = ProfileStorageFactory.create(Feature.IR, screen).getProfiles(Feature.IR);
        assertEquals(1, stored.size());
        assertEquals("Office", stored.get(0).getName());
        assertTrue(stored.get(0).getLastWriteAsCalendar() != null);
    }

    @Test
    public void writeSavedProfileToSingleFixture() throws Exception {
        MainActivity main = dashboard(R.id.sns_102_btn);
        Activity screen = click(click(click(main, R.id.configure_btn), R.id.configure_parameter_btn), R.id.next_btn);
        ((TextView) screen.findViewById(R.id.profile_name_edittext)).setText("Hall");
        ((TextView) screen.findViewById(R.id.profile_location_edittext)).setText("Floor 1");
        // Saves the Hall profile so that it appears first in the saved-profiles list.
        click(screen, R.id.save_button);

        screen = click(main, R.id.profile_btn);
        ListView list = screen.findViewById(R.id.profiles_list);
        // The row view comes from the adapter, and its button's click is what selects the profile.
        // next() then follows the screen that click started.
        list.getAdapter().getView(0, null, list).findViewById(R.id.saved_profile_profile_button).performClick();
        screen = click(click(next(screen), R.id.button_single_fixture), R.id.buttonWriteProfile);
        byte[] sent = IrSignals.commands(emitter).get(0);
        // Writing to a single fixture sends exactly one command, a local configuration instead of
        // the group one.
        assertEquals(IrCommandType.LOCAL_CONFIGURATION.getCommand(), sent[0]);
        assertEquals(1, IrSignals.commands(emitter).size());
        screen.findViewById(R.id.button_yes).performClick();
        idle();
        // Confirming the write records the last-write time on the stored profile.
        assertTrue(ProfileStorageFactory.create(Feature.IR, screen).getProfiles(Feature.IR).get(0).getLastWriteAsCalendar() != null);
    }

    @Test
    public void quickSettingsToGroup() throws Exception {
        Activity screen = click(dashboard(R.id.sns_102_btn), R.id.field_tasktuning_btn);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.field_task_tuning_direct_input_slider)).setValue(60);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.background_light_level_direct_input_slider)).setValue(20);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.eco_level_direct_input_slider)).setValue(30);
        // Writes the three slider values to the group and confirms, which ends on the check screen
        // with the quick-setting subtitle.
        screen = click(click(click(screen, R.id.write_parameters_btn), R.id.button_group_fixture), R.id.buttonWriteProfile);
        assertEquals(screen.getString(R.string.group_fixture_check_subtitle_quickSetting), Screens.text(screen, R.id.subtitleTextView));
        // The expected order is background, eco, field task, which differs from the order the
        // sliders were set in. assertSent compares in order, so this fixes the order the app
        // encodes.
        assertSent(bytes(new GroupConfigurationCommand(new ConfigurationCommandParameter[]{new BackgroundLevelParameter((byte) 20),
                new EcoLevelParameter((byte) 30), new FieldTaskLevelParameter((byte) 60)})));
    }

    @Test
    public void assignSceneWithItsLevel() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_200_btn), R.id.configure_btn), R.id.configure_scenes_btn);
        ((Spinner) screen.findViewById(R.id.scene_selection_spinner)).setSelection(1);
        idle();
        screen = click(click(screen, R.id.buttonAssignScene), R.id.button_group_fixture);
        // Maximum sets the level that the move-to-level command sends, which is 100.
        screen.findViewById(R.id.maximum_btn).performClick();
        screen.findViewById(R.id.buttonWriteLightLevel).performClick();
        // Done, then No in the dialog, then store the scene level. The final Yes returns to
        // MainActivity.
        screen = click(click(click(screen, R.id.buttonDone), R.id.button_no), R.id.buttonStoreSceneLevel);
        screen.findViewById(R.id.button_yes).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertSent(bytes(new MoveToLevelParametersCommand(network(true, new LightLevelParameter((byte) 100)))),
                bytes(new StoreSceneIdParametersCommand(network(true, new SceneIdParameter((byte) 2)))));
    }

    @Test
    public void assignSceneWithColourTemperatureInTunableWhite() throws Exception {
        // The same sensor path, but in the tunable white sub-app, whose scene screen adds colour
        // temperature.
        Activity screen = click(click(dashboard(SubAppType.TUNABLE_WHITE_SYSTEM_APP, R.id.sns_200_btn), R.id.configure_btn), R.id.configure_scenes_btn);
        screen = click(click(screen, R.id.buttonAssignScene), R.id.button_single_fixture);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.light_level_slider)).setValue(40);
        // The 3000 button produces MoveToColourTcParameter(3000) after the level-40 move. Both
        // moves go out with local network false.
        screen.findViewById(R.id.kelvin3000_btn).performClick();
        screen.findViewById(R.id.buttonWriteLightLevel).performClick();
        // Unlike the office IR app, no dialog sits between Done and the store button here, and
        // storing ends on IRCheckActivity.
        screen = click(click(screen, R.id.buttonDone), R.id.buttonStoreSceneLevel);
        assertEquals(IRCheckActivity.class, screen.getClass());
        // The two moves use network(false, ...) while the store command uses network(true, ...),
        // with scene id 4.
        assertSent(bytes(new MoveToLevelParametersCommand(network(false, new LightLevelParameter((byte) 40)))),
                bytes(new MoveToColourTcParametersCommand(network(false, new MoveToColourTcParameter(3000)))),
                bytes(new StoreSceneIdAsColourTcAndLevelParametersCommand(network(true, new SceneIdParameter((byte) 4)))));
    }

    @Test
    public void resetNetworkSettingsAndParameters() throws Exception {
        // Both resets below start from this same maintenance activity, because each confirmation
        // returns to MaintenanceActivity.
        Activity maintenance = click(dashboard(R.id.sns_200_btn), R.id.maintenance_btn);
        Activity screen = click(click(click(maintenance, R.id.reset_fixtures_btn), R.id.warning_yes_btn), R.id.reset_single_fixture_btn);
        assertEquals(MaintenanceActivity.class, click(screen, R.id.button_yes).getClass());
        screen = click(click(click(maintenance, R.id.reset_parameters_btn), R.id.warning_yes_btn), R.id.reset_entire_group_btn);
        assertEquals(MaintenanceActivity.class, click(screen, R.id.button_yes).getClass());
        // The single-fixture network reset and the group parameter reset send different commands
        // with different parameter bytes, 2 and 1.
        assertSent(bytes(new LocalResetParametersCommand(new ResetParametersCommandParameter((byte) 2))),
                bytes(new GroupResetParametersCommand(new ResetParametersCommandParameter((byte) 1))));
    }

    @Test
    public void changeChannel() throws Exception {
        // Changing the channel from the SNS200 maintenance screen sends one command with no
        // parameters.
        Activity screen = click(click(click(dashboard(R.id.sns_200_btn), R.id.maintenance_btn), R.id.change_zigbee_channel_btn), R.id.buttonChangeChannel);
        assertEquals(MaintenanceActivity.class, click(screen, R.id.button_yes).getClass());
        assertSent(bytes(new NoPrarametersCommand(IrCommandType.NW_CHANNEL_CHANGE.getCommand())));
    }

    @Test
    public void installerTestLightOnAndOff() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_200_btn), R.id.maintenance_btn), R.id.installer_test_btn);
        screen.findViewById(R.id.installerLightOn).performClick();
        screen.findViewById(R.id.installerLightOff).performClick();
        screen.findViewById(R.id.buttonDone).performClick();
        // Done finishes the installer test screen without a confirmation dialog.
        assertTrue(screen.isFinishing());
        // Light on and off each take only the local-network-enabled parameter, set to true.
        AlcpParameter[] network = {new LocalNetworkEnabledParameter(true)};
        assertSent(bytes(new LightOnCommand(network)), bytes(new LightOffCommand(network)));
    }
}

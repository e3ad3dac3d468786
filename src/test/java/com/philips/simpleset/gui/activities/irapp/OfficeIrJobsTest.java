package com.philips.simpleset.gui.activities.irapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcV;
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
import com.example.com.fieldsdk.communication.nfc.NFCManager;
import com.example.com.fieldsdk.standin.IrEmitterStandIn;
import com.example.com.fieldsdk.standin.NfcVTagStandIn;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.simpleset.IrSignals;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.read.ReadController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.dashboard.IRAppDashboardFragment;
import com.philips.simpleset.storage.profile.ProfileStorageFactory;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.util.SystemState;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import standin.cloud.CloudStandIn;

/** The office IR jobs (J14-J26), each from the IR dashboard through its screens to the commands sent. */
@RunWith(RobolectricTestRunner.class)
public class OfficeIrJobsTest {
    private static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x78};
    private static final byte[] PASSWORD = {0x0A, 0x0B, 0x0C, 0x0D};
    private CloudStandIn cloud;
    private IrEmitterStandIn emitter;

    /** The scan screen with its NFC session opened by the tag's secret bytes (the driver keys are hidden strings). */
    public static class SecretScan extends ScanDeviceActivity {
        NFCManager session;

        @Override
        public void initializeCommunication() throws com.example.com.fieldsdk.communication.CommunicationException, java.io.IOException {
            session.initializeCommunication(PASSWORD);
        }

        void read(String sensor) throws Exception {
            session = (NFCManager) Communicator.setup(Communicator.NFC_COMMUNICATION, this,
                    NfcV.get(NfcVTagStandIn.sensor(sensor, UID, PASSWORD).getTag()));
            new ReadController(session, this, ScanMode.READER_MODE_READ).readDevice();
        }
    }

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        System.setProperty(PCCUrls.BASE_URL_SETTING, cloud.baseUrl());
        emitter = IrSignals.installEmitter();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ReflectionHelpers.setStaticField(SystemState.class, "headsetPlugReceiver", null);
        SystemState.setHeadsetConnected(false);
        NfcAppApplication.setCurrentSubAppType(SubAppType.IRAPP);
        NfcAppApplication.setLastScannedSns(null);
        // A returning user: the NFC secret was downloaded at an earlier sync.
        NfcAppApplication.getPreferences().setSecretDownloaded(true);
    }

    @After
    public void tearDown() {
        IrSignals.removeEmitter();
        cloud.stop();
    }

    /** The sensor type screen of the office IR app. */
    private static MainActivity typeScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("EXIT", true)).setup().get();
        main.getNavigationHelper().getNavigationHelperCallBack().showAppSpecificDashboardFragment();
        idle();
        return main;
    }

    /** The IR dashboard for the sensor type picked on the type screen. */
    private static MainActivity dashboard(int snsButton) {
        MainActivity main = typeScreen();
        main.findViewById(snsButton).performClick();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and opens the screen the click started. */
    private static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        idle();
        return next(screen);
    }

    private static Activity next(Activity screen) throws Exception {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static byte[] bytes(AlcpCommand command) {
        return command.asByteArray();
    }

    private static AlcpParameter[] network(boolean group, AlcpParameter value) {
        return new AlcpParameter[]{new LocalNetworkEnabledParameter(group), value};
    }

    private void assertSent(byte[]... expected) {
        List<byte[]> sent = IrSignals.commands(emitter);
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i], sent.get(i));
        }
    }

    private static byte[] open() {
        return bytes(new NoPrarametersCommand(IrCommandType.OPEN.getCommand()));
    }

    private static byte[] close() {
        return bytes(new NoPrarametersCommand(IrCommandType.CLOSE.getCommand()));
    }

    private static byte[] addFixture() {
        return bytes(new AddCommand(new AddCommandParameter((byte) 0)));
    }

    @Test
    public void chooseSensorTypeOrReadItOverNfc() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        MainActivity main = dashboard(R.id.sns_200_btn);
        assertEquals(IRAppDashboardFragment.class, main.getFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(SNSType.SNS_200, NfcAppApplication.getSNSType());

        main = typeScreen();
        main.findViewById(R.id.scan_with_nfc_btn).performClick();
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SecretScan scan = Robolectric.buildActivity(SecretScan.class, new Intent(scanIntent)).setup().get();
        scan.read("SNH200");
        Intent error = shadowOf(scan).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals(main.getString(R.string.scan_error_device_mismatch_title), error.getStringExtra(ErrorActivity.ERROR_SCREEN_TITLE));
        assertEquals(SNSType.SNS_200, NfcAppApplication.getSNSType());

        // The accepted read ends with the success sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
        scan.read("SNS102");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, null);
        idle();
        assertEquals(SNSType.SNS_102, NfcAppApplication.getSNSType());
        assertEquals(IRAppDashboardFragment.class, main.getFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void transmitterFallsBackToTheAudioDongle() throws Exception {
        IrSignals.removeEmitter();
        IrSignals.installPhoneWithoutEmitter();
        List<byte[]> played = IrSignals.acceptDongleAudio(RuntimeEnvironment.getApplication());
        MainActivity main = dashboard(R.id.sns_102_btn);
        AlertDialog noBlaster = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.no_ir_blaster), text(noBlaster, R.id.error_dialog_message));
        assertEquals(Communicator.IrCommunicationType.DONGLE, Communicator.getIrType());
        noBlaster.findViewById(R.id.error_dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog plugIn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dongle_not_connected), text(plugIn, R.id.error_dialog_message));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        plugIn.findViewById(R.id.done_button).performClick();
        idle();
        assertTrue(SystemState.isHeadsetConnected());
        Activity screen = click(click(main, R.id.grouping_btn), R.id.open_group_btn);
        click(screen, R.id.buttonCreateGroup);

        // The SNS300 goes straight to maintenance, whose screens check for the dongle themselves.
        screen = click(typeScreen(), R.id.sns_300_btn);
        screen = click(click(click(screen, R.id.reset_fixtures_btn), R.id.warning_yes_btn), R.id.reset_single_fixture_btn);
        assertEquals(IRCheckActivity.class, screen.getClass());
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
        Activity screen = click(click(dashboard(R.id.sns_102_btn), R.id.grouping_btn), R.id.open_group_btn);
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        screen.findViewById(R.id.buttonCreateGroup).performClick();
        idle();
        assertEquals(screen.getString(R.string.dongle_not_connected), text(ShadowAlertDialog.getLatestAlertDialog(), R.id.error_dialog_message));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.findViewById(R.id.buttonCreateGroup).isEnabled());
        assertFalse(IrSignals.dongleWav(screen).exists());
    }

    @Test
    public void createGroup() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_102_btn), R.id.grouping_btn), R.id.open_group_btn);
        screen = click(click(screen, R.id.buttonCreateGroup), R.id.button_yes);
        screen.findViewById(R.id.buttonAddFixture).performClick();
        screen.findViewById(R.id.buttonAddFixture).performClick();
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        assertEquals(AddSwitchActivity.class, screen.getClass());
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        screen = click(click(screen, R.id.buttonCloseGroup), R.id.button_yes);
        assertEquals(CommissionStatusActivity.class, screen.getClass());
        assertSent(open(), addFixture(), addFixture(), close());
    }

    @Test
    public void extendGroup() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_102_btn), R.id.grouping_btn), R.id.existing_group_btn);
        screen = click(click(screen, R.id.buttonCreateGroup), R.id.button_yes);
        assertEquals(AddDeviceActivity.class, screen.getClass());
        screen = click(screen, R.id.buttonAddFixture);
        screen.findViewById(R.id.buttonAddFixture).performClick();
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        screen = click(click(screen, R.id.buttonCloseGroup), R.id.button_yes);
        assertEquals(CommissionStatusActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.add_another_fixture), text(screen, R.id.buttonProgramOrTryAgain));
        assertSent(open(), addFixture(), close());
    }

    @Test
    public void pairSwitchWithBrandFromSwitchTable() throws Exception {
        NfcAppApplication.getPreferences().setAppInternalVersionPreference(true);
        Activity screen = click(click(dashboard(R.id.sns_200_btn), R.id.grouping_btn), R.id.open_group_btn);
        screen = click(click(screen, R.id.buttonCreateGroup), R.id.button_yes);
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        screen = click(screen, R.id.button_yes);
        ListView brands = screen.findViewById(R.id.brand_list);
        assertTrue(brands.getAdapter().getCount() > 0);
        brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
        screen = next(screen);
        assertEquals(brands.getAdapter().getItem(0), NfcAppApplication.getSelectedSwitch().getBrandName());
        screen = click(click(screen, R.id.buttonSetSwitchType), R.id.button_yes);
        assertEquals(AddSwitchActivity.class, screen.getClass());

        String[] table = NfcAppApplication.getSelectedSwitch().getMappingTableValue().split("[,-]");
        byte[] mapping = new byte[table.length + 1];
        mapping[0] = (byte) table.length;
        for (int i = 0; i < table.length; i++) {
            mapping[i + 1] = (byte) Integer.parseInt(table[i], 16);
        }
        assertSent(open(), bytes(new GroupConfigurationCommand(new ConfigurationCommandParameter[]{new ZigbeeSwitchConfiguration(mapping)})));
    }

    @Test
    public void removeFixture() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_102_btn), R.id.grouping_btn), R.id.remove_group_btn);
        screen.findViewById(R.id.buttonRemoveGroup).performClick();
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        assertEquals(IRAppGroupingActivity.class, screen.getClass());
        assertSent(bytes(new LocalResetParametersCommand(new ResetParametersCommandParameter((byte) 2))));
    }

    @Test
    public void configureAndWriteProfileToGroup() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_200_btn), R.id.configure_btn), R.id.configure_parameter_btn);
        screen = click(screen, R.id.next_btn);
        ((TextView) screen.findViewById(R.id.profile_name_edittext)).setText("Office");
        ((TextView) screen.findViewById(R.id.profile_location_edittext)).setText("Floor 2");
        screen = click(screen, R.id.save_button);
        screen = click(click(screen, R.id.button_group_fixture), R.id.buttonWriteProfile);
        byte[] sent = IrSignals.commands(emitter).get(0);
        assertEquals(IrCommandType.GROUP_CONFIGURATION.getCommand(), sent[0]);
        assertArrayEquals(new HoldTimeParameter((byte) 30).asByteArray(), new byte[]{sent[1], sent[2]});

        screen.findViewById(R.id.button_yes).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        List<Profile> stored = ProfileStorageFactory.create(Feature.IR, screen).getProfiles(Feature.IR);
        assertEquals(1, stored.size());
        assertEquals("Office", stored.get(0).getName());
        assertTrue(stored.get(0).getLastWriteAsCalendar() != null);
    }

    @Test
    public void writeSavedProfileToSingleFixture() throws Exception {
        NfcAppApplication.setCurrentFeatureType(Feature.IR);
        SimpleSensorProfile saved = new SimpleSensorProfile(20, true, false, false, true, true, 80, true, 10, 30,
                true, 15, true, false, 60, 0, false, -999, Feature.IR, "SNS102", "");
        saved.setName("Hall");
        saved.setLocation("Floor 1");
        new ProfileController().saveProfile(saved, RuntimeEnvironment.getApplication(), null);
        idle();

        Activity screen = click(dashboard(R.id.sns_102_btn), R.id.profile_btn);
        ListView list = screen.findViewById(R.id.profiles_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.saved_profile_profile_button).performClick();
        screen = click(click(next(screen), R.id.button_single_fixture), R.id.buttonWriteProfile);
        byte[] sent = IrSignals.commands(emitter).get(0);
        assertEquals(IrCommandType.LOCAL_CONFIGURATION.getCommand(), sent[0]);
        assertEquals(1, IrSignals.commands(emitter).size());
        screen.findViewById(R.id.button_yes).performClick();
        idle();
        assertTrue(ProfileStorageFactory.create(Feature.IR, screen).getProfiles(Feature.IR).get(0).getLastWriteAsCalendar() != null);
    }

    @Test
    public void quickSettingsToGroup() throws Exception {
        Activity screen = click(dashboard(R.id.sns_102_btn), R.id.field_tasktuning_btn);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.field_task_tuning_direct_input_slider)).setValue(60);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.background_light_level_direct_input_slider)).setValue(20);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.eco_level_direct_input_slider)).setValue(30);
        screen = click(click(click(screen, R.id.write_parameters_btn), R.id.button_group_fixture), R.id.buttonWriteProfile);
        assertEquals(screen.getString(R.string.group_fixture_check_subtitle_quickSetting), text(screen, R.id.subtitleTextView));
        assertSent(bytes(new GroupConfigurationCommand(new ConfigurationCommandParameter[]{new BackgroundLevelParameter((byte) 20),
                new EcoLevelParameter((byte) 30), new FieldTaskLevelParameter((byte) 60)})));
    }

    @Test
    public void assignSceneWithItsLevel() throws Exception {
        Activity screen = click(click(dashboard(R.id.sns_200_btn), R.id.configure_btn), R.id.configure_scenes_btn);
        ((Spinner) screen.findViewById(R.id.scene_selection_spinner)).setSelection(1);
        idle();
        screen = click(click(screen, R.id.buttonAssignScene), R.id.button_group_fixture);
        screen.findViewById(R.id.maximum_btn).performClick();
        screen.findViewById(R.id.buttonWriteLightLevel).performClick();
        screen = click(click(click(screen, R.id.buttonDone), R.id.button_no), R.id.buttonStoreSceneLevel);
        screen.findViewById(R.id.button_yes).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertSent(bytes(new MoveToLevelParametersCommand(network(true, new LightLevelParameter((byte) 100)))),
                bytes(new StoreSceneIdParametersCommand(network(true, new SceneIdParameter((byte) 2)))));
    }

    @Test
    public void assignSceneWithColourTemperatureInTunableWhite() throws Exception {
        NfcAppApplication.setCurrentSubAppType(SubAppType.TUNABLE_WHITE_SYSTEM_APP);
        Activity screen = click(click(dashboard(R.id.sns_200_btn), R.id.configure_btn), R.id.configure_scenes_btn);
        screen = click(click(screen, R.id.buttonAssignScene), R.id.button_single_fixture);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.light_level_slider)).setValue(40);
        screen.findViewById(R.id.kelvin3000_btn).performClick();
        screen.findViewById(R.id.buttonWriteLightLevel).performClick();
        screen = click(click(screen, R.id.buttonDone), R.id.buttonStoreSceneLevel);
        assertEquals(IRCheckActivity.class, screen.getClass());
        assertSent(bytes(new MoveToLevelParametersCommand(network(false, new LightLevelParameter((byte) 40)))),
                bytes(new MoveToColourTcParametersCommand(network(false, new MoveToColourTcParameter(3000)))),
                bytes(new StoreSceneIdAsColourTcAndLevelParametersCommand(network(true, new SceneIdParameter((byte) 4)))));
    }

    @Test
    public void resetNetworkSettingsAndParameters() throws Exception {
        Activity maintenance = click(dashboard(R.id.sns_200_btn), R.id.maintenance_btn);
        Activity screen = click(click(click(maintenance, R.id.reset_fixtures_btn), R.id.warning_yes_btn), R.id.reset_single_fixture_btn);
        assertEquals(MaintenanceActivity.class, click(screen, R.id.button_yes).getClass());
        screen = click(click(click(maintenance, R.id.reset_parameters_btn), R.id.warning_yes_btn), R.id.reset_entire_group_btn);
        assertEquals(MaintenanceActivity.class, click(screen, R.id.button_yes).getClass());
        assertSent(bytes(new LocalResetParametersCommand(new ResetParametersCommandParameter((byte) 2))),
                bytes(new GroupResetParametersCommand(new ResetParametersCommandParameter((byte) 1))));
    }

    @Test
    public void changeChannel() throws Exception {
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
        assertTrue(screen.isFinishing());
        AlcpParameter[] network = {new LocalNetworkEnabledParameter(true)};
        assertSent(bytes(new LightOnCommand(network)), bytes(new LightOffCommand(network)));
    }
}

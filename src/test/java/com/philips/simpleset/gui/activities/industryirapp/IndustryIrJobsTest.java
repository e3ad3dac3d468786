/*
 * Runs the EasyAir industry IR sub-app from its dashboard through zoning, quick settings,
 * occupancy filter configuration, saved profiles, maintenance and the NFC read-out of PIR filter
 * settings. setUp seeds two filter settings in the cloud, reports a plugged headset with a sticky
 * broadcast after granting audio permissions, and starts collecting the audio the app plays for
 * the dongle into played. assertSent decodes those sounds back into command bytes and checks them
 * in order against commands built with the same command classes, so an expected list is the full
 * record of what a test sent. Each test signs in again through dashboard, which waits for the
 * filter table to sync before any screen that needs it.
 */
package com.philips.simpleset.gui.activities.industryirapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.philips.simpleset.CloudSession.await;
import static com.philips.simpleset.Screens.click;
import static com.philips.simpleset.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.command.AddToZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.AlcpCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.CloseZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.GroupFilterCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.GroupConfigurationCommand;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.BackgroundLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ConfigurationCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.EcoLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.FieldTaskLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.command.LightOffCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LightOnCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LocalResetParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.NoPrarametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.OpenExistingZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.OpenZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.SelectZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.FilterParameters;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.GroupDimPercentageParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.LocalNetworkEnabledParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ResetParametersCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZoneMaskParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZoneMembersDimPercentageParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZoneNonMembersDimPercentageParameter;
import com.example.com.fieldsdk.communication.ir.irdata.FilterConfiguration;
import com.example.com.fieldsdk.standin.NfcVTagStandIn;
import com.example.com.fieldsdk.util.ByteHelper;
import com.google.gson.JsonObject;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.simpleset.Screens;
import com.philips.simpleset.IrSignals;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.sync.OccupancyFilterSettingsController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.irapp.CommissionStatusActivity;
import com.philips.simpleset.gui.activities.irapp.IRMaintenanceActivity;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.util.SystemState;
import com.philips.simpleset.view.PhilipsDirectInputSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.CRC32;

import standin.cloud.CloudStandIn;

/** The industry IR jobs, each from the industry dashboard through its screens to the dongle's sound or the saved file. */
@RunWith(RobolectricTestRunner.class)
public class IndustryIrJobsTest {
    /**
     * UID of the sensor tags in the read-out tests.
     */
    private static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x78};
    private static final String EMAIL = "installer@example.com";
    private CloudStandIn cloud;
    private byte[] key;
    /**
     * Audio the app played for the dongle, collected from setUp onward and decoded by assertSent.
     */
    private List<byte[]> played;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        cloud.addAccount(EMAIL, "pass-1", "EMEA", 0, 7);
        key = ByteHelper.hexStringToByteArray(cloud.cryptoKey(EMAIL));
        JsonObject standard = new JsonObject();
        standard.addProperty("slope_1", 10);
        JsonObject warehouse = new JsonObject();
        warehouse.addProperty("slope_1", 40);
        // The key name, including its space, is stored as given.
        warehouse.addProperty("pasl_coeffs_hpf_1 n0", -300);
        cloud.addFilterSetting("Standard", false, standard);
        // Warehouse is added with the flag true; the configure test expects it as the preselected
        // spinner item.
        cloud.addFilterSetting("Warehouse", true, warehouse);
        System.setProperty(PCCUrls.BASE_URL_SETTING, cloud.baseUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The static receiver is cleared by reflection before the sticky plug broadcast with state
        // 1 reports a connected headset.
        ReflectionHelpers.setStaticField(SystemState.class, "headsetPlugReceiver", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_MEDIA_AUDIO);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Starts collecting after the permissions and plug state are in place, so every later
        // sound is captured.
        played = IrSignals.acceptDongleAudio(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(PCCUrls.BASE_URL_SETTING);
    }

    /** The signed-in industry dashboard, once it has filled the occupancy filter table from the cloud. */
    private static MainActivity dashboard() throws Exception {
        MainActivity main = Screens.subApp(Screens.signedIn(EMAIL, "pass-1"), SubAppType.EASYAIR_INDUSTRY_IR_APP);
        // The filter spinner and the filter commands read this table, so screens opened before it
        // is filled would lack the cloud settings.
        await(() -> new OccupancyFilterSettingsController(main).isOccupancyFilterSettingRecordExists());
        return main;
    }

    /** Clicks the list row and opens the screen the click started. */
    private static Activity row(Activity screen, int list, int position) throws Exception {
        ((ListView) screen.findViewById(list)).performItemClick(null, position, 0);
        // next opens the activity the click started.
        return next(screen);
    }

    private void assertSent(byte[]... expected) {
        List<byte[]> sent = IrSignals.commandsFromWavs(played);
        // Counts must match exactly, so an extra or missing command fails even if the common
        // prefix matches.
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i], sent.get(i));
        }
    }

    /**
     * Encodes the command the same way the app does, for comparison with the decoded audio.
     */
    private static byte[] b(AlcpCommand command) {
        return command.asByteArray();
    }

    /**
     * Zone mask set to the zone number, with members dimmed to 1 % and non-members to 100 %.
     */
    private static AlcpParameter[] zone(int zone) {
        return new AlcpParameter[]{new ZoneMaskParameter((byte) zone), new ZoneMembersDimPercentageParameter((byte) 1),
                new ZoneNonMembersDimPercentageParameter((byte) 100)};
    }

    @Test
    public void zoneFixturesThenGoOnToTheNextZone() throws Exception {
        // Dashboard row 0 is zoning; its list row 0 creates a zone and row 1 adds to an existing
        // one.
        Activity zoning = row(dashboard(), R.id.dashboard_list_view, 0);
        Activity screen = click(click(row(zoning, R.id.list, 0), R.id.buttonCreateGroup), R.id.button_yes);
        screen.findViewById(R.id.buttonAddFixture).performClick();
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        // Closing zone 1 and assigning a new one sends the close, then an add-to-zone for zone 2,
        // as the expected list shows.
        screen = click(click(screen, R.id.buttonCloseZoneAndAssignNew), R.id.button_yes);
        assertEquals(CommissionStatusActivity.class, screen.getClass());
        screen = click(screen, R.id.buttonProgramOrTryAgain);
        // The title after reprogramming shows the zone number, here 2.
        assertEquals(screen.getString(R.string.create_zone_title) + " 2", ((TextView) screen.findViewById(R.id.action_bar_title)).getText().toString());
        screen.findViewById(R.id.buttonCreateGroup).performClick();

        screen = click(row(zoning, R.id.list, 1), R.id.button_add_to_existing_zone);
        ((ListView) screen.findViewById(R.id.zones_list)).performItemClick(null, 1, 0);
        // Zones list position 1 is zone 2, matching the select and open-existing commands for zone
        // 2.
        screen = click(click(screen, R.id.buttonNext), R.id.button_yes);
        screen.findViewById(R.id.buttonAddFixture).performClick();
        screen = click(click(screen, R.id.buttonDone), R.id.button_yes);
        // Closing the group sends the zone close followed by the plain CLOSE command.
        assertEquals(CommissionStatusActivity.class, click(click(screen, R.id.buttonCloseGroup), R.id.button_yes).getClass());
        byte[] closeZone = b(new CloseZoneCommand(new AlcpParameter[]{new GroupDimPercentageParameter((byte) 100)}));
        // Nine commands in order: zone 1 opened, filled and closed, the add for zone 2, then zone
        // 2 selected, reopened, added to and closed, and the final CLOSE.
        assertSent(b(new OpenZoneCommand(zone(1))), b(new AddToZoneCommand(zone(1))), closeZone, b(new AddToZoneCommand(zone(2))),
                b(new SelectZoneCommand(zone(2))), b(new OpenExistingZoneCommand(zone(2))), b(new AddToZoneCommand(zone(2))),
                closeZone, b(new NoPrarametersCommand(IrCommandType.CLOSE.getCommand())));
    }

    @Test
    public void configureZoneWithTheDefaultOccupancyFilterAndWriteIt() throws Exception {
        // Dashboard row 2, list row 1 is the filter configuration screen.
        Activity screen = row(row(dashboard(), R.id.dashboard_list_view, 2), R.id.list, 1);
        assertEquals("Warehouse", ((Spinner) screen.findViewById(R.id.sensitivity_list_spinner)).getSelectedItem());
        // The group fixture choice leads to the write screen, whose button sends the filter
        // command.
        screen = click(click(click(screen, R.id.buttonConfigureEasyAir), R.id.button_group_fixture), R.id.buttonWriteParameters);
        FilterConfiguration warehouse = new FilterConfiguration();
        warehouse.setSlope_1((byte) 40);
        warehouse.setPaslCoeffsHpf1_N0((short) -300);
        FilterParameters[] parameters = new FilterParameters[7];
        // Seven entries numbered 22 to 28, each carrying only slope_1 = 40 and the HPF n0
        // coefficient −300, the two fields of the Warehouse JSON.
        for (int i = 0; i < 7; i++) {
            parameters[i] = new FilterParameters(i + 22, warehouse);
        }
        assertSent(b(new GroupFilterCommand(parameters)));
    }

    @Test
    public void maintenanceItemsEachSendTheirCommand() throws Exception {
        // Dashboard row 4 is maintenance; list rows 0 to 3 and 5 are used here, and row 4 is the
        // read-out used by readOut.
        Activity maintenance = row(dashboard(), R.id.dashboard_list_view, 4);
        Activity screen = row(maintenance, R.id.list, 0);
        screen.findViewById(R.id.installerLightOn).performClick();
        screen.findViewById(R.id.installerLightOff).performClick();
        screen = row(maintenance, R.id.list, 1);
        ((ListView) screen.findViewById(R.id.zones_list)).performItemClick(null, 2, 0);
        // Zones list position 2 is zone 3, as the expected select command shows.
        screen = click(click(screen, R.id.buttonNext), R.id.buttonLightOn);
        assertEquals(IRMaintenanceActivity.class, click(screen, R.id.button_yes).getClass());
        // Rows 2 and 3 each go through a warning and a single-fixture reset; they send reset
        // parameters 2 and 1 in that order.
        for (int item = 2; item <= 3; item++) {
            screen = click(click(row(maintenance, R.id.list, item), R.id.warning_yes_btn), R.id.reset_single_fixture_btn);
            assertEquals(IRMaintenanceActivity.class, click(screen, R.id.button_yes).getClass());
        }
        screen = click(row(maintenance, R.id.list, 5), R.id.buttonChangeChannel);
        assertEquals(IRMaintenanceActivity.class, click(screen, R.id.button_yes).getClass());
        AlcpParameter[] network = {new LocalNetworkEnabledParameter(true)};
        // Seven commands: light on and off, zone 3 selected and lit, the two resets and the
        // channel change.
        assertSent(b(new LightOnCommand(network)), b(new LightOffCommand(network)),
                b(new SelectZoneCommand(zone(3))), b(new LightOnCommand(network)),
                b(new LocalResetParametersCommand(new ResetParametersCommandParameter((byte) 2))),
                b(new LocalResetParametersCommand(new ResetParametersCommandParameter((byte) 1))),
                b(new NoPrarametersCommand(IrCommandType.NW_CHANNEL_CHANGE.getCommand())));
    }

    @Test
    public void quickSettingsAndASavedProfileOnTheIndustryTable() throws Exception {
        MainActivity main = dashboard();
        Activity screen = row(main, R.id.dashboard_list_view, 1);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.field_task_tuning_direct_input_slider)).setValue(60);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.background_light_level_direct_input_slider)).setValue(20);
        ((PhilipsDirectInputSlider) screen.findViewById(R.id.eco_level_direct_input_slider)).setValue(30);
        // The sliders are set to field task 60, background 20 and eco 30; the command orders them
        // background, eco, field task.
        click(click(click(screen, R.id.write_parameters_btn), R.id.button_group_fixture), R.id.buttonWriteParameters);

        // A profile is saved from the configuration flow's first item under the name and location
        // typed here.
        screen = click(row(row(main, R.id.dashboard_list_view, 2), R.id.list, 0), R.id.next_btn);
        ((TextView) screen.findViewById(R.id.profile_name_edittext)).setText("Hall");
        ((TextView) screen.findViewById(R.id.profile_location_edittext)).setText("Bay 4");
        click(screen, R.id.save_button);
        screen = row(main, R.id.dashboard_list_view, 3);
        ListView list = screen.findViewById(R.id.profiles_list);
        // Dashboard row 3 lists the saved profiles; the button on row 0 starts the screen that
        // applies that profile.
        list.getAdapter().getView(0, null, list).findViewById(R.id.saved_profile_profile_button).performClick();
        click(click(next(screen), R.id.button_single_fixture), R.id.buttonWriteParameters);
        List<byte[]> sent = IrSignals.commandsFromWavs(played);
        assertArrayEquals(b(new GroupConfigurationCommand(new ConfigurationCommandParameter[]{new BackgroundLevelParameter((byte) 20),
                new EcoLevelParameter((byte) 30), new FieldTaskLevelParameter((byte) 60)})), sent.get(0));
        // The second sound is the profile written to a single fixture; only its first byte, the
        // local configuration command, is checked.
        assertEquals(IrCommandType.LOCAL_CONFIGURATION.getCommand(), sent.get(1)[0]);
    }

    /** Reads the tag from the maintenance screen's read-out item, behind the key step; returns the screen the scan led to. */
    private static Activity readOut(NfcVTagStandIn tag) throws Exception {
        // The NFC feature and hardware must exist before dashboard opens, so the main screen gets
        // an adapter that can then be enabled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
        MainActivity main = dashboard();
        shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(true);
        Activity maintenance = row(main, R.id.dashboard_list_view, 4);
        ((ListView) maintenance.findViewById(R.id.list)).performItemClick(null, 4, 0);
        // List row 4 starts the key step before the read; scanned gives it the tag and returns the
        // screen the read led to.
        return Screens.scanned(maintenance, tag);
    }

    @Test
    public void pirFilterSettingsReadOverNfcAreShownAndSaved() throws Exception {
        // 56 setting bytes, all zero but the first, which the saved file shows as slope_1 = 200.
        byte[] settings = new byte[56];
        settings[0] = (byte) 200;
        CRC32 crc = new CRC32();
        crc.update(settings);
        NfcVTagStandIn tag = NfcVTagStandIn.sensor("SNH200", UID, key).put(191, 5, 8, settings)
                .put(191, 5, 4, ByteHelper.toByteArray((int) crc.getValue()));
        Activity readout = readOut(tag);
        assertEquals(ReadoutOccupancySettingsActivity.class, readout.getClass());
        readout.findViewById(R.id.buttonSaveFile).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "FieldApps/FilterSettings/filterSettings.txt");
        // The file must hold a line equal to this text, with the first setting on the line of the
        // opening brace.
        assertTrue(Files.readAllLines(file.toPath()).contains("{\"slope_1\":200"));
    }

    @Test
    public void pirFilterSettingsWithCrcMismatchAreRefused() throws Exception {
        // The settings hold a single byte and no CRC entry is written, so the check fails and the
        // error screen opens instead of the read-out.
        assertEquals(ErrorActivity.class, readOut(NfcVTagStandIn.sensor("SNH200", UID, key).put(191, 5, 8, (byte) 1)).getClass());
    }
}

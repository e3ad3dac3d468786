/*
 * Drives the LumenSelect, TLED and smart TLED sub-apps under Robolectric, each from the signed-in
 * first screen that dashboard opens, through to what ends up on the NFC tag, in the cloud or on
 * the IR emitter. setUp starts the cloud service, points the app at it with a system property,
 * registers one account and reads that account's crypto key for the tags the tests build; tearDown
 * stops the cloud and clears the property. LumenSelect tests add the fixture type and its driver
 * link before sign-in, because the sub-app's sync fetches them when the first screen opens.
 * AsyncTasks run inline, so most steps only need idle() to finish work posted to the main looper.
 */
package com.philips.simpleset.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.philips.simpleset.CloudSession.await;
import static com.philips.simpleset.Screens.click;
import static com.philips.simpleset.Screens.idle;
import static com.philips.simpleset.Screens.open;
import static com.philips.simpleset.Screens.scanned;
import static com.philips.simpleset.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.command.AddCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.NoPrarametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AddCommandParameter;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank100Dash055V2;
import com.example.com.fieldsdk.standin.IrEmitterStandIn;
import com.example.com.fieldsdk.standin.NfcVTagStandIn;
import com.example.com.fieldsdk.util.ByteHelper;
import com.google.gson.JsonObject;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.simpleset.IrSignals;
import com.philips.simpleset.Screens;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.LumenLevelDaliPsuProfile;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.irapp.IRCheckActivity;
import com.philips.simpleset.gui.activities.tled.TledModelActivity;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.util.SystemState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import me.dm7.barcodescanner.zbar.ZBarScannerView;
import standin.cloud.CloudStandIn;

/** The sub-apps without a dashboard tile, each run from its first screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsJobsTest {
    /**
     * Tag UID used by every tag here; DRIVER is the same eight bytes written as uppercase hex,
     * which is how addPanel links a fixture type to this tag.
     */
    private static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x78};
    private static final String DRIVER = "E004015012345678";
    private static final String EMAIL = "installer@example.com";
    private CloudStandIn cloud;
    /**
     * The account's crypto key as bytes, built into each tag so it matches the signed-in account.
     */
    private byte[] key;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        // Set only after start, since the URL comes from the running cloud, and before any sign-in
        // so the app talks to it.
        System.setProperty(PCCUrls.BASE_URL_SETTING, cloud.baseUrl());
        cloud.addAccount(EMAIL, "pass-1", "EMEA", 2);
        key = ByteHelper.hexStringToByteArray(cloud.cryptoKey(EMAIL));
        // AsyncTasks run on the calling thread, so background work is done by the time the call
        // that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Any media source reports zero duration and size, so sounds the screens play can be
        // prepared without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 0));
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(PCCUrls.BASE_URL_SETTING);
    }

    /**
     * Sets the text directly, with no focus or key events; the cast fails if the id is not an
     * EditText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The first screen of the sub-app, opened after sign-in; it has started the sub-app's sync. */
    private static MainActivity dashboard(SubAppType type) throws Exception {
        return Screens.subApp(Screens.signedIn(EMAIL, "pass-1"), type);
    }

    /** A panel luminaire, 1000-4000 lm at 250-1000 mA, fitted with the driver of the given UID. */
    private void addPanel(String driverUid) throws Exception {
        JsonObject panel = new JsonObject();
        panel.addProperty("uid_12nc", "912300000001");
        panel.addProperty("version", "1");
        panel.addProperty("commercial_name", "Panel 40W");
        panel.addProperty("min_lumen_output", 1000);
        panel.addProperty("max_lumen_output", 4000);
        panel.addProperty("nominal_power", 40);
        panel.addProperty("variant", 1);
        // The first table pairs lumen with current, so the panel is linear from 1000 lm at 250 mA
        // to 4000 lm at 1000 mA; the second runs from 10 to 40, ending at the nominal power.
        // addLink ties the new fixture type to driverUid.
        cloud.addLink(driverUid, cloud.addFixtureType(panel, new double[][]{{1000, 250}, {4000, 1000}}, new double[][]{{1000, 10}, {4000, 40}}));
    }

    /** The LumenSelect first screen once its sync has fetched the fixture types and driver links. */
    private static MainActivity lumenSelect() throws Exception {
        MainActivity main = dashboard(SubAppType.LUMENSELECT);
        String downloaded = main.getString(SubAppType.LUMENSELECT.getValue());
        // The sync records a download timestamp under the sub-app's display string; until it does,
        // the fixture types and links the scan needs may not be stored.
        await(() -> NfcAppApplication.getPreferences().getAppDataDownloadTimestamps().containsKey(downloaded));
        return main;
    }

    @Test
    public void lumenSelectProgramsTheChosenLumenLevelAndUploadsTheDriverConfig() throws Exception {
        addPanel(DRIVER);
        // The driver as the cloud knows it, so that its configuration can be uploaded.
        cloud.addDevice(DRIVER, cloud.addDeviceType("929000000001"));
        MainActivity main = lumenSelect();
        // 1000 mA nominal current at 100 %: the panel's full 4000 lm.
        NfcVTagStandIn tag = NfcVTagStandIn.ledDriver("Driver 40W", UID, key)
                .put(207, 7, 5, (byte) 2, (byte) 0x03, (byte) 0xE8).put(200, 8, 4, (byte) 1, (byte) 100);

        // The button only arms reading; scanned hands the tag to the screen and returns the screen
        // the read led to.
        main.findViewById(R.id.read_nfc_btn).performClick();
        Activity level = scanned(main, tag);
        assertEquals("Panel 40W", text(level, R.id.evo_kit));
        // At 100 % of 1000 mA the panel sits at the top point of its curve, 4000 lm.
        assertEquals("4000", text(level, R.id.lm_value));
        // Interpolating the curve: 250 + (3000 − 1000) × 750 / 3000 = 750 mA.
        type(level, R.id.lm_value, "3000");
        Activity save = click(level, R.id.next_btn);
        type(save, R.id.profile_name_edittext, "Lobby");
        type(save, R.id.profile_location_edittext, "Floor 1");
        save.findViewById(R.id.save_button).performClick();
        // Lets the save handler's posted work run so the screen is waiting for the tag before it
        // is offered again.
        idle();
        // The same tag object is scanned again and keeps what is written, so the read below sees
        // the programmed level.
        Activity status = scanned(save, tag);

        assertEquals(ProgramStatusActivity.class, status.getClass());
        // 3000 lm needs 750 mA, 75 % of the nominal current.
        assertArrayEquals(new byte[]{1, 75}, tag.read(200, 8, 4, 2));
        // The upload can complete after the status screen opens, so the test waits for the first
        // configuration to appear.
        await(() -> !cloud.resources("DriverConfigurations").isEmpty());
        JsonObject config = cloud.resources("DriverConfigurations").get(0).getAsJsonObject("attributes");
        assertEquals(3000, config.get("lumen_value").getAsInt());
        assertEquals(75, config.get("alo_percentage").getAsInt());
        assertEquals("Lobby", config.get("profile_name").getAsString());
        Activity profiles = click(main, R.id.recent_profile_btn);
        // The saved profile is listed first under the name typed on the save screen.
        assertEquals("Lobby", ((Profile) ((ListView) profiles.findViewById(R.id.profiles_list)).getAdapter().getItem(0)).getName());
    }

    @Test
    public void lumenSelectTakesAClearedLumenFieldAsTheLowestLevel() throws Exception {
        addPanel(DRIVER);
        MainActivity main = lumenSelect();
        main.findViewById(R.id.read_nfc_btn).performClick();
        Activity level = scanned(main, NfcVTagStandIn.ledDriver("Driver 40W", UID, key)
                .put(207, 7, 5, (byte) 2, (byte) 0x03, (byte) 0xE8).put(200, 8, 4, (byte) 1, (byte) 100));

        // An empty field must not fail parsing; the profile falls back to the panel's minimum of
        // 1000 lm.
        type(level, R.id.lm_value, "");
        // The returned screen is unused; the profile is set on the application by the time the
        // click handler returns.
        click(level, R.id.next_btn);

        assertEquals(1000, ((LumenLevelDaliPsuProfile) NfcAppApplication.getProfile()).getLumen());
    }

    @Test
    public void lumenSelectShowsTheMismatchErrorForADriverMissingFromTheAssociations() throws Exception {
        // The link goes to a different UID, so the scanned driver has no association with any
        // fixture type.
        addPanel("E004015000000001");
        MainActivity main = lumenSelect();

        main.findViewById(R.id.read_nfc_btn).performClick();
        Activity error = scanned(main, NfcVTagStandIn.ledDriver("Driver 40W", UID, key));

        assertEquals(ErrorActivity.class, error.getClass());
        assertEquals("Device for Luminaire", text(error, R.id.action_bar_title));
        // After the mismatch no device is kept on the application.
        assertNull(NfcAppApplication.getDevice());
    }

    @Test
    public void tledProgramsTheAocOfTheLampsChosenFromTheModelListOrTheScannedBarcode() throws Exception {
        // Puts the product 12NC at the place the MemoryBank100Dash055V2 layout gives that
        // property, and a current whose last two bytes, 0x01 0x90, make 400 read big-endian.
        NfcVTagStandIn tag = NfcVTagStandIn.ledDriver("Driver 36W", UID, key)
                .setProperty(100, 55, new MemoryBank100Dash055V2().getPropertiesLayout(), Property.Product12NCNumber,
                        new byte[]{(byte) 0x92, (byte) 0x90, 0x00, 0x12, 0x34, 0x56})
                .put(207, 7, 5, (byte) 2, (byte) 0x01, (byte) 0x90);
        MainActivity main = dashboard(SubAppType.TLED);

        Activity details = click(main, R.id.read_nfc_btn);
        // Next stays disabled until the project ID and location are filled in.
        assertFalse(details.findViewById(R.id.next_button).isEnabled());
        type(details, R.id.project_id_edittext, "P-7");
        type(details, R.id.profile_location_edittext, "Hall");
        details.findViewById(R.id.next_button).performClick();
        Activity driver = scanned(details, tag);
        assertEquals("400 mA", text(driver, R.id.driverCurrent_value));
        Activity barcode = click(driver, R.id.btn_next);

        TledModelActivity models = (TledModelActivity) click(barcode, R.id.buttonListView);
        idle();
        ExpandableListView list = models.findViewById(R.id.chooseTLEDModelListView);
        // Group 1 is the pinnacle model; group 0 is expanded and its first child clicked.
        assertEquals(models.getString(R.string.tled_model_pinnacle), list.getExpandableListAdapter().getGroup(1));
        list.expandGroup(0);
        // With group 0 expanded, flat position 1 is its first child, since position 0 is the group
        // header.
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), 1, 0);
        idle();
        // open turns the intent the model screen started into a running activity.
        Activity lamps = open(shadowOf(models).getNextStartedActivity());
        idle();
        assertEquals(2, ((ListView) lamps.findViewById(R.id.number_of_lamps_list)).getAdapter().getCount());
        // Going back to the model screen lets the barcode path be tried from its scan button.
        lamps.findViewById(R.id.buttonBack).performClick();

        barcode = click(models, R.id.buttonScanView);
        ((ZBarScannerView) barcode.findViewById(R.id.scanView)).scan("8718699673000", "EAN13");
        // The scan view is fed an EAN13 code directly, and idle lets the result start the lamp
        // count screen.
        idle();
        lamps = open(shadowOf(barcode).getNextStartedActivity());
        idle();
        ListView counts = lamps.findViewById(R.id.number_of_lamps_list);
        // Row 1 of the lamp count list is the two-lamp button, as its text confirms.
        View twoLamps = counts.getAdapter().getView(1, null, counts).findViewById(R.id.tled_number_button);
        assertEquals("2", ((TextView) twoLamps).getText().toString());
        twoLamps.performClick();
        Activity wiring = open(shadowOf(lamps).getNextStartedActivity());
        Activity summary = click(wiring, R.id.buttonNext);
        // Two lamps of the scanned model give 700 mA, wired in series.
        assertEquals("700 mA", text(summary, R.id.driver_current_value));
        assertEquals("Serial", text(summary, R.id.wiring_method_value));
        Activity save = click(summary, R.id.confirm_btn);
        type(save, R.id.profile_name_edittext, "Hall T8");
        save.findViewById(R.id.save_button).performClick();
        idle();
        Activity status = scanned(save, tag);

        assertEquals(ProgramStatusActivity.class, status.getClass());
        // The new current 700 is 0x02BC, taking the place of the 0x0190 (400) the tag held.
        assertArrayEquals(new byte[]{2, 0x02, (byte) 0xBC}, tag.read(207, 7, 5, 3));
    }

    @Test
    public void smartTledGroupingSendsOpenAddAndClose() throws Exception {
        // The emitter captures IR commands; finally removes it whatever the outcome so later tests
        // don't see it.
        IrEmitterStandIn emitter = IrSignals.installEmitter();
        try {
            ReflectionHelpers.setStaticField(SystemState.class, "headsetPlugReceiver", null);
            // The static receiver is cleared by reflection and the headset marked unplugged before
            // the sub-app opens; the commands are then read from the emitter.
            SystemState.setHeadsetConnected(false);
            MainActivity main = dashboard(SubAppType.SMART_TLED_APP);
            ((ListView) main.findViewById(R.id.dashboard_list_view)).performItemClick(null, 0, 0);
            Activity grouping = open(shadowOf(main).getNextStartedActivity());
            ((ListView) grouping.findViewById(R.id.list)).performItemClick(null, 0, 0);
            Activity create = open(shadowOf(grouping).getNextStartedActivity());
            // Each step here opens a confirm dialog, so the yes or no button is clicked on the
            // screen the first click opened.
            Activity addTled = click(click(create, R.id.buttonCreateGroup), R.id.button_yes);
            addTled.findViewById(R.id.buttonAddSmartTled).performClick();
            Activity switchQuestion = click(click(addTled, R.id.buttonDone), R.id.button_yes);
            Activity sensors = click(click(switchQuestion, R.id.button_no), R.id.button_yes);
            ((ListView) sensors.findViewById(R.id.sensor_list)).performItemClick(null, 0, 0);
            Activity addSensor = open(shadowOf(sensors).getNextStartedActivity());
            Activity close = click(click(addSensor, R.id.buttonDone), R.id.button_yes);
            Activity check = click(close, R.id.buttonCloseGroup);

            assertEquals(IRCheckActivity.class, check.getClass());
            List<byte[]> sent = IrSignals.commands(emitter);
            // Exactly three commands: open, add with parameter 0 when the TLED is added, and
            // close; the switch and sensor steps send none.
            assertEquals(3, sent.size());
            assertArrayEquals(new NoPrarametersCommand(IrCommandType.OPEN.getCommand()).asByteArray(), sent.get(0));
            assertArrayEquals(new AddCommand(new AddCommandParameter((byte) 0)).asByteArray(), sent.get(1));
            assertArrayEquals(new NoPrarametersCommand(IrCommandType.CLOSE.getCommand()).asByteArray(), sent.get(2));
        } finally {
            IrSignals.removeEmitter();
        }
    }
}

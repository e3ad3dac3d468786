package com.philips.simpleset;

import static com.philips.simpleset.CloudSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.standin.NfcVTagStandIn;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.dashboard.SubAppsDashboardFragment;
import com.philips.simpleset.gui.adapters.subappsdashboard.SubAppsDataHolder;
import com.philips.simpleset.util.SubAppType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

/** What the job tests share for the app's screens: its start up to the sub-apps, and moving from screen to screen. */
public final class Screens {

    private Screens() {
    }

    /** The scan screen behind the hidden-key step: the NFC session gets the config setting the app downloaded. */
    public static class KeyedScanDeviceActivity extends ScanDeviceActivity {
        /**
         * The private field communication is read by reflection, so renaming it in
         * ScanDeviceActivity fails only at run time.
         */
        @Override
        public void initializeCommunication() throws CommunicationException, IOException {
            ((SimpleSetCommunication) ReflectionHelpers.getField(this, "communication")).initializeCommunication(NfcAppApplication.getConfigSetting());
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from the launcher, as on a new phone (no key kept in memory), and lets the splash pass. */
    public static MainActivity started() {
        // Static state lasts across starts in one test run, as in ShellJobsTest's second start;
        // clearing it stands for a new process.
        ReflectionHelpers.setStaticField(NfcAppApplication.class, "configSetting", null);
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Three seconds of looper time must cover the splash's delay, or callers get the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    /** The started app, with the terms accepted if it shows them. */
    public static MainActivity launched() {
        MainActivity main = started();
        // The terms show only when accept_btn exists; the box must be ticked first, because the
        // button stays disabled until then.
        if (main.findViewById(R.id.accept_btn) != null) {
            main.findViewById(R.id.accept_check_box).performClick();
            main.findViewById(R.id.accept_btn).performClick();
            idle();
        }
        return main;
    }

    /** Fills in and sends the sign-in screen. */
    public static void signIn(MainActivity main, String email, String password) {
        ((TextView) main.findViewById(R.id.sign_in_user_name)).setText(email);
        ((TextView) main.findViewById(R.id.sign_in_password)).setText(password);
        main.findViewById(R.id.sign_in_submit_button).performClick();
    }

    /** The sub-apps dashboard of the started app, signed in on its sign-in screen if it asks. */
    public static MainActivity signedIn(String email, String password) throws Exception {
        MainActivity main = launched();
        // A session kept from an earlier sign-in skips the form.
        if (main.findViewById(R.id.sign_in_submit_button) != null) {
            signIn(main, email, password);
        }
        await(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof SubAppsDashboardFragment);
        return main;
    }

    /** Opens the sub-app by its tile (a sub-app without one as a tile opens its own) and waits for its sync's key download. */
    public static MainActivity subApp(MainActivity main, SubAppType type) throws Exception {
        GridView tiles = main.findViewById(R.id.sub_apps_grid);
        int tile = -1;
        // The last tile whose label matches wins; tile stays -1 when none does.
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (((SubAppsDataHolder) tiles.getAdapter().getItem(i)).getAppLabelId() == type.getValue()) {
                tile = i;
            }
        }
        if (tile >= 0) {
            tiles.performItemClick(null, tile, 0);
        } else {
            NfcAppApplication.setCurrentSubAppType(type);
            main.getNavigationHelper().getNavigationHelperCallBack().showAppSpecificDashboardFragment();
        }
        idle();
        // No wait happens if the secret was already marked as downloaded.
        await(() -> NfcAppApplication.getPreferences().isSecretDownloaded());
        return main;
    }

    /** Opens the screen the intent names; a scan screen opens behind the key step. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Only the exact class is swapped; the intent still names ScanDeviceActivity.
        if (type == ScanDeviceActivity.class) {
            type = KeyedScanDeviceActivity.class;
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the given one started last. */
    public static Activity next(Activity screen) throws Exception {
        idle();
        // peek leaves the intent in place, so the condition can be asked again each round;
        // getNextStartedActivity then takes it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** The scan screen the given screen started, with the tag held to the phone; returns the screen the scan led to. */
    public static Activity scanned(Activity screen, NfcVTagStandIn tag) throws Exception {
        ScanDeviceActivity scan = (ScanDeviceActivity) next(screen);
        // The tag goes straight to the screen, not through the NFC adapter.
        scan.onTagDiscovered(tag.getTag());
        return next(scan);
    }

    public static Activity click(Activity screen, int id) throws Exception {
        // If the click starts no screen, next times out after 15 s.
        screen.findViewById(id).performClick();
        return next(screen);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

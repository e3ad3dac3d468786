/*
 * Drives MainActivity under Robolectric through its shell flows: terms acceptance, sign-in and
 * sign-out, the dashboard tiles, the navigation drawer, the NFC-disabled dialog and the updated
 * legal screens. setUp starts a CloudStandIn with one account, points PCCUrls.BASE_URL_SETTING at
 * it and declares NFC as a system feature. tearDown stops the server and clears the property, so
 * each test starts from the same state. Most steps act on a view, advance the paused main looper
 * through idle or wait through await, then check which fragment fills R.id.container.
 */
package com.philips.simpleset.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.philips.simpleset.CloudSession.await;
import static com.philips.simpleset.Screens.signIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.Screens;
import com.philips.simpleset.gui.about.AboutFragment;
import com.philips.simpleset.gui.dashboard.DashboardFragment;
import com.philips.simpleset.gui.dashboard.SubAppsDashboardFragment;
import com.philips.simpleset.gui.disclaimer.DisclaimerFragment;
import com.philips.simpleset.gui.preferences.PreferencesFragment;
import com.philips.simpleset.gui.signIn.SignInFragment;
import com.philips.simpleset.gui.terms_and_conditions.ConditionsOfUseFragment;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.SubAppType;
import com.rensabex.mobility.legalsdk.gui.UpdatedConditionOfUseActivity;
import com.rensabex.mobility.legalsdk.gui.UpdatedPrivacyNoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * setUp registers these credentials with the cloud, so signing in with them succeeds while any
     * other pair fails.
     */
    private static final String EMAIL = "installer@example.com";
    private static final String PASSWORD = "pass-1";
    /**
     * Started anew in setUp and stopped in tearDown, so no test sees accounts or sessions left by
     * another.
     */
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        cloud.addAccount(EMAIL, PASSWORD, "EMEA", 0, 1, 7);
        // Sets the system property to the server's own URL before any test starts an activity.
        System.setProperty(PCCUrls.BASE_URL_SETTING, cloud.baseUrl());
        // Reports NFC hardware on the shadow package manager so the activity can find the feature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Cleared so a later test class cannot inherit the URL of a server that has already
        // stopped.
        System.clearProperty(PCCUrls.BASE_URL_SETTING);
    }

    private static void idle(long millis) {
        // Robolectric keeps the main looper paused, so fragment transactions and delayed posts run
        // only when idleFor moves the clock forward by this many milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Fragment shown(Activity activity) {
        // Returns the fragment that fills the main container, or null when none has been added
        // yet.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static MainActivity signedInDashboard() throws Exception {
        return Screens.signedIn(EMAIL, PASSWORD);
    }

    private static void drawerItem(MainActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.navList);
        // Builds a fresh row view for the position and fires the list's item click listener,
        // passing the position as the id too; the 500 ms idle then lets the fragment swap finish.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(500);
    }

    @Test
    public void firstStartShowsTheTerms_acceptingAndSigningInReachesTheDashboardWithThreeTiles() throws Exception {
        MainActivity activity = Screens.started();
        // With no acceptance stored, the first screen is the terms, and Continue stays disabled
        // until the box is ticked.
        assertTrue(shown(activity) instanceof ConditionsOfUseFragment);
        assertFalse(activity.findViewById(R.id.accept_btn).isEnabled());

        activity.findViewById(R.id.accept_check_box).performClick();
        activity.findViewById(R.id.accept_btn).performClick();
        idle(100);
        // Accepting must both store the new-terms flag and move on to sign-in.
        assertTrue(NfcAppApplication.getPreferences().getNewTermsAndConditionsAccepted());
        assertTrue(shown(activity) instanceof SignInFragment);

        signIn(activity, EMAIL, PASSWORD);
        // Sign-in goes to the server, so the test waits on a condition instead of idling for a
        // fixed time.
        await(() -> shown(activity) instanceof SubAppsDashboardFragment);
        assertEquals(3, ((GridView) activity.findViewById(R.id.sub_apps_grid)).getAdapter().getCount());

        // A second start skips the terms and sign-in, which shows that the acceptance and the
        // session both persist.
        MainActivity again = Screens.started();
        assertTrue(shown(again) instanceof SubAppsDashboardFragment);
    }

    @Test
    public void termsTickedBeforeTheScreenIsRecreatedStartUntickedWithContinueOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume on the launcher intent; the 3000 ms idle lets
        // start-up work finish until the terms screen is ready.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        idle(3000);
        controller.get().findViewById(R.id.accept_check_box).performClick();

        // After recreation the tick is not restored, so the box is clear and Continue is disabled
        // again.
        controller.recreate();
        idle(100);
        assertFalse(((CheckBox) controller.get().findViewById(R.id.accept_check_box)).isChecked());
        assertFalse(controller.get().findViewById(R.id.accept_btn).isEnabled());
    }

    @Test
    public void aTileOpensItsSubAppsDashboard() throws Exception {
        MainActivity activity = signedInDashboard();
        GridView grid = (GridView) activity.findViewById(R.id.sub_apps_grid);
        // Tile 0 selects EASYSENSE as the current sub app and opens its DashboardFragment.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle(100);
        assertEquals(SubAppType.EASYSENSE, NfcAppApplication.getCurrentSubAppType());
        assertTrue(shown(activity) instanceof DashboardFragment);
    }

    @Test
    public void signInRefusesAnEmptyFieldAndAWrongPassword_signOutAsksAgain() throws Exception {
        MainActivity activity = Screens.launched();
        signIn(activity, EMAIL, "");
        idle(100);
        // An empty password is refused with a toast after a short idle, without waiting on the
        // server.
        assertEquals(activity.getString(R.string.sign_in_fields_empty), ShadowToast.getTextOfLatestToast());
        signIn(activity, EMAIL, "wrong");
        await(() -> activity.getString(R.string.sign_in_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof SignInFragment);
        // Clears the last toast; otherwise the next await would pass at once on the toast left by
        // the wrong-password attempt.
        ShadowToast.reset();
        // An account that setUp never registered is refused with the same message.
        signIn(activity, "demo.lighting@sample.example", "password_placeholder");
        await(() -> activity.getString(R.string.sign_in_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof SignInFragment);

        signIn(activity, EMAIL, PASSWORD);
        await(() -> shown(activity) instanceof SubAppsDashboardFragment);
        // Logging out returns to sign-in, and a new PCCConnection then reports that sign-in is
        // required, so the session was cleared.
        activity.findViewById(R.id.logoutMenuItemText).performClick();
        idle(500);
        assertTrue(shown(activity) instanceof SignInFragment);
        assertTrue(new PCCConnection().isSignInRequired());
    }

    @Test
    public void drawerOpensAboutDisclaimerAndPreferences_aPreferenceSetThereIsStored() throws Exception {
        MainActivity activity = signedInDashboard();
        // Drawer positions 2, 1 and 0 open About, Disclaimer and Preferences in turn.
        drawerItem(activity, 2);
        assertTrue(shown(activity) instanceof AboutFragment);
        drawerItem(activity, 1);
        assertTrue(shown(activity) instanceof DisclaimerFragment);
        drawerItem(activity, 0);
        assertTrue(shown(activity) instanceof PreferencesFragment);

        activity.findViewById(R.id.preference_inverted_ir).performClick();
        // Reads the value back through a new Preferences over the same file, so the click must
        // have written it at once.
        Preferences stored = new Preferences(activity.getSharedPreferences("NFCAppPreferences", Context.MODE_PRIVATE));
        assertTrue(stored.getInvertedIRPreference());
    }

    @Test
    public void nfcSwitchedOffShowsTheErrorDialogWithTheSettingsChoice() throws Exception {
        MainActivity activity = signedInDashboard();
        GridView grid = (GridView) activity.findViewById(R.id.sub_apps_grid);
        // Opening a tile while NFC is switched off adds the dialog under the tag below instead of
        // proceeding.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle(100);
        ErrorDialog dialog = (ErrorDialog) activity.getFragmentManager().findFragmentByTag("error_dialog_nfc_disabled");
        assertEquals(activity.getString(R.string.error_nfc_disabled), dialog.message.getText().toString());
        assertEquals(activity.getString(R.string.error_dialog_settings), dialog.button.getText().toString());
        // The Settings button starts the system activity for the NFC settings action.
        dialog.button.performClick();
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void usersOfTheOldTermsAcceptTheUpdatedOnesOnTheLegalScreens() throws Exception {
        // Sets only the old acceptance flag, so the new flag is still false and start-up launches
        // UpdatedConditionOfUseActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("NFCAppPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("terms_and_conditions_accepted", true).commit();
        MainActivity activity = Screens.started();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdatedConditionOfUseActivity.class.getName(), terms.getComponent().getClassName());
        Activity touScreen = Robolectric.buildActivity(UpdatedConditionOfUseActivity.class, terms).setup().get();
        // Accepting on that screen sets the new-terms flag that MainActivity checks.
        touScreen.findViewById(com.rensabex.mobility.legalsdk.R.id.accept_btn).performClick();
        assertTrue(NfcAppApplication.getPreferences().getNewTermsAndConditionsAccepted());

        // The terms screen then starts the privacy notice; pressing OK finishes it and leaves
        // MainActivity on sign-in.
        Intent privacy = shadowOf(touScreen).getNextStartedActivity();
        Activity privacyScreen = Robolectric.buildActivity(UpdatedPrivacyNoticeActivity.class, privacy).setup().get();
        privacyScreen.findViewById(com.rensabex.mobility.legalsdk.R.id.ok_btn).performClick();
        idle(100);
        assertTrue(privacyScreen.isFinishing());
        assertTrue(shown(activity) instanceof SignInFragment);
    }
}

/*
 * The app's entry activity. It loads preferences, starts the cloud component, and builds the
 * action bar and the navigation helper that owns fragment navigation. On a fresh start it shows
 * the splash screen. Once the splash screen is dismissed, the stored terms-acceptance flags route
 * the user to the dashboard or sign-in, the new legal screen, or the conditions of use. It also
 * shows error dialogs for app expiry and for NFC state, and its back handling can finish the
 * activity instead of popping fragments. The process id is saved in onStop and compared in
 * onCreate to detect a restarted process.
 */
package com.philips.simpleset.gui;

import android.app.FragmentManager;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.example.com.fieldsdk.communication.ir.IrManager;
import com.philips.simpleset.log.ALog;
import com.philips.philipscomponentcloud.PCCBuilder;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.constants.FieldAppConstants;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.profile.LumenProfilesActivity;
import com.philips.simpleset.gui.activities.profile.ProfilesActivity;
import com.philips.simpleset.gui.customactionbar.CustomActionBar;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.BackupHelper;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.SubAppType;
import com.rensabex.mobility.legalsdk.legal.BrandingType;
import com.rensabex.mobility.legalsdk.legal.LegalController;
import com.rensabex.mobility.legalsdk.legal.LegalControllerInterface;
import com.rensabex.mobility.pinning.PinningSecurity;

/**
 * Main activity of the app
 * responsible for:
 * - initializing app
 * - maintaining fragments
 */
public class MainActivity extends BaseActivity
{

    private static final boolean TIME_BOMB_ENABLED = false;
    private static final String TIME_BOMB_DATE = null;
    private static final String TAG = "MainActivity";

    private CustomActionBar actionBar;
    private Preferences preferences;
    private NavigationHelper navigationHelper;
    /**
     * Static and public, so any class can set it; while true, doBackPress finishes the activity
     * instead of popping the back stack.
     */
    public static boolean isSignOutDialogBoxDoneBtnClicked = false;

    /**
     * Taken from the launching intent in onCreate. When true, onBackPressed finishes the activity
     * rather than navigating back.
     */
    private boolean isTokenExpired;

    /**
     * Passed to the expiry check in onCreate. Nothing happens when the app is not expired.
     */
    NfcAppApplication.ApplicationExpiredListener applicationExpiredListener = new NfcAppApplication.ApplicationExpiredListener()
    {
        @Override
        public void isApplicationExpired(boolean isExpired)
        {
            if (isExpired)
            {
                showApplicationExpiredDialog();
            }
        }
    };

    /**
     * Shared by both dialogs built in this activity. An empty close callback is enough, because
     * ErrorDialog dismisses itself after calling any callback.
     */
    private final ErrorDialog.OnErrorDialogListener onErrorDialogListener= new ErrorDialog.OnErrorDialogListener()
    {
        @Override
        public void onFinishApplicationClicked()
        {
            navigationHelper.showDashboard();
        }

        @Override
        public void onShowSettingsClicked()
        {
            navigationHelper.showNfcSettings();
        }

        @Override
        public void onCloseDialogClicked()
        {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The order matters: setUpMainActivity assigns preferences, which initializeUi hands to
        // NavigationHelper, and navigationHelper must exist before the branches below use it.
        setContentView(R.layout.navigation_drawer_activity);
        setUpMainActivity();
        initializeUi();

        isTokenExpired = getIntent().getBooleanExtra(FieldAppConstants.KEY_TOKEN_EXPIRED, false);
        // An "EXIT" extra goes straight to the dashboard fragment, skipping both the splash screen
        // and the restore of saved state.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            navigationHelper.showDashBoardFragment();
        } else {
            // A null bundle means a fresh start. Otherwise the dashboard back stack id written in
            // onSaveInstanceState is restored into the navigation helper.
            if (null == savedInstanceState) {
                navigationHelper.showSplashScreen();
                setActionBarSettings(false, false, false, null);
            } else {
                navigationHelper.setBackstackDashboardId(savedInstanceState.getInt("backstackDashboardId"));
            }
        }

        NfcAppApplication.checkIfExpired(applicationExpiredListener, TIME_BOMB_DATE, false);

        // onStop stores the process id. If it differs from the current one, the process was
        // restarted since the last stop, so the last scanned SNS value is cleared.
        if (isAppKilledFromBackground())
        {
            removeLastScannedSNS();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("backstackDashboardId", navigationHelper.getBackstackDashboardId());
        super.onSaveInstanceState(outState);
    }

    public void dismissSplashScreenFragment()
    {
        // Three routes follow. With the new terms accepted, it goes to the dashboard or sign-in.
        // With only the older terms accepted, it shows the new legal screen. Otherwise it returns
        // to the previous screen and shows the conditions of use.
        setActionBarSettings(true, true, true, null);
        final TrackerCallBack trackingCallback = navigationHelper.getTrackerCallBack();

        if (preferences.getNewTermsAndConditionsAccepted())
        {
            navigationHelper.showDashBoardOrSignIn();
        }
        else //Try to show Philips Legal screen
        {
            if (preferences.getTermsAndConditionsAccepted())
            {
                // The stored not-now count is passed in and raised by one in touNotNow, so the
                // legal screen receives how often the user has deferred.
                LegalController.getLegalControllerInstance().showNewLegalScreen(this, R.drawable.philips_shield, getString(R.string.read_the_terms_url), getString(R.string.read_the_notice_url), preferences.getTouNotNowOccurrence(), BrandingType.PHILIPS, new LegalControllerInterface()
                {
                    @Override
                    public void touNotNow()
                    {
                        trackingCallback.trackUserInteraction("LegalTermsOfUse", "notNowClicked");
                        preferences.saveTouNotNowOccurrence(preferences.getTouNotNowOccurrence() + 1);
                    }

                    @Override
                    public void touAccepted()
                    {
                        trackingCallback.trackUserInteraction("LegalTermsOfUse", "TermsOfUseAccepted");
                        preferences.setNewTermsAndConditionsAccepted(true);
                    }

                    @Override
                    public void privacyOkAction()
                    {
                        trackingCallback.trackUserInteraction("LegalTermsOfUse", "PrivacyOk");
                        // The dashboard or sign-in screen is reached from the privacy
                        // acknowledgement, not from touAccepted, which only records acceptance.
                        navigationHelper.showDashBoardOrSignInFromLegalTermsPopup();
                    }
                });
            }
            else
            {
                returnToPreviousScreen();
                navigationHelper.showConditionsOfUse();
            }
        }
    }

    public void returnToPreviousScreen()
    {
        navigationHelper.returnToPreviousScreen();
    }

    public void returnToDashboard()
    {
        navigationHelper.returnToDashboard();
    }

    public void showProfiles()
    {
        // The LUMENSELECT sub-app opens the lumen profiles screen; every other sub-app type opens
        // the general profiles screen.
        startActivity(new Intent(this, NfcAppApplication.getCurrentSubAppType() == SubAppType.LUMENSELECT ? LumenProfilesActivity.class : ProfilesActivity.class));
    }

    public Preferences getPreferences()
    {
        return preferences;
    }

    public void setActionBarSettings(boolean backButtonVisible, boolean hamburgerVisible,
                                     boolean hamburgerEnabled, String backText)
    {
        actionBar.setActionBarSettings(backButtonVisible, hamburgerVisible, hamburgerEnabled, backText);
    }

    @Override
    public void onBackPressed()
    {
        // An open drawer is only closed. Otherwise, if the older terms are accepted, an expired
        // token finishes the activity and a valid one pops the back stack. If only the new terms
        // are accepted, a valid token also pops the back stack. In every other case, for example
        // no terms accepted, the activity finishes.
        if (actionBar.isNavigationDrawerOpen())
        {
            actionBar.openOrCloseNavigationDrawer();
        }
        else if (preferences.getTermsAndConditionsAccepted())
        {
            if (isTokenExpired) {
                finish();
            } else {
                doBackPress();
            }
        } else if (preferences.getNewTermsAndConditionsAccepted() && !isTokenExpired)
        {
            doBackPress();
        } else {
            finish();
        }
    }

    private void doBackPress()
    {
        // When exactly one back stack entry remains, or sign-out is done, the activity finishes
        // instead of popping that last fragment.
        if (getFragmentManager().getBackStackEntryCount() != 1 && !isSignOutDialogBoxDoneBtnClicked) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    private void saveProcessID()
    {
        // preferences is null only if onCreate did not get as far as setUpMainActivity, so the
        // save is skipped then.
        if (preferences != null)
        {
            preferences.saveAppProcessId(android.os.Process.myPid());
        }
    }

    private boolean isAppKilledFromBackground()
    {
        return preferences.getAppProcessId() != android.os.Process.myPid();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume. The feature type is reset to UNKNOWN, and the IR inversion setting
        // is reapplied so a changed preference takes effect.
        BackupHelper.setIsBackupRequired(true);

        NfcAppApplication.setCurrentFeatureType(Feature.UNKNOWN);

        IrManager.setInvertedIR(preferences.getInvertedIRPreference());
    }

    @Override
    protected void onNewIntent(android.content.Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStop()
    {
        // Saved on each stop, so the next onCreate can tell a restarted process from the same one.
        saveProcessID();
        super.onStop();
    }

    private void setUpMainActivity()
    {
        preferences = NfcAppApplication.getPreferences();
        try
        {
            // A pinning failure is only logged; the activity carries on without the component
            // being created.
            PCCBuilder.create(NfcAppApplication.getAppContext(), "KEY");
        }
        catch (PinningSecurity.PinningSecurityException e)
        {
            ALog.e(TAG, e.getMessage());
        }
    }

    private void initializeUi()
    {
        actionBar = new CustomActionBar(this);
        navigationHelper = new NavigationHelper(this, preferences, tracker, actionBar);
        // The action bar starts hidden. The splash path in onCreate and
        // dismissSplashScreenFragment then set which controls are visible.
        actionBar.setActionBarVisible(false);
    }

    private void showApplicationExpiredDialog()
    {
        FragmentManager fm = getFragmentManager();
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setOnErrorDialogListener(onErrorDialogListener);
        Bundle arguments = new Bundle();
        arguments.putString(ErrorDialog.MESSAGE, getString(R.string.application_expired));
        // With CLOSE_APP set and CANCELABLE left unset, the dialog cannot be cancelled, and its
        // button calls onFinishApplicationClicked, which shows the dashboard.
        arguments.putBoolean(ErrorDialog.CLOSE_APP, true);

        errorDialog.setArguments(arguments);
        errorDialog.show(fm, "error_dialog_application_expired");
    }

    /**
     * Returns true when a dialog was shown. With no NFC adapter, it shows "not supported", which
     * closes the app except in the IRAPP and TUNABLE_WHITE_SYSTEM_APP sub-apps, where the button
     * only dismisses it. With NFC disabled, it shows a cancelable dialog whose button opens NFC
     * settings. With NFC enabled, it returns false and shows nothing.
     */
    public boolean checkNfcAdapterStatus()
    {
        FragmentManager fm = getFragmentManager();
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setOnErrorDialogListener(onErrorDialogListener);
        Bundle arguments = new Bundle();

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null)
        {
            arguments.putString(ErrorDialog.MESSAGE, getString(R.string.error_nfc_not_supported));
            if (NfcAppApplication.getCurrentSubAppType() != SubAppType.IRAPP && NfcAppApplication.getCurrentSubAppType() != SubAppType.TUNABLE_WHITE_SYSTEM_APP)
            {
                arguments.putBoolean(ErrorDialog.CLOSE_APP, true);
            }
            /*Order is important: must be before "errorDialog.show"*/
            errorDialog.setArguments(arguments);
            errorDialog.show(fm, "error_dialog_no_nfc");
            return true;
        }
        else
        {
            if (!nfcAdapter.isEnabled())
            {
                arguments.putString(ErrorDialog.MESSAGE, getString(R.string.error_nfc_disabled));
                arguments.putBoolean(ErrorDialog.CANCELABLE, true);
                arguments.putBoolean(ErrorDialog.SHOW_SETTINGS_BUTTON, true);
                /*Order is important: must be before "errorDialog.show"*/
                errorDialog.setArguments(arguments);
                errorDialog.show(fm, "error_dialog_nfc_disabled");
                return true;
            }
        }
        return false;
    }

    public NavigationHelper getNavigationHelper() {
        return navigationHelper;
    }

    @Override
    protected void onDestroy()
    {
        // The progress dialog is dismissed and the navigation listeners are removed before the
        // activity is destroyed. navigationHelper can be null here if onCreate failed before
        // initializeUi ran.
        IndefiniteProgressDialog.dismissProgressDialog();
        if (navigationHelper != null) {
            navigationHelper.removeNavigationListeners();
        }
        super.onDestroy();
    }


    public enum FragmentContextType
    {
        NONE,

        EDITABLE,

        EDITING
    }

    public void removeLastScannedSNS() {
        NfcAppApplication.setLastScannedSns(null);
    }
}

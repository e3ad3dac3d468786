/*
 * Runs screen navigation for one activity. It swaps fragments into R.id.container and adds each to
 * the back stack, hands callback objects to fragments, answers the custom action bar's drawer and
 * back events, and turns download or upload error codes into error screens. Shared state ties the
 * calls together: backstackDashboardId holds the commit id of the sub apps dashboard for
 * returnToDashboard, errorCallBack holds whichever handler the last error screen was given, and
 * the dashboard references let updateErrorOnUI reach the visible dashboard. The constructor
 * registers the action bar listeners, and removeNavigationListeners detaches them again.
 */
package com.philips.simpleset.gui.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.SignInController;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.controllers.ir.SwitchMappingController;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.sync.EasySenseUploadController;
import com.philips.simpleset.controllers.sync.OccupancyFilterSettingsController;
import com.philips.simpleset.controllers.sync.SyncController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityCallBack;
import com.philips.simpleset.gui.about.AboutFragment;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.customactionbar.CustomActionBar;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.dashboard.DashboardFragment;
import com.philips.simpleset.gui.dashboard.EasyAirIndustryIRDashboardFragment;
import com.philips.simpleset.gui.dashboard.IRAppDashboardFragment;
import com.philips.simpleset.gui.dashboard.IRAppSelectSNSTypeFragment;
import com.philips.simpleset.gui.dashboard.SmartTLEDDashboardFragment;
import com.philips.simpleset.gui.dashboard.SubAppsDashboardFragment;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.disclaimer.DisclaimerFragment;
import com.philips.simpleset.gui.error_screen.ErrorCallBack;
import com.philips.simpleset.gui.error_screen.ErrorDetailsFragment;
import com.philips.simpleset.gui.error_screen.ErrorFragment;
import com.philips.simpleset.gui.preferences.PreferencesFragment;
import com.philips.simpleset.gui.signIn.SignInFragment;
import com.philips.simpleset.gui.splashscreen.SplashScreenFragment;
import com.philips.simpleset.gui.terms_and_conditions.ConditionsOfUseFragment;
import com.philips.simpleset.gui.terms_and_conditions.PolicyCallBack;
import com.philips.simpleset.listeners.PendingUploadListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.upload.uploadobjects.Upload;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.profile.ProfileStorageFactory;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.tracking.Tracker;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.PreviousActivityType;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Declared Serializable, but the writeObject and readObject hooks at the end write and read
 * nothing, and the activity, preferences, tracker and action bar are transient, so no navigation
 * state travels through an object stream.
 */
public class NavigationHelper implements Serializable {

    private static final String TAG = NavigationHelper.class.getSimpleName();
    /**
     * Back stack name shared by the generic dashboard and the IR app dashboard transactions.
     */
    private static final String DASHBOARD_TAG = "AppSpecificDashboard";
    private static final String EASYAIR_INDUSTRY_IR_DASHBOARD_TAG = "EasyAirIndustryIrDashboardFragment";
    private static final String SMART_TLED_DASHBOARD_TAG = "SmartTLEDDashboardFragment";
    /**
     * Back stack name for the SNS type selection screen shown to IR and tunable white sub apps.
     */
    private static final String IR_SNS_TYPE_TAG = "IRAppSelectSNSTypeFragment";
    /**
     * Screen name passed to the tracker for every drawer menu interaction, including sign out.
     */
    private static final String HAMBURGER_MENU_TAG = "hamburger_menu";
    private final transient Activity activity;
    private final transient Preferences preferences;
    private transient Tracker tracker;
    private final transient CustomActionBar actionBar;
    /**
     * Commit id of the last sub apps dashboard transaction, stored by showDashboard and
     * showDashboardFromLegalTermsPopUp. It stays 0 until one of them runs, and becomes -1 if the
     * commit was skipped because the activity was finishing.
     */
    private int backstackDashboardId = 0;
    /**
     * Handles retry and cancel on the sync error screen that processDownloadError opens for error
     * type 1.
     */
    private final ErrorCallBackDownload errorCallBackDownload = new ErrorCallBackDownload();
    /**
     * These three fields are set only when this helper creates the matching dashboard, so
     * updateErrorOnUI can reach the instance that is on screen.
     */
    private DashboardFragment dashboardFragment;
    private IRAppDashboardFragment irAppDashboardFragment;
    private EasyAirIndustryIRDashboardFragment easyAirIndustryIRDashboardFragment;
    /**
     * At most one sync-before-logout dialog is tracked; showing it again dismisses the previous
     * one first.
     */
    private AlertDialog alertDialog;
    /**
     * Handler given to the most recent error or error details screen, read back through
     * getErrorCallBack. The no-features screen sets it to null.
     */
    private ErrorCallBack errorCallBack;
    /**
     * Accepting the terms stores the acceptance before routing, so the sign-in or dashboard screen
     * that follows already sees it.
     */
    private final PolicyCallBack acceptedCallback = new PolicyCallBack() {
        @Override
        public void termsOfUseAccepted() {
        	preferences.setNewTermsAndConditionsAccepted(true);
        	showDashBoardOrSignIn();
        }
    };
    
    /**
     * Lets fragments drive the shared action bar without holding a reference to it.
     */
    private final CustomActionBarCallBack customActionBarCallBack = new CustomActionBarCallBack() {
        @Override
        public void setActionBarSettings(final boolean visible, final boolean displayBackButton,
                                         final boolean displayMenuButton, final String title) {
            actionBar.setActionBarSettings(visible, displayBackButton, displayMenuButton, title);
        }
    };

    /**
     * Tracker bridge handed to fragments. trackPageVisit fills a missing tracker from the
     * application, and later calls then reuse that instance.
     */
    private final TrackerCallBack trackerCallBack = new TrackerCallBack() {
        @Override
        public void trackPageVisit(String page) {
            // The tracker may not have been provided; fall back to the application's tracker
            if (tracker == null) {
                tracker = NfcAppApplication.getTracker();
            }
            tracker.trackPageVisit(page);
        }

        @Override
        public void trackUserInteraction(final String screenName, final String action) {
            tracker.trackUserInteraction(screenName, action);
        }
    };

    /**
     * checkNfcAdapterStatus casts the held activity, so this helper must be built with a
     * MainActivity for that call to work.
     */
    private final MainActivityCallBack mainActivityCallBack = new MainActivityCallBack() {
        @Override
        public void fragmentManagerPopBackState() {
            activity.getFragmentManager().popBackStack();
        }

        @Override
        public boolean checkNfcAdapterStatus() {
            return ((MainActivity) activity).checkNfcAdapterStatus();
        }
    };

    /**
     * Exposes the private navigation steps to fragments. The error details entry always pairs the
     * screen with the expired-data retry handler.
     */
    private final NavigationHelperCallBack navigationHelperCallBack = new NavigationHelperCallBack() {
        @Override
        public void showDashBoardCallBack() {
            showDashboard();
        }

        @Override
        public void returnToDashboardCallBack() {
            returnToDashboard();
        }

        @Override
        public void returnToPreviousScreenCallBack() {
            returnToPreviousScreen();
        }

        @Override
        public void showAppSpecificDashboardFragment() {
            showAppSpecificDashBoardFragment();
        }

        @Override
        public void showErrorFragment() {
            showNoFeaturesFoundFragment();
        }

        @Override
        public void showErrorDetailsFragment() {
            showErrorListFragment(errorCallBackExpiredDataRetry);
        }

        @Override
        public void showIRAppDashBoardFragment(SNSType snsType) {
            showIRSubAppDashBoardFragment(snsType);
        }
    };

    /**
     * Drawer menu handler, registered on the action bar in the constructor.
     */
    private final CustomActionBar.NavigationDrawerListener navigationDrawerListener = new CustomActionBar.NavigationDrawerListener() {
        @Override
        public void showPreferencesClicked() {
            showPreferences();
        }

        @Override
        public void showDisclaimerClicked() {
            showDisclaimer();
        }

        @Override
        public void showAboutClicked() {
            showAbout();
        }

        @Override
        public void signOutClicked() {
            try {
                // The controller is built here only to count pending uploads in the database;
                // nothing is uploaded at this point.
                EasySenseUploadController uploadController = new EasySenseUploadController(activity, preferences, null,null);
                List<Upload> uploads = uploadController.getNextUploadItemsFromDatabase();
                // Offer a sync when uploads are enabled and pending
                if (NfcAppApplication.getPreferences().getUploadPreference() && uploads != null && !uploads.isEmpty()) {
                    showSyncBeforeLogoutDialog();
                } else {
                    signOut();
                }
            } catch (DataStorageException e) {
                ALog.e(TAG, "DataStorageException " + e);
            }
        }
    };

    /**
     * Pops only when more than one entry exists, so the bottom screen is never removed. Nothing
     * happens once the activity is finishing.
     */
    private final CustomActionBar.NavigationBackListener navigationBackListener = new CustomActionBar.NavigationBackListener() {
        @Override
        public void backButtonClicked() {
            if (activity != null && !activity.isFinishing()) {
                int backStackCount = activity.getFragmentManager().getBackStackEntryCount();
                if (backStackCount > 1) {
                    // The immediate variant finishes the pop before the click handler returns,
                    // instead of queueing it.
                    activity.getFragmentManager().popBackStackImmediate();
                }
            }
        }
    };

    /**
     * Expects a non-null action bar, because both listeners are registered on it right away.
     */
    public NavigationHelper(final Activity activity, final Preferences preferences,
                            final Tracker tracker, final CustomActionBar actionBar) {
        this.activity = activity;
        this.preferences = preferences;
        this.tracker = tracker;
        this.actionBar = actionBar;
        actionBar.addNavigationDrawerListener(navigationDrawerListener);
        actionBar.addNavigationBackListener(navigationBackListener);
    }

    /**
     * To get the dashboard id set
     *
     * @return back stack id of the dashboard
     */
    public int getBackstackDashboardId() {
        return backstackDashboardId;
    }

    /**
     * To set the dashboard id
     *
     * @param backstackDashboardId back stack id of the dashboard
     */
    public void setBackstackDashboardId(final int backstackDashboardId) {
        this.backstackDashboardId = backstackDashboardId;
    }

    /**
     * Uploads pending profile data to PCC
     */
    private void syncProfilesWithPCC() {
        // The progress dialog stays up while the upload runs and is dismissed in both listener
        // outcomes.
        IndefiniteProgressDialog.show(activity, R.string.logout_sync_profile_data_message);
        // sync profile data with PCC
        Preferences preferences = NfcAppApplication.getPreferences();
        EasySenseUploadController uploadController = new EasySenseUploadController(activity, preferences, null,null);
        uploadController.execute(new PendingUploadListener() {
            @Override
            public void onError(final int statusCode, final String erroMessage) {
                IndefiniteProgressDialog.dismissProgressDialog();
                // An expired token leads to the token-expired error screen. Any other failure
                // reopens the confirmation dialog, so the user can retry the sync or cancel and
                // stay signed in.
                if (ErrorController.checkIfTokenExpired(statusCode)) {
                    ErrorController.showErrorScreenForTokenExpired(activity);
                } else {
                    // on sync error, show again sync before logout dialog
                    showSyncBeforeLogoutDialog();
                }
            }

            @Override
            public void onFinished() {
                // The flag on MainActivity is set before signOut, so it already holds when the
                // sign-in screen is pushed.
                MainActivity.isSignOutDialogBoxDoneBtnClicked = true;
                IndefiniteProgressDialog.dismissProgressDialog();
                signOut();
            }
        });
    }

    /**
     * Method used to display Sync before sign out Dialog
     */
    public void showSyncBeforeLogoutDialog() {
        // Dismissing any earlier dialog keeps two confirmation dialogs from stacking, for example
        // after a failed sync reopens it.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Without an activity no dialog can be built, so the call does nothing.
        if (activity == null) {
            return;
        }

        // Prepare view
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.error_dialog_ir, null);
        builder.setView(layout);
        // The dialog exists before the button listeners are attached, so each listener can dismiss
        // it through the field.
        alertDialog = builder.create();

        PhilipsTextView alertBody = (PhilipsTextView) layout.findViewById(R.id.error_dialog_message);
        alertBody.setText(R.string.sync_before_logout_text);

        PhilipsButton cancelButton = (PhilipsButton) layout.findViewById(R.id.cancel_button);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        PhilipsButton doneButton = (PhilipsButton) layout.findViewById(R.id.done_button);
        doneButton.setText(R.string.done);
        // Done does not sign out directly. signOut runs only from the upload listener's
        // onFinished, after the sync succeeds.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    syncProfilesWithPCC();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Signs out user
     */
    private void signOut() {
        // Sign-out is tracked, then the remote session is ended, then local data is removed:
        // profile tables, occupancy filter settings, login and role preferences, and the switch
        // mapping data.
        tracker.trackUserInteraction(HAMBURGER_MENU_TAG, "sign_out");
        
        PCCConnection pccSDKObj = new PCCConnection();
        pccSDKObj.signOut();
        ProfileStorageFactory.deleteAllProfileTables(NfcAppApplication.getAppContext());

        //Deletes the occupancyFilterSettings table from db
        OccupancyFilterSettingsController filterSettingsController = new OccupancyFilterSettingsController(activity);
        filterSettingsController.deleteOccupancyFilterSettingsTable();

        // The user id is cleared with an empty string and the roles with null. Upload is switched
        // back on for the next user.
        preferences.setLoggedInUuid("");
        preferences.setUserRoles(null);
        preferences.setSecretDownloaded(false);
        NfcAppApplication.getLSPreference().putString("NFCK", "12345678");
        preferences.setUploadPreference(true);
        preferences.setAppInternalVersionPreference(false);
        // The current screen is popped before the sign-in screen is pushed at the end of this
        // method. The following cast requires a MainActivity.
        returnToPreviousScreen();
        ((MainActivity) activity).removeLastScannedSNS();
        NfcAppApplication.setSupportsDwellTimeFeature(false);
        // During signout, switch flow flag set to true
        NfcAppApplication.setSwitchFlow(true);
        SwitchMappingController switchMappingController = new SwitchMappingController(NfcAppApplication.getAppContext(),
                FieldStrings.SwitchMappingTable.getParameters());
        // The switch mapping data is cleared here; showAppSpecificDashBoardFragment creates and
        // fills the table again for the next session.
        switchMappingController.deleteDataFromTable();
        // Pushed last, so the sign-in screen ends up on top after the earlier pop.
        showSignIn();
    }

    /**
     * Shows the sub apps dashboard fragment.
     *
     * @return back stack id of the committed transaction
     */
    public int showDashBoardFragment() {
        // Callers store the returned id in backstackDashboardId so that returnToDashboard can pop
        // back to this entry.
        SubAppsDashboardFragment fragment = new SubAppsDashboardFragment();
        return showFragment(fragment, "dashboard");
    }

    /**
     * Shows the dashboard screen with the action bar visible, when the current activity is the main activity.
     */
    public void showDashboard() {

        // Checks the activity the application reports as current rather than the field. Nothing
        // happens, not even the pop, unless that activity is a MainActivity.
        Activity activity = NfcAppApplication.getCurrentActivity();
        if (activity != null && activity instanceof MainActivity) {
            // Show Action Bar
            actionBar.setActionBarVisible(true);

            //Pop the current screen
            returnToPreviousScreen();

            backstackDashboardId = showDashBoardFragment();
        }
    }

    /**
     * Shows the dashboard screen from legal terms pop screen
     */
    public void showDashboardFromLegalTermsPopUp() {
        // Show Action Bar
        actionBar.setActionBarVisible(true);
        // Unlike showDashboard this does not pop first, because
        // showDashBoardOrSignInFromLegalTermsPopup has already popped the legal terms screen.
        backstackDashboardId = showDashBoardFragment();
    }

    /**
     * Shows Specific instance of dashboard Fragment
     */
    private void showAppSpecificDashBoardFragment() {

        // The profile table for the current sub app type and the switch mapping table are created
        // before any dashboard is shown.
        SubAppType type = NfcAppApplication.getCurrentSubAppType();
        ProfileStorageFactory.create(ProfileController.createTableForProfile(type),
                NfcAppApplication.getAppContext());


        SwitchMappingController switchMappingController = new SwitchMappingController(NfcAppApplication.getAppContext(),
                FieldStrings.SwitchMappingTable.getParameters());
        switchMappingController.createTableAndInsert();

        // The sub app type picks the screen. IRAPP and TUNABLE_WHITE_SYSTEM_APP get the SNS type
        // selection plus a sync, SMART_TLED_APP gets its dashboard plus a sync, and
        // EASYAIR_INDUSTRY_IR_APP gets its dashboard with no sync started here. Every other type
        // gets the generic dashboard plus a sync.
        if (type == SubAppType.IRAPP || type == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
            showIRAppSelectSNSTypeFragment();
        }
        else if(type == SubAppType.SMART_TLED_APP){
            showSmartTLEDDashboardFragment();
        }
        else if(type == SubAppType.EASYAIR_INDUSTRY_IR_APP){
            showEasyAirIndustryIrDashboardFragment();
        }
        else {
            // The reference is kept for updateErrorOnUI. The shown flag is cleared before the sync
            // starts, so errors from this sync can open a screen again.
            dashboardFragment = new DashboardFragment();
            showFragment(dashboardFragment, DASHBOARD_TAG);
            ErrorController.setDownloadOrUploadShown(false);

            // Passes this helper to SyncController, which gives the sync access to these
            // navigation methods.
            SyncController syncController = new SyncController(activity, preferences, this);
            syncController.execute();
        }
    }

    /**
     * Pops the current screen and shows the sign-in screen when no one is signed in, else the dashboard screen.
     */
    public void showDashBoardOrSignIn() {
        //Pop the current screen
        returnToPreviousScreen();
        if (new SignInController().isSignInRequired()) {
            showSignIn();
        } else {
            showDashboard();
        }
    }

    /**
     * Shows the sign-in screen when no one is signed in, else the dashboard screen, from the legal terms pop up.
     */
    public void showDashBoardOrSignInFromLegalTermsPopup() {
        //Pop the legal terms screen
         activity.getFragmentManager().popBackStack();
        if (new SignInController().isSignInRequired()) {
            showSignIn();
        } else {
            showDashboardFromLegalTermsPopUp();
        }
    }

    /**
     * Opens the expired data error fragment
     */
    private void showDataExpiredFragment() {
        // Expired data screen: the left Refresh button maps to DOWNLOAD and the right Cancel
        // button to CANCEL. Both are handled by errorCallBackExpiredDataRetry.
        String title = activity.getResources().getString(R.string.expired_data_title);
        String message = activity.getResources().getString(R.string.expired_data_message);
        String buttonLeft = activity.getResources().getString(R.string.refresh);
        String buttonRight = activity.getResources().getString(R.string.cancel);
        boolean buttonLeftVisible = true;
        boolean buttonRightVisible = true;

        showErrorFragment(title, message, buttonLeft, buttonRight, buttonLeftVisible, buttonRightVisible,
                ErrorFragment.ButtonAction.DOWNLOAD, ErrorFragment.ButtonAction.CANCEL, errorCallBackExpiredDataRetry);
    }

    /**
     * A single OK button. The right label is empty and hidden, and its action is UNKNOWN. The null
     * callback also clears errorCallBack.
     */
    private void showNoFeaturesFoundFragment() {
        String title = activity.getResources().getString(R.string.error_screen_title_no_features_found);
        String message = activity.getResources().getString(R.string.error_screen_no_features_found_message);
        String buttonLeft = activity.getResources().getString(R.string.ok);
        String buttonRight = "";
        boolean buttonLeftVisible = true;
        boolean buttonRightVisible = false;

        showErrorFragment(title, message, buttonLeft, buttonRight, buttonLeftVisible, buttonRightVisible,
                ErrorFragment.ButtonAction.OK, ErrorFragment.ButtonAction.UNKNOWN, null);
    }

    /**
     * Opens the splash screen fragment
     */
    public int showSplashScreen() {
        // No back stack name is given; the commit id is returned to the caller.
        SplashScreenFragment splashfragment = new SplashScreenFragment();

        return showFragment(splashfragment, null);
    }

    /**
     * Opens the conditions of use fragment
     */
    public int showConditionsOfUse() {
        // Returns the commit id of the conditions screen, or -1 when the activity is finishing.
        ConditionsOfUseFragment conditionsFragment = new ConditionsOfUseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("acceptedCallBack", acceptedCallback);
        return showFragment(conditionsFragment, null);
    }

    /**
     * Navigates the user back to the previous screen
     */
    public void returnToPreviousScreen() {
        //remove the fragment from the stack
        if (NfcAppApplication.getCurrentActivity() == null){
            return;
        }
        // The pop is asynchronous; it runs on the next pass of the fragment manager's queue.
        activity.getFragmentManager().popBackStack();

        ALog.i(TAG, "returnToPreviousScreen called");
    }

    /**
     * Navigates the user back to the dashboard screen
     */
    public void returnToDashboard() {
        // Flag 0 keeps the named entry itself. Example: dashboard committed with id 5 and two
        // screens above it as 6 and 7, so 7 and 6 are popped and the dashboard is visible again.
        activity.getFragmentManager().popBackStack(backstackDashboardId, 0);
    }
    
    /**
     * Displays Sign Screen
     */
    public void showSignIn() {
        SignInFragment signInFragment = new SignInFragment();
        // Pushed on top of whatever is shown, without a back stack name.
        showFragment(signInFragment, null);
    }

    /**
     * Displays generic Error Screen
     *
     * @param title         - Screen title
     * @param subTitle      - Screen subtitle
     * @param errorCallBack - Callback for handling screen actions
     */
    public void showErrorFragment(String title, String subTitle, ErrorCallBack errorCallBack) {
        // Shown only while the current activity is a MainActivity; otherwise nothing is shown and
        // errorCallBack keeps its previous value.
        Activity activity = NfcAppApplication.getCurrentActivity();

        if (activity != null && activity instanceof MainActivity) {
            String buttonLeft = activity.getResources().getString(R.string.cancel);
            String buttonRight = activity.getResources().getString(R.string.write_screen_try_again);
            boolean buttonLeftVisible = true;
            boolean buttonRightVisible = true;

            // Left Cancel maps to CANCEL and right "try again" to RETRY, both reported to the
            // given callback.
            showErrorFragment(title, subTitle, buttonLeft, buttonRight, buttonLeftVisible, buttonRightVisible,
                    ErrorFragment.ButtonAction.CANCEL, ErrorFragment.ButtonAction.RETRY, errorCallBack);
        }
    }

    /**
     * Opens the error fragment
     *
     * @param title               - error name
     * @param subTitle            - error subtitle
     * @param buttonLeft          - label of button on the left
     * @param buttonRight         - label of button on the right
     * @param buttonLeftVisible   - visible if true
     * @param buttonRightVisible  - visible if true
     * @param buttonActionLeft    - action of button on the left
     * @param buttonActionRight   - action of button on the right
     * @param errorCallBack       - callback for handling screen actions
     */
    private void showErrorFragment(final String title, final String subTitle,
                                  final String buttonLeft, final String buttonRight,
                                  final boolean buttonLeftVisible, final boolean buttonRightVisible,
                                  final ErrorFragment.ButtonAction buttonActionLeft, final ErrorFragment.ButtonAction buttonActionRight,
                                  final ErrorCallBack errorCallBack) {
        // Labels, visibility and actions travel in the fragment arguments. The callback does not
        // travel in the bundle; it goes into the errorCallBack field, which the screen can read
        // through getErrorCallBack.
        ErrorFragment errorFragment = new ErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", subTitle);
        bundle.putString("buttonLeft", buttonLeft);
        bundle.putString("buttonRight", buttonRight);
        bundle.putBoolean("buttonLeftVisible", buttonLeftVisible);
        bundle.putBoolean("buttonRightVisible", buttonRightVisible);
        bundle.putSerializable("buttonActionLeft", buttonActionLeft);
        bundle.putSerializable("buttonActionRight", buttonActionRight);
        errorFragment.setArguments(bundle);
        this.errorCallBack = errorCallBack;
        showFragment(errorFragment, null);
    }

    /**
     * Intent to navigated to NFC Settings
     */
    public void showNfcSettings() {
        // Opens the system NFC settings screen through its standard action string, on top of this
        // activity.
        Intent intent = new Intent("android.settings.NFC_SETTINGS");
        activity.startActivity(intent);
    }

    public void checkDownloadError() {
        // A type of 0 means no download error, and processDownloadError is then skipped. The
        // application context supplies the error texts.
        byte downloadErrorType = ErrorController.chooseDownloadErrorType(NfcAppApplication.getCurrentSubAppType(), activity.getApplication());
        if (downloadErrorType != 0) {
            processDownloadError(downloadErrorType, activity.getApplicationContext());
        }
    }

    public void checkUploadError() {
        // Unlike the download check, this hands every value on, including 0, which
        // processUploadError ignores.
        byte uploadErrorType = ErrorController.chooseUploadErrorType();
        processUploadError(uploadErrorType);
    }

    /**
     * Choose the type of error that has to be displayed
     * @param errorType download error type
     * @param context context used to load the error texts
     */
    private void processDownloadError(int errorType, Context context) {
        // Type 1 opens the retry screen, type 2 is only cached, and type 3 opens the expired data
        // screen at most once until the shown flag is reset. Anything else is ignored.
        switch (errorType) {
            case 0:
                break;

            // sync error
            case 1:
                if (NfcAppApplication.getCurrentActivity() == null){
                    break;
                }
                // Type 1 does not look at the shown flag. Its guard is whether an ErrorFragment
                // already fills the container, so an open error screen is never stacked twice.
                if (!isFragmentDisplayed(ErrorFragment.class)) {
                    String title = context.getString(R.string.sync_error_title);
                    String message = context.getString(R.string.sync_error_subtitle);
                    showErrorFragment(title, message, errorCallBackDownload);
                    ErrorController.setDownloadOrUploadShown(true);
                }
                break;

            case 2:
                // No screen is shown for this type; it is only added to the cached errors.
                ErrorController.getCachedErrors().add((byte) 2);
                break;

            // expired data
            case 3:
                if (NfcAppApplication.getCurrentActivity() == null){
                    break;
                }
                // The download-expired flag is set only when this call actually opens the screen.
                // The type is cached either way, unless no activity is current.
                if (!ErrorController.isDownloadOrUploadShown()) {
                    ALog.e(TAG, "Download expired Flag set");
                    ErrorController.setDownloadExpired(true);
                    showDataExpiredFragment();
                    ErrorController.setDownloadOrUploadShown(true); // setting flag

                }
                ErrorController.getCachedErrors().add((byte) 3);
                break;

            default:
                break;
        }
    }

    /**
     * Choose the type of error that has to be displayed
     * @param errorType upload error type
     */
    private void processUploadError(byte errorType) {

        // Upload has no type 1 branch, so a 1 falls into the default and is ignored.
        switch (errorType) {

            case 0:
                break;

            case 2:
                ErrorController.getCachedErrors().add((byte) 2);

                break;

            // expired data
            case 3:
                if (NfcAppApplication.getCurrentActivity() == null){
                    break;
                }
                ALog.e(TAG, "Upload expired Flag set");
                // Unlike the download branch, the upload-expired flag is set even when a screen is
                // already showing, so a later retry can still start the upload.
                ErrorController.setUploadExpired(true);
                if (!ErrorController.isDownloadOrUploadShown()) {
                    showDataExpiredFragment();
                    ErrorController.setDownloadOrUploadShown(true); // setting flag
                }
                ErrorController.getCachedErrors().add((byte) 3);
                break;

            default:
                break;
        }
    }

    /**
     * Opens the about fragment
     */
    private void showAbout() {
        // Each drawer entry records a tracker interaction under the menu tag before pushing its
        // screen.
        tracker.trackUserInteraction(HAMBURGER_MENU_TAG, "about");
        AboutFragment aboutFragment = new AboutFragment();
        showFragment(aboutFragment, null);
    }

    /**
     * Opens the preference fragment
     */
    private void showPreferences() {
        tracker.trackUserInteraction(HAMBURGER_MENU_TAG, "preferences");
        PreferencesFragment preferencesFragment = new PreferencesFragment();
        showFragment(preferencesFragment, null);
    }

    /**
     * Opens the disclaimer fragment
     */
    private void showDisclaimer() {
        tracker.trackUserInteraction(HAMBURGER_MENU_TAG, "disclaimer");
        DisclaimerFragment disclaimerFragment = new DisclaimerFragment();
        showFragment(disclaimerFragment, null);
    }

    /**
     * Returns true if supplied fragment class is currently shown
     *
     * @param clazz class to be checked
     * @return fragment in container is of the same class
     */
    private boolean isFragmentDisplayed(final Class clazz) {
        // Reads whichever fragment fills the container. An empty container yields null, and
        // isInstance then returns false.
        Fragment visibleFragment = activity.getFragmentManager().findFragmentById(R.id.container);
        return clazz.isInstance(visibleFragment);
    }

    /**
     * Displays selected fragment
     *
     * @param fragment fragment to be displayed
     * @param tag back stack name
     * @return back stack id of the committed transaction, or -1 when the activity is finishing
     */
    private int showFragment(final Fragment fragment, final String tag) {
        // Nothing is shown while the activity is finishing
        if (activity.isFinishing()) {
            return -1;
        }
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        // Replacing the container and adding to the back stack makes every screen a poppable
        // entry. Because addToBackStack is called, commitAllowingStateLoss returns a non-negative
        // id. That commit is also accepted after the activity's state was saved, at the price of
        // losing the change if the state is restored.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(tag);
        return fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Opens the error details fragment
     *
     * @param errorCallBack callback for handling screen actions
     */
    private void showErrorListFragment(ErrorCallBack errorCallBack) {
        ErrorDetailsFragment errorDetailsFragment = new ErrorDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("errorCallBack", errorCallBack);
        // The callback is kept in errorCallBack so the details screen can reach it through
        // getErrorCallBack.
        this.errorCallBack = errorCallBack;
        showFragment(errorDetailsFragment, null);
    }

    /**
     * Retry on the sync error screen pops the screen, shows progress, clears the cached errors and
     * the shown flag, then runs a new sync. Cancel goes back to the dashboard.
     */
    private class ErrorCallBackDownload extends ErrorCallBack {

        @Override
        public void tryAgain() {
            ALog.e(TAG, "Try Again Clicked Sync Error:Without Secret Key");

            returnToPreviousScreen();

            IndefiniteProgressDialog.show(activity, R.string.progress_text);
            ErrorController.getCachedErrors().clear();
            ErrorController.setDownloadOrUploadShown(false);
            SyncController syncController = new SyncController(activity, preferences, NavigationHelper.this);
            syncController.execute();
        }

        @Override
        public void cancel() {
            returnToDashboard();
        }
    }

    /**
     * Retry on the expired data screen: the cache is cleared and the screen popped. Then a sync
     * reruns if the download expired, or else an upload starts if the upload expired.
     */
    private final ErrorCallBack errorCallBackExpiredDataRetry = new ErrorCallBack() {
        @Override
        public void tryAgain() {

            ErrorController.getCachedErrors().clear();
            returnToPreviousScreen();

            if (ErrorController.isDownloadExpired()) {
                ALog.e(TAG, "Download expired");
                IndefiniteProgressDialog.show(activity, R.string.progress_text);
                ErrorController.setDownloadOrUploadShown(false);
                SyncController syncController = new SyncController(activity, preferences, NavigationHelper.this);
                syncController.execute();
            } else {
                startExpiredUpload();
            }
            // The shown flag is cleared after either branch, so a new expired-data error can open
            // the screen again.
            ErrorController.setDownloadOrUploadShown(false);// resetting flag
        }

        @Override
        public void cancel() {
            // Cancel only pops the error screen, whereas cancel on the sync error returns all the
            // way to the dashboard.
            returnToPreviousScreen();
        }
    };

    private void startExpiredUpload() {
        // Runs only while the upload-expired flag is set, and clears it after starting the sync,
        // so a second retry does not start it again.
        if (ErrorController.isUploadExpired()) {
                ALog.e(TAG, "Upload expired");
                ErrorController.setDownloadOrUploadShown(false);// resetting flag
                SyncController uploadController = new SyncController(activity, preferences, this);
                uploadController.execute();
                ErrorController.setUploadExpired(false);
        }
    }

    /**
     * Shows the IR app SNS type selection Fragment
     */
    private void showIRAppSelectSNSTypeFragment() {

        // The selection screen is shown before the sync starts. The SNS type chosen there later
        // reaches showIRSubAppDashBoardFragment through the navigation callback.
        IRAppSelectSNSTypeFragment fragment = new IRAppSelectSNSTypeFragment();
        showFragment(fragment, IR_SNS_TYPE_TAG);

        ErrorController.setDownloadOrUploadShown(false);

        SyncController syncController = new SyncController(activity, preferences, this);
        syncController.execute();
    }

    /**
     * Shows the Smart TLED Dashboard Fragment
     */
    private void showSmartTLEDDashboardFragment() {

        SmartTLEDDashboardFragment fragment = new SmartTLEDDashboardFragment();
        showFragment(fragment, SMART_TLED_DASHBOARD_TAG);

        ErrorController.setDownloadOrUploadShown(false);

        SyncController syncController = new SyncController(activity, preferences, this);
        syncController.execute();
    }

    /**
     * Shows the EasyAir Industry Ir Dashboard Fragment
     */
    private void showEasyAirIndustryIrDashboardFragment() {
        // This sub app always uses SNH_200, and the SNS type is stored before the dashboard is
        // created. No sync is started here, unlike the other dashboards.
        NfcAppApplication.setSNSType(SNSType.SNH_200);
        ErrorController.setDownloadOrUploadShown(false);

        easyAirIndustryIRDashboardFragment = new EasyAirIndustryIRDashboardFragment();
        showFragment(easyAirIndustryIRDashboardFragment,EASYAIR_INDUSTRY_IR_DASHBOARD_TAG);
    }

    /**
     * Set Filter Settings download service status to easyAirIndustryIR Dashboard fragment
     * @param finished download finished or not
     */
    public void setFilterSettingsDownloaded(boolean finished) {
        // Calls before this dashboard has been created by this helper are ignored.
        if (easyAirIndustryIRDashboardFragment != null) {
            easyAirIndustryIRDashboardFragment.setFilterSettingsDownloaded(finished);
        }
    }

    /**
     * Shows the IR app dashboard for the given SNS type
     *
     * @param snsType selected SNS type
     */
    private void showIRSubAppDashBoardFragment(SNSType snsType) {

        // The chosen SNS type is stored application-wide before the IR dashboard is created.
        NfcAppApplication.setSNSType(snsType);
        irAppDashboardFragment = new IRAppDashboardFragment();
        showFragment(irAppDashboardFragment, DASHBOARD_TAG);
    }

    /**
     * Shows the error notification on the currently displayed dashboard
     */
    public void updateErrorOnUI() {
        // Only the first match gets the notification: the fragment in the container must be of the
        // given class and the matching reference must be set. If no dashboard is visible, nothing
        // happens.
        if (isFragmentDisplayed(DashboardFragment.class) && dashboardFragment != null) {
            dashboardFragment.setErrorNotification();
        } else if (isFragmentDisplayed(IRAppDashboardFragment.class) && irAppDashboardFragment != null) {
            irAppDashboardFragment.setErrorNotification();
        } else if (isFragmentDisplayed(EasyAirIndustryIRDashboardFragment.class) && easyAirIndustryIRDashboardFragment != null) {
            easyAirIndustryIRDashboardFragment.setErrorNotification();
        }
    }

    /**
     * Starts the Error screen activity with Token expired data
     */
    public void showErrorScreenForTokenExpired() {

        //dismiss loader

        IndefiniteProgressDialog.close(activity, true);

        // The token-expired screen runs as its own activity, and the restart type tells it what to
        // restart afterwards.
        Intent intent = new Intent(activity, ErrorActivity.class);
        intent.putExtra("error_screen_title", activity.getString(R.string.token_expired_error));
        intent.putExtra("error_screen_subtitle", activity.getString(R.string.error_screen_token_expired_message));
        intent.putExtra("restart_previous_activity", PreviousActivityType.TOKEN_EXPIRED);
        activity.startActivity(intent);
        // Finishing the current activity keeps back navigation from returning to the screen whose
        // token expired.
        activity.finish();
    }

    /**
     * The callback getters return the same field instances on every call, so listeners handed out
     * earlier stay valid.
     */
    public TrackerCallBack getTrackerCallBack() {
        return trackerCallBack;
    }

    public CustomActionBarCallBack getActionBarCallBack() {
        return customActionBarCallBack;
    }

    public NavigationHelperCallBack getNavigationHelperCallBack() {
        return navigationHelperCallBack;
    }

    public MainActivityCallBack getMainActivityCallback() {
        return mainActivityCallBack;
    }

    /**
     * Can be null: before any error screen is shown, or after the no-features screen.
     */
    public ErrorCallBack getErrorCallBack() {
        return errorCallBack;
    }

    public PolicyCallBack getAcceptedCallBack() {
        return acceptedCallback;
    }


    /**
     *  to removeNavigationDrawerListener
     */
    public void removeNavigationListeners() {
        // Detaches the two listeners the constructor registered, so later action bar events no
        // longer reach this helper.
        if (actionBar != null) {
        	actionBar.removeNavigationDrawerListener(navigationDrawerListener);
        	actionBar.removeNavigationBackListener(navigationBackListener);
        }
    }

    /**
     * Writes nothing, not even the default fields; the matching readObject below reads nothing.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    }

    private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException{
    }

}

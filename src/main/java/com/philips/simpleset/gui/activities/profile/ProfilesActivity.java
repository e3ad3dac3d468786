/*
 * Lists the stored lighting profiles and sends the user to the next screen when one is selected,
 * edited or deleted, first storing the chosen profile and its feature type in NfcAppApplication.
 * When an EASYSENSE list opens online, syncProfilesWithPCC runs the EasySenseUploadController,
 * clears the stored profile data for the sub-app, downloads profiles, saves them, and only then
 * reloads the list through refreshProfiles; otherwise the list is loaded straight from storage.
 * Failed sync steps call updateErrorUi, which swaps the subtitle for a retry button. The editMode
 * flag is toggled from the action bar and applied to the adapter on each reload.
 */
package com.philips.simpleset.gui.activities.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.controllers.profile.DownloadProfilesController;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.profile.ProfileControllerListener;
import com.philips.simpleset.controllers.sync.EasySenseUploadController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.irapp.SelectReceiverActivity;
import com.philips.simpleset.gui.activities.lumenselect.LumenLevelDaliPsuActivity;
import com.philips.simpleset.gui.activities.simplesensor.SimpleSensorActivity;
import com.philips.simpleset.gui.adapters.profile.RecentProfilesAdapter;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.listeners.PendingUploadListener;
import com.philips.simpleset.listeners.ProfilesDownloadListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.profile.SSProfileStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.AppUtils;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.NetworkConnectionHelper;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProfilesActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "ProfilesActivity";
    private static final String PROFILES = "profiles"; //Tracking name
    /**
     * Page tracking name used instead of PROFILES when the current sub-app is
     * EASYAIR_INDUSTRY_IR_APP.
     */
    private static final String INDUSTRY_IR_PROFILES = "industry_ir_profiles";
    /**
     * Whether the list shows its edit controls; it is toggled by the action bar context button and
     * pushed to the adapter in onProfileDataReceived.
     */
    private boolean editMode;
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private PhilipsTextView actionBarContextButtonText;
    private PhilipsTextView subtitleTextView;
    private ListView profilesListView;
    /**
     * Backing list handed to the adapter in onCreate; downloaded and reloaded profiles are
     * appended to it.
     */
    private List<Profile> profilesList;
    private RecentProfilesAdapter adapter;
    /**
     * Set by any failing sync, download or save step and cleared again by updateErrorUi once the
     * retry button is shown.
     */
    private boolean easySenseUploadError = false;
    private PhilipsButton errorButton;

    /**
     * Handles taps on list rows; each handler first makes the profile the application's current
     * profile, which the following screens read.
     */
    private final RecentProfilesAdapter.Listener profilesListener = new RecentProfilesAdapter.Listener()
    {
        @Override
        public void onRecentProfileSelected(final Profile profile)
        {
            NfcAppApplication.setProfile(profile);
            NfcAppApplication.setCurrentFeatureType(profile.getFeatureType());
            NfcAppApplication.getTracker().trackUserInteraction(PROFILES, "select_profile");
            SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
            // The IR-style sub-apps compare the profile's SNS type with the app's before going to
            // receiver selection; a profile that is not a SimpleSensorProfile would fail the cast
            // below.
            if (subAppType == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP || subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP)
            {
                // The app's SNS type is a string resource id, so its text is compared with the
                // profile's stored SNS string.
                if (!((SimpleSensorProfile) profile).getSNSType().equals(getString(NfcAppApplication.getSNSType().getValue())))
                {
                    // On a mismatch the user is warned, but may still continue to
                    // SelectReceiverActivity from the dialog.
                    showIrWarnDialog(String.format(getString(R.string.sns_warn), ((SimpleSensorProfile) profile).getSNSType()));
                }
                else
                {
                    Intent intent = new Intent(ProfilesActivity.this, SelectReceiverActivity.class);
                    startActivity(intent);

                }
            }
            else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TLED)
            {
                // TLED profiles open the project details screen with edit_location_flow set, not
                // the scan screen.
                Intent intent = new Intent(ProfilesActivity.this, ProjectDetailsActivity.class);
                intent.putExtra("edit_location_flow", true);
                startActivity(intent);
            }

            else
            {
                // Other sub-apps go to the scan screen in write mode, flagged to program with this
                // existing profile; scan_activity_type is passed as 2.
                Intent intent = new Intent(ProfilesActivity.this, ScanDeviceActivity.class);
                intent.putExtra("scan_activity_type", 2);
                intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_WRITE);
                intent.putExtra("program_with_existing_profile", true);

                startActivity(intent);

            }
        }

        @Override
        public void onRecentProfileEdit(final Profile profile)
        {
            NfcAppApplication.setProfile(profile);
            NfcAppApplication.setCurrentFeatureType(profile.getFeatureType());
            NfcAppApplication.getTracker().trackUserInteraction(PROFILES, "edit_profile");


            // The editor is chosen by the profile's own feature type, not by the current sub-app.
            final Feature feature = profile.getFeatureType();

            switch (feature)
            {
            case IR:
            case SIMPLE_SENSE:
            case EASYAIR_INDUSTRY_IR:
            case TUNABLE_WHITE_SYSTEM:
                Intent intent = new Intent(ProfilesActivity.this, SimpleSensorActivity.class);
                startActivity(intent);
                // Each editor case finishes this activity, so going back from the editor does not
                // return to this list.
                finish();
                break;

            case TLED:
                Intent intentTled = new Intent(ProfilesActivity.this, ProjectDetailsActivity.class);
                startActivity(intentTled);
                finish();
                break;

            case LUMEN_SELECT:
                // Reuses the intent variable declared in the IR case, which Java allows because
                // all cases of a switch share one scope.
                intent = new Intent(ProfilesActivity.this, LumenLevelDaliPsuActivity.class);
                startActivity(intent);
                finish();
                break;

            default:
                // Unsupported feature types only show a toast and stay on the list.
                showProfileError(feature);
                break;
            }
        }

        @Override
        public void onRecentProfileDelete(Profile profile)
        {
            deleteProfileFromDataBase(profile);
        }
    };

    /**
     * Deletes through ProfileController; the callbacks decide whether the deletion must also be
     * queued for upload.
     */
    private void deleteProfileFromDataBase(final Profile profile)
    {
        ProfileController profileController = new ProfileController();
        profileController.deleteProfile(profile, this, new ProfileControllerListener()
        {
            @Override
            public void success()
            {
                // Without network or upload permission, the deletion is queued for a later upload;
                // an EasySense one always, since the sync on opening would download it again.
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYSENSE
                        || !NetworkConnectionHelper.isNetworkConnected() || !NfcAppApplication.getPreferences().getUploadPreference())
                {
                    // Marked deleted before it is stored, so the pending record carries the
                    // deletion.
                    profile.setProfileDeleted(true);
                    try
                    {
                        Preferences preferences = NfcAppApplication.getPreferences();
                        EasySenseUploadController easySenseUploadController = new EasySenseUploadController(ProfilesActivity.this, preferences, null, null);
                        // The current device is passed only when both it and its properties are
                        // non-null; otherwise null is stored with the profile.
                        easySenseUploadController.storeEasySenseDeviceConfiguration(NfcAppApplication.getDevice() != null && NfcAppApplication.getDevice().getProperties() != null ? NfcAppApplication.getDevice() : null, profile);
                    }
                    catch (DataStorageException e)
                    {
                        ALog.e(TAG, "Adding a pending programming data to the database failed", e);
                        callErrorActivityWithFinish(getString(R.string.error_profile_delete_title), null);
                    }
                    catch (ValidationException e)
                    {
                        ALog.e(TAG, "Adding a pending programming data to the database failed", e);
                        callErrorActivityWithFinish(getString(R.string.error_profile_delete_title), null);
                    }
                }
                // Runs on every success, including after a failed queueing has already started the
                // error screen.
                IndefiniteProgressDialog.dismissProgressDialog();
                refreshProfiles();
            }

            @Override
            public void error()
            {
                // A failed delete opens the error screen and closes this list.
                callErrorActivityWithFinish(getString(R.string.error_profile_delete_title), null);
            }

            @Override
            public void onProfileDataReceived(final List<Profile> profiles)
            {

            }
        });
    }

    /**
     * Opens ErrorActivity with the given title, adds the subtitle extra only when it is non-null,
     * then finishes this activity.
     */
    private void callErrorActivityWithFinish(String errorTitle, String errorSubTitle)
    {
        Intent intent = new Intent(this, ErrorActivity.class);
        intent.putExtra("error_screen_title", errorTitle);

        if (null != errorSubTitle)
        {
            intent.putExtra("error_screen_subtitle", errorSubTitle);
        }
        startActivity(intent);
        finish();
    }

    private void switchEditMode()
    {
        editMode = !editMode;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When shared application data is missing, the base class handles it and onCreate stops
        // before any layout is set.
        if (killIfSharableDataNotAvailable())
        {
            return;
        }
        setContentView(R.layout.activity_profiles);
        errorButton = (PhilipsButton) findViewById(R.id.action_error);
        errorButton.setOnClickListener(this);
        // Clears any device left from an earlier flow; onResume does the same when the user comes
        // back.
        NfcAppApplication.setDevice(null);
        SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
        String pageTrackingName = (subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP) ? INDUSTRY_IR_PROFILES : PROFILES;
        NfcAppApplication.getTracker().trackPageVisit(pageTrackingName);

        if (subAppType != null)
        {
            if (subAppType == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP || subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP)
            {

                // ACCELEROMETER_ROTATION is 1 when the user has auto-rotate on; only then do the
                // IR-style lists follow the sensor, otherwise the default orientation stays.
                int orientationStatus = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

                if (orientationStatus == 1)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }
        }

        initializeViews();
        setActionBarSettings();

        editMode = false;
        profilesList = new ArrayList<>();
        // The adapter is built on the profilesList field, so rows added to that list belong to it.
        adapter = new RecentProfilesAdapter(this, R.layout.saved_profile_item, profilesList, profilesListener);
        profilesListView.setAdapter(adapter);

        // Sets the current feature type from the app type before profiles are loaded.
        AppUtils.setFeatureTypeBasedOnAppType();
        // EasySense profiles are synced with the cloud when the list opens online, as the retry
        // in onClick does; offline only the stored ones are shown.
        if (subAppType == SubAppType.EASYSENSE && NetworkConnectionHelper.isNetworkConnected())
        {
            syncProfilesWithPCC();
        }
        else
        {
            refreshProfiles();
        }
    }

    /**
     * Uploads pending EasySense data first; only after that finishes does the cloud download run,
     * so queued deletions and changes reach the server before profiles are fetched again.
     */
    private void syncProfilesWithPCC()
    {
        // Not dismissed in onFinished; the download and reload callbacks that follow call
        // dismissProgressDialog.
        IndefiniteProgressDialog.show(this, R.string.progress_text);
        Preferences preferences = NfcAppApplication.getPreferences();
        EasySenseUploadController easySenseUploadController = new EasySenseUploadController(this, preferences, null, null);
        easySenseUploadController.execute(new PendingUploadListener()
        {
            @Override
            public void onError(int errorCode, String errorString)
            {
                IndefiniteProgressDialog.dismissProgressDialog();

                // An expired token also opens the token screen, but the error flag is still set
                // and the retry button shown.
                if (ErrorController.checkIfTokenExpired(errorCode))
                {
                    ErrorController.showErrorScreenForTokenExpired(ProfilesActivity.this);
                }
                easySenseUploadError = true;
                updateErrorUi();
            }

            @Override
            public void onFinished()
            {
                ALog.e(TAG, "onFinished()..");
                Parameter[] parameterArray = null;
                Parameter[] profileParameterArray = FieldStrings.Profile.getParameters();

                // Picks the storage fields for the sub-app's profile table; only IRAPP,
                // EASYAIR_INDUSTRY_IR_APP and EASYSENSE are mapped, and any other sub-app throws
                // here.
                switch (NfcAppApplication.getCurrentSubAppType())
                {
                case IRAPP:
                    parameterArray = FieldStrings.SimpleSensorProfileIR.getParameters();
                    break;

                case EASYAIR_INDUSTRY_IR_APP:
                    parameterArray = FieldStrings.SimpleSensorProfileIndustryIR.getParameters();
                    break;

                case EASYSENSE:
                    parameterArray = FieldStrings.SimpleSensorProfile.getParameters();
                    break;
                default:
                    throw new IllegalArgumentException("Profile type is not recognised");
                }

                DataStorage dataStorage = new DataStorage(ProfilesActivity.this, parameterArray);
                DataStorage profileStorage = new DataStorage(ProfilesActivity.this, profileParameterArray);
                SSProfileStorageHelper ssProfileStorageHelper = new SSProfileStorageHelper(dataStorage, profileStorage);
                // Clears the stored profile data for the current sub-app through a helper built
                // from both storages, then starts the download.
                ssProfileStorageHelper.deleteProfileTableDataBasedOnSubAppType();
                downloadProfilesFromPCC();
            }
        });
    }

    /**
     * Shows the retry button only while the error flag is set, then resets the flag so the next
     * failure can raise it again.
     */
    private void updateErrorUi()
    {
        if (easySenseUploadError)
        {
            subtitleTextView.setVisibility(View.GONE);
            errorButton.setVisibility(View.VISIBLE);
            // Hard-coded text, unlike the other labels, which come from string resources.
            errorButton.setText("There was a syncing error! Please Try Again");
            easySenseUploadError = false;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        NfcAppApplication.setDevice(null);
    }

    private void initializeViews()
    {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        // Toggling edit mode triggers a full reload, because the adapter mode and the button text
        // are only applied in onProfileDataReceived.
        RelativeLayout actionBarContextButton = (RelativeLayout) actionBarView.findViewById(R.id.action_bar_context_button);
        actionBarContextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                switchEditMode();
                refreshProfiles();
            }
        });

        actionBarContextButtonText = (PhilipsTextView) findViewById(R.id.action_bar_context_button_text);
        subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        profilesListView = (ListView) findViewById(R.id.profiles_list);
    }

    private void setActionBarSettings()
    {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.dashboard_profiles_title));
    }

    /**
     * Loads the stored profiles; the result arrives in profileControllerListenerImpl.
     */
    private void refreshProfiles()
    {
        ProfileController profileController = new ProfileController();
        profileController.getProfiles(this, profileControllerListenerImpl);
    }

    /**
     * Receives the results of every list reload, from onCreate, the retry button, edit toggling,
     * deletion and a finished download save.
     */
    private final ProfileControllerListener profileControllerListenerImpl = new ProfileControllerListener()
    {
        @Override
        public void error()
        {
            // Callbacks can arrive after the activity is destroyed; they are ignored then so no
            // screen or view is touched.
            if (isDestroyed())
            {
                return;
            }
            IndefiniteProgressDialog.dismissProgressDialog();
            // Unlike callErrorActivityWithFinish, this keeps the list activity open beneath the
            // error screen.
            Intent intent = new Intent(ProfilesActivity.this, ErrorActivity.class);
            intent.putExtra("error_screen_title", getString(R.string.error_storing_error));
            intent.putExtra("error_screen_subtitle", getString(R.string.error_error_configuration_data));
            startActivity(intent);
        }

        @Override
        public void success()
        {

        }

        @Override
        public void onProfileDataReceived(final List<Profile> profiles)
        {
            if (isDestroyed())
            {
                return;
            }
            IndefiniteProgressDialog.dismissProgressDialog();
            // A null result is treated as an empty one: no adapter, the no-profiles subtitle and
            // no edit button.
            if (profiles != null && !profiles.isEmpty())
            {
                SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
                if (subAppType == SubAppType.IRAPP || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP || subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP)
                {
                    setSubtitleText(R.string.profiles_ir_subtitle);
                }
                else
                {
                    setSubtitleText(R.string.profiles_subtitle);
                }
                // setAdapter resets the list's scroll position, so the state saved here is
                // restored right after to keep the user's place.
                Parcelable parcelableLoader = profilesListView.onSaveInstanceState();
                // The button shows done while editing and edit otherwise, matching the mode the
                // adapter gets next.
                updateActionBarContextButton(editMode ? FragmentContextType.EDITING : FragmentContextType.EDITABLE);
                adapter.setEditMode(editMode);
                profilesListView.setAdapter(adapter);
                profilesListView.onRestoreInstanceState(parcelableLoader);
                profilesList.addAll(profiles);
                adapter.addProfilesList(profiles);
            }
            else
            {
                profilesListView.setAdapter(null);
                setSubtitleText(R.string.profiles_no_profiles_subtitle);
                updateActionBarContextButton(FragmentContextType.NONE);
            }
        }
    };

    /**
     * Does nothing when the device is offline, so no download and no reload happen then.
     */
    private void downloadProfilesFromPCC()
    {
        if (NetworkConnectionHelper.isNetworkConnected())
        {
            IndefiniteProgressDialog.show(this, R.string.download_profiles_message);
            DownloadProfilesController downloadProfilesController;
            downloadProfilesController = new DownloadProfilesController(this, new ProfilesDownloadListener()
            {
                @Override
                public void onError(final int errorCode, final String errorString)
                {
                    if (isDestroyed())
                    {
                        return;
                    }
                    IndefiniteProgressDialog.dismissProgressDialog();

                    if (ErrorController.checkIfTokenExpired(errorCode))
                    {
                        ErrorController.showErrorScreenForTokenExpired(ProfilesActivity.this);
                    }
                    easySenseUploadError = true;
                    updateErrorUi();
                }

                @Override
                public void onSuccess(final List<Profile> profiles)
                {
                    if (isDestroyed())
                    {
                        return;
                    }
                    // Downloaded profiles are also appended to profilesList before being saved.
                    profilesList.addAll(profiles);
                    // The activity is passed as a WeakReference; once saving succeeds,
                    // saveProfileListControllerListener reloads the list from storage.
                    ProfileController.saveListOfProfiles(profiles, new WeakReference<>(ProfilesActivity.this), saveProfileListControllerListener);
                }
            });
            // The download is requested by the sub-app string that AppUtils derives from the
            // current sub-app type.
            String subApp = AppUtils.getSubAppType(NfcAppApplication.getCurrentSubAppType());
            downloadProfilesController.downloadProfile(subApp);
        }
    }

    private void setSubtitleText(int resourceId)
    {
        subtitleTextView.setText(getString(resourceId));
    }

    /**
     * The feature's value is used as a string resource id for its display name, which is formatted
     * into the profile_error message.
     */
    private void showProfileError(Feature feature)
    {
        String errorMessage = getString(R.string.profile_error);
        final int featureValue = feature.getValue();
        final String featureName = getString(featureValue);
        String text = String.format(errorMessage,featureName);
        // Uses the application context so the toast does not hold on to this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Edit and done states show the text button with the matching label; NONE hides it, used when
     * there are no profiles to edit.
     */
    private void updateActionBarContextButton(FragmentContextType type)
    {
        switch (type)
        {
        case EDITABLE:
            actionBarContextButtonText.setText(R.string.context_button_edit);
            actionBarContextButtonText.setVisibility(View.VISIBLE);
            break;

        case EDITING:
            actionBarContextButtonText.setText(R.string.done);
            actionBarContextButtonText.setVisibility(View.VISIBLE);
            break;

        case NONE:
            actionBarContextButtonText.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Handles the save of downloaded profiles; only a successful save leads to a list reload.
     */
    private final ProfileControllerListener saveProfileListControllerListener = new ProfileControllerListener()
    {

        @Override
        public void success()
        {
            if (isDestroyed())
            {
                return;
            }
            ProfileController profileController = new ProfileController();
            // Reloads from storage so the list shows what was saved, not the raw download.
            profileController.getProfiles(ProfilesActivity.this, profileControllerListenerImpl);
        }

        @Override
        public void error()
        {
            // Unlike the other callbacks this has no isDestroyed check, and it reuses the retry
            // button for save failures.
            Log.e(TAG, "onsave List error");
            IndefiniteProgressDialog.dismissProgressDialog();
            easySenseUploadError = true;
            updateErrorUi();
        }

        @Override
        public void onProfileDataReceived(final List<Profile> profiles)
        {

        }
    };

    @Override
    public void onClick(final View view)
    {
        // Only the retry button is handled here; the list and the action bar have their own
        // listeners.
        int id = view.getId();
        if (id == R.id.action_error)
        {
            subtitleTextView.setVisibility(View.VISIBLE);
            errorButton.setVisibility(View.GONE);

            // Online, the full sync and download is repeated; offline, only the stored profiles
            // are reloaded.
            if (NetworkConnectionHelper.isNetworkConnected())
            {
                syncProfilesWithPCC();
            }
            else
            {
                refreshProfiles();
            }
        }
    }

    /**
     * Shows the SNS type mismatch warning with yes and no buttons wired to the dialog built from
     * the same view.
     */
    private void showIrWarnDialog(String message)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProfilesActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.warn_dialog_ir, null);
        dialogBuilder.setView(dialogView);

        // The dialog is created before the listeners so both button handlers can dismiss it.
        final AlertDialog alertDialog = dialogBuilder.create();

        PhilipsTextView warnMsg = (PhilipsTextView) dialogView.findViewById(R.id.warn_dialog_message);
        warnMsg.setText(message);

        PhilipsButton downloadButton = (PhilipsButton) dialogView.findViewById(R.id.yes_button);
        downloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (alertDialog != null)
                {
                    alertDialog.dismiss();
                    // Yes continues to receiver selection with the mismatched profile still set as
                    // current.
                    Intent intent = new Intent(ProfilesActivity.this, SelectReceiverActivity.class);
                    startActivity(intent);

                }
            }
        });

        PhilipsButton cancelButton = (PhilipsButton) dialogView.findViewById(R.id.no_button);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (alertDialog != null)
                {
                    // No only closes the dialog and leaves the user on the list.
                    alertDialog.dismiss();

                }
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onDestroy()
    {
        // Dismisses any progress dialog from a pending sync or download so it is not left on a
        // destroyed activity.
        IndefiniteProgressDialog.dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * The three states of the action bar context button set by updateActionBarContextButton.
     */
    private enum FragmentContextType
    {
        NONE,
        EDITABLE,
        EDITING
    }
}

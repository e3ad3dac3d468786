/*
 * Lists the saved profiles and, when one is tapped, edited or deleted, routes the user on
 * according to the current sub-app and the profile's feature. On create it resets the
 * application's device, logs a page visit and asks ProfileController for the profiles.
 * profileControllerListenerImpl then builds a fresh adapter, sets the subtitle and sets the
 * context button label. The context button flips editMode and reloads, so every mode change
 * rebuilds the list. Each row action goes through profilesListener, which stores the profile and
 * its feature type in NfcAppApplication before starting the next activity.
 */
package com.philips.simpleset.gui.activities.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.profile.ProfileControllerListener;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.irapp.SelectReceiverActivity;
import com.philips.simpleset.gui.activities.lumenselect.LumenLevelDaliPsuActivity;
import com.philips.simpleset.gui.activities.simplesensor.SimpleSensorActivity;
import com.philips.simpleset.gui.adapters.profile.RecentProfilesAdapter;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

public class LumenProfilesActivity extends BaseActivity {

    /**
     * Page-visit tags for the tracker. PROFILES is also the category for every user-interaction
     * event below, including in the industry IR sub-app.
     */
    private static final String PROFILES = "profiles";
    private static final String INDUSTRY_IR_PROFILES = "industry_ir_profiles";

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private PhilipsTextView actionBarContextButtonText;

    private ListView profilesList;
    private PhilipsTextView subtitleTextView;

    /**
     * False after onCreate and flipped only by the context button. It decides both the adapter's
     * edit mode and whether the label reads edit or done.
     */
    private boolean editMode;

    /**
     * States of the action-bar context button. NONE hides its label when there is nothing to edit.
     */
    private enum FragmentContextType {
        NONE,
        EDITABLE,
        EDITING
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is only set up when killIfSharableDataNotAvailable returns false; otherwise
        // no views or listeners are created.
        if (!killIfSharableDataNotAvailable()) {
            setContentView(R.layout.activity_profiles);

            // The application-wide device is set to null here and again in onResume, so no device
            // from an earlier flow stays selected while this list is shown.
            NfcAppApplication.setDevice(null);

            SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
            // For example, EASYAIR_INDUSTRY_IR_APP logs "industry_ir_profiles", while any other
            // sub-app, including null, logs "profiles".
            String tag = (subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP) ?
                    INDUSTRY_IR_PROFILES : PROFILES;
            NfcAppApplication.getTracker().trackPageVisit(tag);

            // IR apps follow the sensor orientation when auto-rotate is enabled
            if (subAppType != null) {
                // The auto-rotate setting is read with a default of 0, so a missing setting leaves
                // the activity's orientation unchanged.
                if((subAppType == SubAppType.IRAPP) ||
                        (NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) ||
                        (subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP)) {
                    if(android.provider.Settings.System.getInt(this.getContentResolver(),
                            android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    }
                }
            }

            // The views must be found before the action bar is configured and before
            // refreshProfiles, because the result callback writes to subtitleTextView,
            // profilesList and the context label.
            initializeViews();
            setActionBarSettings();
            editMode = false;
            refreshProfiles();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.setDevice(null);
    }

    /**
     * Only the flag changes here; the list and label change when refreshProfiles delivers data and
     * the adapter is rebuilt.
     */
    private void switchEditMode() {
        editMode = !editMode;
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton)findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView)findViewById(R.id.action_bar_title);
        RelativeLayout actionBarContextButton = (RelativeLayout)actionBarView.findViewById(R.id.action_bar_context_button);
        // Each tap reloads the profiles from the controller rather than updating the current
        // adapter, so the new mode appears once the data arrives.
        actionBarContextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEditMode();
                refreshProfiles();
            }
        });
        actionBarContextButtonText = (PhilipsTextView)findViewById(R.id.action_bar_context_button_text);

        subtitleTextView = (PhilipsTextView)findViewById(R.id.subtitleTextView);
        profilesList = (ListView)findViewById(R.id.profiles_list);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the menu button's space in the action bar layout.
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.dashboard_profiles_title));
    }

    /**
     * A new controller is made on each call. Results reach
     * profileControllerListenerImpl.onProfileDataReceived, and failures reach its error callback.
     */
    private void refreshProfiles() {
        ProfileController profileController = new ProfileController();
        profileController.getProfiles(this, profileControllerListenerImpl);
    }

    private void setSubtitleText(int resId) {
        subtitleTextView.setText(getString(resId));
    }

    /**
     * Handed to every adapter built in onProfileDataReceived. Each callback first stores the
     * profile and its feature type globally, so the activity started next can read them.
     */
    private final RecentProfilesAdapter.Listener profilesListener = new RecentProfilesAdapter.Listener() {
        @Override
        public void onRecentProfileSelected(Profile profile) {
            NfcAppApplication.setProfile(profile);
            NfcAppApplication.setCurrentFeatureType(profile.getFeatureType());
            String tag = "select_profile";
            NfcAppApplication.getTracker().trackUserInteraction(PROFILES, tag);

            SubAppType subApp = NfcAppApplication.getCurrentSubAppType();
            // For the IR-style sub-apps the profile is cast to SimpleSensorProfile. Its stored SNS
            // type string is compared with the string resource of the app's current SNSType. A
            // mismatch opens a warning dialog that still lets the user continue; a match goes
            // straight to SelectReceiverActivity.
            if( subApp == SubAppType.IRAPP ||
                NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP ||
                subApp == SubAppType.EASYAIR_INDUSTRY_IR_APP)  {
                SimpleSensorProfile ssProfile = (SimpleSensorProfile)profile;
                String profileSnsType = ssProfile.getSNSType();
                SNSType snsType = NfcAppApplication.getSNSType();

                if(!profileSnsType.equals(LumenProfilesActivity.this.getString(snsType.getValue()))) {
                    // The sns_warn text is formatted with the profile's own SNS type, so the
                    // message names the type that differs from the app's.
                    showIrWarnDialog(String.format(LumenProfilesActivity.this.getString(R.string.sns_warn), profileSnsType));
                } else {
                    Intent intent = new Intent(LumenProfilesActivity.this, SelectReceiverActivity.class);
                    startActivity(intent);
                }

            } else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TLED) {
                // TLED opens project details with edit_location_flow set to true.
                Intent intent = new Intent(LumenProfilesActivity.this, ProjectDetailsActivity.class);
                intent.putExtra("edit_location_flow", true);
                startActivity(intent);
            } else {
                // All remaining sub-apps open the scanner with scan type 2, the write reader mode
                // and the program_with_existing_profile flag set.
                Intent intent = new Intent(LumenProfilesActivity.this, ScanDeviceActivity.class);
                intent.putExtra("scan_activity_type", 2);
                intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_WRITE);
                intent.putExtra("program_with_existing_profile", true);
                startActivity(intent);
            }
        }

        @Override
        public void onRecentProfileEdit(Profile profile) {
            NfcAppApplication.setProfile(profile);
            NfcAppApplication.setCurrentFeatureType(profile.getFeatureType());
            String tag = "edit_profile";
            NfcAppApplication.getTracker().trackUserInteraction(PROFILES, tag);
            Feature featureType = profile.getFeatureType();
            // Each known feature opens its editor and finishes this activity, so pressing back
            // does not return to the list. Any other feature shows a toast and stays here.
            switch (featureType) {
                case LUMEN_SELECT:
                    Intent lumenLevelDaliPsuActivityIntent = new Intent(LumenProfilesActivity.this, LumenLevelDaliPsuActivity.class);
                    startActivity(lumenLevelDaliPsuActivityIntent);
                    finish();
                    break;
                case SIMPLE_SENSE:
                case IR:
                case EASYAIR_INDUSTRY_IR:
                case TUNABLE_WHITE_SYSTEM:
                    Intent simpleSensorActivityIntent = new Intent(LumenProfilesActivity.this, SimpleSensorActivity.class);
                    startActivity(simpleSensorActivityIntent);
                    finish();
                    break;
                case TLED:
                    Intent projectProfileActivity = new Intent(LumenProfilesActivity.this, ProjectDetailsActivity.class);
                    startActivity(projectProfileActivity);
                    finish();
                    break;
                default:
                    showProfileError(featureType);
                    break;
            }
        }

        @Override
        public void onRecentProfileDelete(Profile profile) {
            NfcAppApplication.setProfile(profile);
            NfcAppApplication.setCurrentFeatureType(profile.getFeatureType());
            String tag = "delete_profile";
            NfcAppApplication.getTracker().trackUserInteraction(PROFILES, tag);
            ProfileController profileController = new ProfileController();
            profileController.deleteProfile(profile, LumenProfilesActivity.this, new ProfileControllerListener() {
                @Override
                public void success() {
                    refreshProfiles();
                }

                // The delete flow reports only success or error, so any profile data sent here is
                // ignored.
                @Override
                public void onProfileDataReceived(List<Profile> profiles) {

                }

                @Override
                public void error() {
                    Intent intent = new Intent(LumenProfilesActivity.this, ErrorActivity.class);
                    intent.putExtra("error_screen_title", getString(R.string.error_profile_delete_title));
                    startActivity(intent);
                    finish();
                }
            });
        }
    };

    private final ProfileControllerListener profileControllerListenerImpl = new ProfileControllerListener() {

        // Profile loading reports through onProfileDataReceived, so success needs no action here.
        @Override
        public void success() {
        }

        @Override
        public void onProfileDataReceived(List<Profile> profiles) {
            // A null list and an empty list are handled the same way: the adapter is cleared, the
            // no-profiles subtitle is shown and the context label is hidden.
            if (profiles != null && !profiles.isEmpty()) {
                SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
                if((subAppType == SubAppType.IRAPP) ||
                        (NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) ||
                        (subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP)) {
                    setSubtitleText(R.string.profiles_ir_subtitle);
                } else {
                    setSubtitleText(R.string.profiles_subtitle);
                }

                // With editMode true the label reads done and the adapter is put in edit mode;
                // otherwise the label reads edit.
                updateActionBarContextButton(editMode ? FragmentContextType.EDITING : FragmentContextType.EDITABLE);
                RecentProfilesAdapter adapter = new RecentProfilesAdapter(LumenProfilesActivity.this, R.layout.saved_profile_item, profiles, profilesListener);
                adapter.setEditMode(editMode);
                profilesList.setAdapter(adapter);
            } else {
                profilesList.setAdapter(null);
                setSubtitleText(R.string.profiles_no_profiles_subtitle);
                updateActionBarContextButton(FragmentContextType.NONE);
            }
        }

        @Override
        public void error() {
            // Unlike the delete error path, this one does not finish, so the list stays beneath
            // the error screen.
            Intent intent = new Intent(LumenProfilesActivity.this, ErrorActivity.class);
            intent.putExtra("error_screen_title", getString(R.string.error_storing_error));
            intent.putExtra("error_screen_subtitle", getString(R.string.error_error_configuration_data));
            startActivity(intent);
        }
    };

    private void showProfileError(Feature loadedFeature) {
        // The message is profile_error formatted with the feature's display string, taken from the
        // resource id returned by getValue.
        String errorMessage = String.format(getString(R.string.profile_error), getString(loadedFeature.getValue()));
        CharSequence text = errorMessage;
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(getApplicationContext(), text, duration);
        toast.show();
    }

    /**
     * Sets only the label's text and visibility for the given state. The click listener added in
     * initializeViews is unchanged.
     */
    private void updateActionBarContextButton(FragmentContextType type) {
        switch (type) {
            case EDITABLE:
                this.actionBarContextButtonText.setText(R.string.context_button_edit);
                actionBarContextButtonText.setVisibility(View.VISIBLE);
                break;
            case EDITING:
                this.actionBarContextButtonText.setText(R.string.done);
                actionBarContextButtonText.setVisibility(View.VISIBLE);
                break;
            case NONE:
            default:
                actionBarContextButtonText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a custom warning dialog from warn_dialog_ir and shows msg in its message view.
     */
    private void showIrWarnDialog(String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
        View dialogView = inflater.inflate(R.layout.warn_dialog_ir, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog warnIRDialog = dialogBuilder.create();
        PhilipsTextView warnText = (PhilipsTextView)dialogView.findViewById(R.id.warn_dialog_message);
        warnText.setText(msg);

        PhilipsButton yesButton = (PhilipsButton)dialogView.findViewById(R.id.yes_button);
        // Yes dismisses the dialog and continues to SelectReceiverActivity, the same place a
        // matching SNS type goes.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warnIRDialog != null) {
                    warnIRDialog.dismiss();

                    Intent intent = new Intent(LumenProfilesActivity.this, SelectReceiverActivity.class);
                    startActivity(intent);
                }
            }
        });

        PhilipsButton noButton = (PhilipsButton)dialogView.findViewById(R.id.no_button);
        // No only dismisses the dialog, leaving the user on the profile list.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warnIRDialog != null) {
                    warnIRDialog.dismiss();
                }
            }
        });
        // The dialog is shown only after both buttons have their listeners.
        warnIRDialog.show();
    }

}

/*
 * Saves the current profile so it can be restored after the activity is recreated. On save, an
 * unnamed profile is named "Autosave" and stored through ProfileController. On success, its
 * database id and feature type go into the outgoing bundle. On restore, those two keys are read
 * back, the profile is loaded by id and made the application's current profile. A static flag lets
 * callers skip exactly one save.
 */
package com.philips.simpleset.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.profile.ProfileControllerListener;
import com.philips.simpleset.gui.MainActivity;

import java.util.List;

public class BackupHelper {

    public static final String AUTO_SAVE = "Autosave";
    private static final String PROFILE_ID = "profileId";
    private static final String PROFILE_TYPE = "profileType";
    /**
     * One-shot switch shared by all callers. Setting it to false skips the next save, and that
     * skipped save sets it back to true.
     */
    private static boolean isBackupRequired = true;

    private BackupHelper() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }

    /**
     * Does nothing unless the bundle holds both keys that savedAppStateContentForProfile writes.
     */
    public static void loadSavedAppStateContentForProfile(final Bundle savedInstance, final Activity activity) {

        if (savedInstance != null) {
            if (savedInstance.getSerializable(PROFILE_ID) != null && savedInstance.getSerializable(PROFILE_TYPE) != null) {
                final Feature profileType = (Feature) savedInstance.getSerializable(PROFILE_TYPE);
                // The stored Long is unboxed here; the null check above guarantees it is present.
                final long profileId = (Long) savedInstance.getSerializable(PROFILE_ID);
                final ProfileController profileController = new ProfileController();
                profileController.getProfilesById(profileType, profileId, activity.getApplicationContext(), new ProfileControllerListener() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void onProfileDataReceived(final List<Profile> profileList) {
                        if (profileList != null && !profileList.isEmpty()) {
                            // Only the first returned profile is used, and only if it has a unique
                            // id; otherwise the current profile is left unchanged.
                            Profile profile = profileList.get(0);
                            if (profile.getUniqueId() != null) {
                                NfcAppApplication.setProfile(profile);
                            }
                        }
                    }

                    @Override
                    public void error() {
                        // A failed load sends MainActivity back to its dashboard and closes any
                        // other activity.
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).returnToDashboard();
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    public static void savedAppStateContentForProfile(final Bundle outState, final Profile profile, final Context context) {
        // A skipped save re-arms the flag, so the save after this one runs.
        if (!isBackupRequired()) {
            setIsBackupRequired(true);
            return;
        }
        // Only an empty name is replaced: a null name or null profile is left as it is. Such a
        // profile also gets the current ISO date-time as its last write time.
        if (profile != null && "".equals(profile.getName())) {
            profile.setName(AUTO_SAVE);
            profile.setLastWrite(IsoDateTimeHelper.getCurrentIsoDateTime());
        }

        ProfileController profileController = new ProfileController();
        profileController.saveProfile(profile, context, new ProfileControllerListener() {
            @Override
            public void success() {
                // These keys are the ones loadSavedAppStateContentForProfile checks; they are
                // written only when the save succeeds.
                outState.putSerializable(PROFILE_ID, profile.getDatabaseId());
                outState.putSerializable(PROFILE_TYPE, profile.getFeatureType());
            }

            @Override
            public void error() {

            }

            @Override
            public void onProfileDataReceived(final List<Profile> profileList) {

            }
        });
    }

    public static boolean isBackupRequired() {
        return isBackupRequired;
    }

    public static void setIsBackupRequired(final boolean isBackupRequired) {
        BackupHelper.isBackupRequired = isBackupRequired;
    }

}

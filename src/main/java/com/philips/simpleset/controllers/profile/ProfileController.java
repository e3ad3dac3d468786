/*
 * Runs profile storage work on AsyncTask background threads and reports results through
 * ProfileControllerListener in onPostExecute. Each operation gets a ProfileStorage from
 * ProfileStorageFactory for a Feature. Saves use the application's current feature type, and
 * fetches take a given feature or derive one from the current sub-app through
 * createTableForProfile. Deletes use the profile's own feature, except under the TLED sub-app.
 * Caught storage and validation exceptions are logged and become a false result or a null list
 * rather than being thrown, and fetched lists are sorted by AppUtils before delivery.
 */
package com.philips.simpleset.controllers.profile;

import android.content.Context;
import android.os.AsyncTask;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.profile.ProfileStorage;
import com.philips.simpleset.storage.profile.ProfileStorageFactory;
import com.philips.simpleset.util.AppUtils;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SubAppType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProfileController {

    private static final String TAG = "ProfileController";

    private WeakReference<Context> contextWeakReference;

    /**
     * Saves into the storage for the app's current feature type, which need not be the profile's
     * own feature; a non-null listener receives success or error.
     */
    public void saveProfile(final Profile profile, final Context context, final ProfileControllerListener listener) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return doSaveProfile(profile, context);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (listener == null) {
                    return;
                }
                // The Boolean comes from doSaveProfile, which returns false for a storage,
                // validation or illegal-argument exception.
                if (aBoolean) {
                    listener.success();
                } else {
                    listener.error();
                }
            }
        }.execute();
    }

    /**
     * Reads the profiles for the feature that matches the current sub-app. On failure the listener
     * receives null rather than error(), and a listener is required here because onPostExecute
     * calls it without a check.
     */
    public void getProfiles(final Context context, final ProfileControllerListener listener) {
        new AsyncTask<Void, Void, List<Profile>>() {
            @Override
            protected List<Profile> doInBackground(Void... params) {
                List<Profile> profileList = new ArrayList<Profile>();
                try {
                    // A null sub-app type, or one without a case, yields a null Feature, which is
                    // passed on to the factory as is.
                    Feature type = createTableForProfile(NfcAppApplication.getCurrentSubAppType());
                    ProfileStorage profileStorage = ProfileStorageFactory.create(type, context);
                    profileList = profileStorage.getProfiles(type);
                    profileList = AppUtils.sortProfiles(profileList) ;
                } catch (DataStorageException | ValidationException exception) {
                    ALog.e(TAG, "Exception while fetching profiles", exception);
                    return null;
                }

                return profileList;
            }

            @Override
            protected void onPostExecute(List<Profile> profiles) {
                listener.onProfileDataReceived(profiles);
            }
        }.execute();
    }

    /**
     * Works like the other getProfiles, but uses an explicit feature and
     * getAllSNSTypeProfilesData, so the current sub-app plays no part.
     */
    public void getProfiles(final Context context, final Feature feature, final ProfileControllerListener listenerLms){
        new AsyncTask<Void, Void, List<Profile>>(){
            @Override
            protected List<Profile> doInBackground(Void... params) {
                List<Profile> profileList = new ArrayList<Profile>();
                try {
                    ProfileStorage profileStorageForLms = ProfileStorageFactory.create(feature, context);
                    profileList = profileStorageForLms.getAllSNSTypeProfilesData(feature);
                    profileList = AppUtils.sortProfiles(profileList);
                } catch (DataStorageException | ValidationException exception) {
                    ALog.e(TAG, "Exception while fetching profiles", exception);
                    return null;
                }

                return profileList;
            }

            @Override
            protected void onPostExecute(List<Profile> profiles) {
                listenerLms.onProfileDataReceived(profiles);
            }
        }.execute();
    }

    /**
     * Only maps a sub-app to its profile Feature and touches no storage; null input or an unlisted
     * constant returns null. For example, IRAPP gives IR and EASYSENSE gives SIMPLE_SENSE.
     */
    public static Feature createTableForProfile(SubAppType subAppType){
        Feature type = null;
        if(subAppType!=null) {
            switch (subAppType) {
                case EASYSENSE:
                    type = Feature.SIMPLE_SENSE;
                    break;
                case TLED:
                    type = Feature.TLED;
                    break;
                case IRAPP:
                    type = Feature.IR;
                    break;
                case LUMENSELECT:
                    type = Feature.LUMEN_SELECT;
                    break;
                case SMART_TLED_APP:
                    type = Feature.SMART_TLED;
                    break;
                case EASYAIR_INDUSTRY_IR_APP:
                    type = Feature.EASYAIR_INDUSTRY_IR;
                    break;
                case TUNABLE_WHITE_SYSTEM_APP:
                    type = Feature.TUNABLE_WHITE_SYSTEM;
                    break;
            }
        }
        return type;
    }

    public void deleteProfile(final Profile profile, final Context context, final ProfileControllerListener listener) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    ProfileStorage profileStorage;
                    SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
                    // Under the TLED sub-app the profile is deleted from the current feature
                    // type's storage; otherwise it is deleted from the storage for the profile's
                    // own feature type.
                    if (subAppType != null && subAppType == SubAppType.TLED) {
                        profileStorage = ProfileStorageFactory.create(NfcAppApplication.getCurrentFeatureType(), context);
                    } else {
                        profileStorage = ProfileStorageFactory.create(profile.getFeatureType(), context);
                    }
                    profileStorage.deleteProfile(profile);
                } catch (DataStorageException exception) {
                    ALog.e(TAG, "Exception while deleting profile", exception);
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean profileDeleted) {
                if (listener == null) {
                    return;
                }
                if (profileDeleted) {
                    listener.success();
                } else {
                    listener.error();
                }
            }
        }.execute();
    }

    /**
     * A found profile is wrapped in a one-element list for onProfileDataReceived. A missing
     * profile, a null storage or a caught exception all lead to error() instead.
     */
    public void getProfilesById(final Feature type, final long profileId, final Context context, final ProfileControllerListener listener) {
        new AsyncTask<Void, Void, Profile>() {
            @Override
            protected Profile doInBackground(Void... params) {
                Profile profile = null;
                try {
                    ProfileStorage profileStorage = ProfileStorageFactory.create(type, context);
                    if (profileStorage != null) {
                        profile = profileStorage.getProfileById(profileId);
                    }
                } catch (DataStorageException | ValidationException exception) {
                    ALog.e(TAG, "Exception while fetching profiles", exception);
                    return null;
                }

                return profile;
            }

            @Override
            protected void onPostExecute(Profile profile) {
                if (listener == null) {
                    return;
                }
                if (profile != null) {
                    List<Profile> profileList = new ArrayList<Profile>(1);
                    profileList.add(profile);
                    listener.onProfileDataReceived(profileList);
                } else {
                    listener.error();
                }
            }
        }.execute();
    }

    /**
     * Each of the three caught exception types gives the same logged false result, which
     * saveProfile turns into listener.error().
     */
    private boolean doSaveProfile(Profile profile, Context context) {
        try {
            ProfileStorage profileStorage = ProfileStorageFactory.create(NfcAppApplication.getCurrentFeatureType(),context);
            ALog.e(TAG,"Profile Details"+profile);
            profileStorage.addOrUpdateProfile(profile);
        } catch (DataStorageException exception) {
            ALog.e(TAG, "Database exception", exception);
            return false;
        } catch (ValidationException exception) {
            ALog.e(TAG, "Database exception", exception);
            return false;
        } catch (IllegalArgumentException exception) {
            ALog.e(TAG, "Database exception", exception);
            return false;
        }

        return true;
    }

    /**
     * Batch save whose context is read through the weak reference only when the background work
     * starts, so a context collected by then reaches the factory as null.
     */
    public static void saveListOfProfiles(final List<Profile> profile, final WeakReference<Context> contextWeakReference, final ProfileControllerListener listener) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return doSaveProfile(profile, contextWeakReference.get());
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (listener == null) {
                    return;
                }
                if (aBoolean) {
                    listener.success();
                } else {
                    listener.error();
                }
            }
        }.execute();
    }

    /**
     * Saves the profiles one by one into the current feature's storage. An exception ends the loop
     * at the failing profile, leaving later ones unsaved, and returns false. An empty list saves
     * nothing and returns true.
     */
    private static boolean doSaveProfile( List<Profile> profiles, Context context) {
        try {
            ProfileStorage profileStorage = ProfileStorageFactory.create(NfcAppApplication.getCurrentFeatureType(),context);
            ALog.e(TAG,"Profile Details"+profiles.size());
            for(Profile profile : profiles){
                profileStorage.addOrUpdateProfile(profile);
            }
        } catch (DataStorageException exception) {
            ALog.e(TAG, "Database exception", exception);
            return false;
        } catch (ValidationException exception) {
            ALog.e(TAG, "Database exception", exception);
            return false;
        }

        return true;
    }
}

/*
 * Runs ProfileController's save, list, update and delete against its storage under Robolectric,
 * for a SimpleSense profile of the EasySense sub-app. getProfiles hands its result to the listener
 * field, which keeps it in received. listProfiles idles the main looper so that callback has run
 * before the list is read.
 */
package com.philips.simpleset.controllers.profile;

import android.content.Context;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.storage.profile.ProfileStorageFactory;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SubAppType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ProfileController controller = new ProfileController();
    private List<Profile> received;

    private final ProfileControllerListener listener = new ProfileControllerListener() {
        @Override
        public void success() {
        }

        @Override
        public void error() {
        }

        @Override
        public void onProfileDataReceived(List<Profile> profileList) {
            received = profileList;
        }
    };

    @Before
    public void setUp() {
        // AsyncTasks run inline on the calling thread, so only what they post to the main looper
        // is left for idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NfcAppApplication.setCurrentSubAppType(SubAppType.EASYSENSE);
        NfcAppApplication.setCurrentFeatureType(Feature.SIMPLE_SENSE);
    }

    private List<Profile> listProfiles() {
        controller.getProfiles(context, listener);
        ShadowLooper.idleMainLooper();
        // If the callback does not fire, this returns whatever list an earlier call left in
        // received.
        return received;
    }

    @Test
    public void profileIsSavedListedUpdatedAndDeleted() throws Exception {
        SimpleSensorProfile profile = new SimpleSensorProfile(30, true, false, false, true, true, 80, true, 5, 900,
                true, 60, true, false, 20, 0, false, 0, Feature.SIMPLE_SENSE, "SNS200", "00AA11BB");
        profile.setName("Office");
        profile.setLocation("Floor 1");

        controller.saveProfile(profile, context, null);
        List<Profile> profiles = listProfiles();
        assertEquals(1, profiles.size());
        SimpleSensorProfile stored = (SimpleSensorProfile) profiles.get(0);
        assertEquals("Office", stored.getName());
        assertEquals(900, stored.getHoldTime());

        stored.setName("Hall");
        // The stored profile carries its database id, so saving it again replaces the row instead
        // of adding one. The list still holds one profile, and storage read by that id returns the
        // new name.
        controller.saveProfile(stored, context, null);
        assertEquals(1, listProfiles().size());
        assertEquals("Hall", ProfileStorageFactory.create(Feature.SIMPLE_SENSE, context).getProfileById(stored.getDatabaseId()).getName());

        controller.deleteProfile(stored, context, null);
        // Deleting the only profile must give an empty list; a null list would fail here too.
        assertTrue(listProfiles().isEmpty());
    }
}

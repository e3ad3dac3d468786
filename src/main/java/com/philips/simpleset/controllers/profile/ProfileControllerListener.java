/*
 * Callbacks that ProfileController uses to report save, delete and fetch results.
 */
package com.philips.simpleset.controllers.profile;

import com.philips.simpleset.business.persistenceduplication.Profile;

import java.util.List;

public interface ProfileControllerListener {

    void success();

    void error();

    /**
     * Receives null when a getProfiles fetch fails.
     */
    void onProfileDataReceived(List<Profile> profileList);

}

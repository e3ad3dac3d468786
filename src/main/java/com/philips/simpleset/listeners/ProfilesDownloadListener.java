/*
 * Download result: a list of Profile objects, or an error code and message.
 */
package com.philips.simpleset.listeners;

import com.philips.simpleset.business.persistenceduplication.Profile;

import java.util.List;

public interface ProfilesDownloadListener {
    public void onSuccess(List<Profile> profiles);
    public void onError(int code, String message);
}

/*
 * Contract that each per-feature profile store fulfils: list the profiles of a feature, list
 * sensor-type profiles, fetch one profile by id, add or update, and delete. ProfileStorageFactory
 * returns an implementation, or null.
 */
package com.philips.simpleset.storage.profile;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.util.Feature;

import java.util.List;

public interface ProfileStorage {

    List<Profile> getProfiles(Feature feature) throws DataStorageException, ValidationException;

    List<Profile> getAllSNSTypeProfilesData(Feature feature) throws DataStorageException, ValidationException;

    Profile getProfileById(long id) throws DataStorageException, ValidationException;

    void addOrUpdateProfile(Profile profile) throws DataStorageException, ValidationException;

    void deleteProfile(Profile profile) throws DataStorageException;
}

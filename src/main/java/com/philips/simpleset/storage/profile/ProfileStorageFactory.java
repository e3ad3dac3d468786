package com.philips.simpleset.storage.profile;

import android.content.Context;

import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.Feature;

/**
 * Picks the profile storage of a feature. Sensor profiles go to the table of the current sub-app
 * (see SSProfileStorageHelper); features without profile storage give null.
 */
public class ProfileStorageFactory {

    /**
     * Builds new DataStorage objects on every call, with no caching. Features not listed give
     * null, so callers must check.
     */
    public static ProfileStorage create(Feature feature, Context context) {
        switch (feature) {
            // The four sensor features share SSProfileStorageHelper and differ only in their
            // column set.
            case SIMPLE_SENSE:
                return sensorProfileStorage(context, FieldStrings.SimpleSensorProfile.getParameters());
            case IR:
                return sensorProfileStorage(context, FieldStrings.SimpleSensorProfileIR.getParameters());
            case TUNABLE_WHITE_SYSTEM:
                return sensorProfileStorage(context, FieldStrings.SimpleSensorProfileTunableWhite.getParameters());
            case EASYAIR_INDUSTRY_IR:
                return sensorProfileStorage(context, FieldStrings.SimpleSensorProfileIndustryIR.getParameters());
            case TLED:
                // Like the sensor storages, TLED and LumenSelect get a second DataStorage on the
                // shared Profile table.
                return new TLEDProfileStorageHelper(new DataStorage(context, FieldStrings.TledProfile.getParameters()),
                        profileDataStorage(context));
            case LUMEN_SELECT:
                return new LumenLevelDaliPsuProfileStorageHelper(new DataStorage(context, FieldStrings.LumenLevelDaliPsuProfile.getParameters()),
                        profileDataStorage(context));
            default:
                return null;
        }
    }

    /**
     * Drops the profile tables of every sub-app (on sign out); the TLED and LumenSelect tables go
     * first, as they refer to the shared Profile table.
     */
    public static void deleteAllProfileTables(Context context) {
        ((ProfileStorageHelper) create(Feature.TLED, context)).deleteProfileTable();
        ((ProfileStorageHelper) create(Feature.LUMEN_SELECT, context)).deleteProfileTable();
        ((ProfileStorageHelper) create(Feature.SIMPLE_SENSE, context)).deleteProfileTable();
    }

    private static ProfileStorage sensorProfileStorage(Context context, Parameter[] parameters) {
        return new SSProfileStorageHelper(new DataStorage(context, parameters), profileDataStorage(context));
    }

    /**
     * A new DataStorage on the Profile table for each call.
     */
    private static DataStorage profileDataStorage(Context context) {
        return new DataStorage(context, FieldStrings.Profile.getParameters());
    }
}

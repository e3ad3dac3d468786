/*
 * Reads TLED configuration rows on background threads using AsyncTask and hands the results to a
 * DriverLuminaireListener in onPostExecute. fetchDriverLuminaireDataForScannedBarcode builds a
 * query from the current TledProfile and passes it to getLuminaireDataForDriver, which runs
 * ReadDriverLuminaireDataFromDBTask. isValidDriverTwelveNC runs a separate task that only asks
 * whether any row matches a product 12NC. Each task opens its own DataStorage on the TLED
 * configuration table.
 */
package com.philips.simpleset.controllers.tled;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.listeners.DriverLuminaireListener;
import com.philips.simpleset.persistence.TledConfiguration;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.driverluminaire.TledConfigurationStorageHelper;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.util.ExceptionLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DriverLuminaireController {

    private static final String TAG = "DriverLuminController";

    public DriverLuminaireController() {
    }

    public void fetchDriverLuminaireDataForScannedBarcode(Context context, DriverLuminaireListener driverLuminaireListener) {
        // The cast throws ClassCastException if the application's current profile is not a
        // TledProfile.
        TledProfile tledProfile = (TledProfile) NfcAppApplication.getProfile();
        // Columns and values are paired by position: the 12NC column is matched with
        // getIdProduct12NC, and the identification column with getIdTledIdentification. Distinct
        // is off, and there is no filter column or sort column.
        getLuminaireDataForDriver(new Parameter[]{FieldStrings.TledConfiguration.ID_PRODUCT_TWELVE_NC,
                FieldStrings.TledConfiguration.ID_TLED_IDENTIFICATION}, new String[]{tledProfile.getIdProduct12NC(), tledProfile.getIdTledIdentification()}, false, null, null, driverLuminaireListener, context);
    }

    public void getLuminaireDataForDriver(Parameter[] parameters, String[] values, boolean distinct, Parameter distinctFilterColumn, Parameter sortByColumn, DriverLuminaireListener driverLuminaireListener, Context context) {
        // A new task is created on every call because an AsyncTask instance can only be executed
        // once.
        ReadDriverLuminaireDataFromDBTask readDriverLuminaireDataFromDBTask = new DriverLuminaireController.ReadDriverLuminaireDataFromDBTask(parameters, values, distinct, distinctFilterColumn, sortByColumn, driverLuminaireListener, context);
        readDriverLuminaireDataFromDBTask.execute();
    }

    public void isValidDriverTwelveNC(final String product12Nc, final Context context, final DriverLuminaireListener driverLuminaireListener) {

        AsyncTask<Void, Void, Boolean> readTledValidationData = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                DataStorage tledConfigurationTable = new DataStorage(context, FieldStrings.TledConfiguration.getParameters());
                TledConfigurationStorageHelper tledConfigurationStorageHelper = new TledConfigurationStorageHelper(tledConfigurationTable);
                // Starts as false, so a storage exception reports false, the same as a 12NC with
                // no rows; the listener cannot tell the two apart.
                boolean containsData = false;
                try {
                    containsData = tledConfigurationStorageHelper.isDataAvailableForTheSelectedProduct12Nc(product12Nc);
                } catch (DataStorageException ex) {
                    Log.e(TAG, "Exception while fetching DriverLuminaire data", ex);
                    return containsData;
                }
                return containsData;
            }

            @Override
            protected void onPostExecute(Boolean containsData) {
                // Unlike the read task, this callback has no null check, so the listener passed in
                // must not be null.
                driverLuminaireListener.isValidDriverTwelveNC(containsData);
            }
        };

        readTledValidationData.execute();
    }

    /**
     * Holds the query arguments so doInBackground can run the fetch off the main thread and
     * onPostExecute can deliver the result.
     */
    class ReadDriverLuminaireDataFromDBTask extends AsyncTask<Void, Void, List<TledConfiguration>> {

        private final Parameter[] parameters;
        private final String[] values;
        private final boolean distinct;
        private final Parameter distinctFilterColumn;
        private final Parameter sortByColumn;
        private DriverLuminaireListener driverLuminaireListener;
        private final Context context;

        public ReadDriverLuminaireDataFromDBTask(Parameter[] parameters, String[] values, boolean distinct, Parameter distinctFilterColumn, Parameter sortByColumn, DriverLuminaireListener driverLuminaireListener, Context context) {
            this.parameters = parameters;
            this.values = values;
            this.distinct = distinct;
            this.distinctFilterColumn = distinctFilterColumn;
            this.sortByColumn = sortByColumn;
            this.driverLuminaireListener = driverLuminaireListener;
            this.context = context;
        }

        @Override
        protected List<TledConfiguration> doInBackground(Void... voids) {
            DataStorage tledConfigurationTable = new DataStorage(context, FieldStrings.TledConfiguration.getParameters());
            TledConfigurationStorageHelper tledConfigurationStorageHelper = new TledConfigurationStorageHelper(tledConfigurationTable);
            List<TledConfiguration> tledConfigurationList = null;
            try {
                tledConfigurationList = tledConfigurationStorageHelper.fetchDriverLuminaires(parameters, values, distinct, distinctFilterColumn, sortByColumn);
            } catch (DataStorageException ex) {
                Log.e(TAG, "Exception while fetching DriverLuminaire data", ex);
                // On a storage error the listener gets an empty list rather than null, the same
                // result as a query that matches no rows.
                return Collections.emptyList();
            }
            // Runs in the background as well, so removing duplicates adds no work to the main
            // thread.
            tledConfigurationList = filterDuplicateRecords(tledConfigurationList);
            return tledConfigurationList;
        }

        @Override
        protected void onPostExecute(List<TledConfiguration> tledConfigurationList) {
            // A null listener is allowed here; the query still runs but its result is dropped.
            if (driverLuminaireListener != null) {
                driverLuminaireListener.onDriverLuminaireDataReceived(tledConfigurationList);
            }
        }

        /**
         * Keeps the first copy of each record in its original order, comparing records with
         * TledConfiguration.equals through contains; each extra copy costs a scan of the list
         * built so far. A null input gives an empty list. Example: [A, B, A] becomes [A, B] and
         * logs one exception.
         */
        private List<TledConfiguration> filterDuplicateRecords(List<TledConfiguration> tledConfigurationList) {
            List<TledConfiguration> originalList = new ArrayList<>();
            if(tledConfigurationList != null) {
                for (TledConfiguration tledConfiguration : tledConfigurationList) {
                    if (!originalList.contains(tledConfiguration)) {
                        originalList.add(tledConfiguration);
                    } else {
                        // Duplicates are logged once per extra copy and never thrown, so the
                        // caller still receives the filtered list.
                        ExceptionLogger.LogException("Duplicate records found.", new DataStorageException("Multiple entries for number of TLED lamps found for the selected driver - TLED combination."));
                    }
                }
            }
            return originalList;
        }
    }
}

/*
 * Shows the energy readings of the application's current profile in a grid and, when the upload
 * preference is on, passes the current device and profile to an upload controller. onCreate reads
 * the profile from the application and caches its unique id and energy consumption. It then looks
 * up the views, fills the action bar and views, and starts the upload. getEnergyDataItemsList
 * turns the consumption object into five grid rows, each holding either a value with its unit or a
 * "--" placeholder, depending on the readout status flags. onResume deletes a profile named
 * "Autosave" (in any letter case) from the database.
 */
package com.philips.simpleset.gui.activities.energyreporting;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.example.com.fieldsdk.util.StringHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.EnergyConsumption;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.sync.EnergyDataUploadController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.adapters.energyreport.EnergyDataAdapter;
import com.philips.simpleset.gui.adapters.energyreport.EnergyDataHolder;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class EnergyReportActivity extends BaseActivity {


    /**
     * Shown in place of a value whenever the matching readout status is false; setDefaultValues
     * pairs it with an empty unit.
     */
    private static final String DEFAULT_VALUE = "--";
    private static final String EMPTY_STRING = "";
    private static final String PERCENTAGE = "%";
    private static final String UNIT_WATT = "W";
    private static final String UNIT_WATT_HOURS = "Wh";
    private static final String UNIT_HOURS = "h";

    /**
     * Set in onCreate from the profile and formatted for display in initializeViews.
     */
    private String deviceUniqueId;

    /**
     * Taken from the profile in onCreate; when null, initializeViews leaves the location and grid
     * as the layout inflates them.
     */
    private EnergyConsumption energyConsumption;
    private SimpleSensorProfile profile;

    private PhilipsTextView textViewDeviceID;
    private PhilipsTextView textViewLocation;

    private GridView energyDataGrid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.energy_reporting_fragment);

        // The cast assumes the application holds a SimpleSensorProfile, and the next line
        // dereferences it, so a null profile here throws. onResume checks for null, but onCreate
        // does not.
        profile = (SimpleSensorProfile) NfcAppApplication.getProfile();
        deviceUniqueId = profile.getUniqueId();
        energyConsumption = profile.getEnergyConsumption();

        textViewDeviceID = (PhilipsTextView) findViewById(R.id.deviceID_text);
        textViewLocation = (PhilipsTextView) findViewById(R.id.location_text);

        energyDataGrid = (GridView) findViewById(R.id.energy_data_grid);

        NfcAppApplication.getTracker().trackPageVisit("energy_reporting");

        // initializeViews reads deviceUniqueId, energyConsumption and the view fields assigned
        // above, so both calls must stay after those assignments.
        initializeActionBar();
        initializeViews();

        // Runs once per creation, after the views are filled; onResume does not repeat it.
        upload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // if the current profile is the autosaved one, remove it from DB
        profile = (SimpleSensorProfile) NfcAppApplication.getProfile();
        // equalsIgnoreCase also matches "AUTOSAVE" or "autosave". The field is reassigned from the
        // application first, replacing the profile cached in onCreate. After the delete, the
        // in-memory profile remains the application's profile, with its database id reset to 0.
        if (profile != null && profile.getName().equalsIgnoreCase("Autosave")) {
            ProfileController profileController = new ProfileController();
            profileController.deleteProfile(profile, getApplicationContext(), null);
            profile.setDatabaseId(0L);
        }
    }


    private void initializeActionBar() {
        View actionBarView = findViewById(R.id.custom_action_bar);
        ImageButton actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        PhilipsTextView actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.dashboard_energy_reporting_title));
    }


    private void initializeViews() {
        // Formatted whether or not energy consumption exists, so the device id line is always
        // filled.
        String deviceID = StringHelper.uniqueIdToFormattedString(deviceUniqueId);

        textViewDeviceID.setText(deviceID);

        if (energyConsumption != null) {
            textViewLocation.setText(profile.getLocation());
            EnergyDataAdapter energyDataAdapter = new EnergyDataAdapter(this, getEnergyDataItemsList(energyConsumption));
            energyDataGrid.setAdapter(energyDataAdapter);
        }
    }

    /**
     * @param energyConsumption object which holds the params and their status
     * @return generates list for the energy data grid
     */

    private List<EnergyDataHolder> getEnergyDataItemsList(final EnergyConsumption energyConsumption) {
        // The order of the adds below sets the grid order: percentage on, energy consumed, system
        // on time, average power, lamp on time. Each block adds exactly one holder, so the list
        // always has five items.
        List<EnergyDataHolder> energyDataItems = new ArrayList<EnergyDataHolder>();

        // add Percentage on
        EnergyDataHolder energyDataHolderPercentage = new EnergyDataHolder();
        energyDataHolderPercentage.setEnergyDataLabel(R.string.percentage_on);
        // The diagnostics flag gates percentage on, system on time and lamp on time. The
        // measurement flag gates energy consumed, and average power needs both flags.
        if (energyConsumption.getEnergyDiagnosticsReadoutStatus()) {
            energyDataHolderPercentage.setEnergyDataValue(String.valueOf(energyConsumption.getPercentageOn()));
            energyDataHolderPercentage.setEnergyDataUnit(PERCENTAGE);
        } else {
            setDefaultValues(energyDataHolderPercentage);
        }
        energyDataItems.add(energyDataHolderPercentage);

        // add Energy consumption
        EnergyDataHolder energyDataHolderEnergyConsumed = new EnergyDataHolder();
        energyDataHolderEnergyConsumed.setEnergyDataLabel(R.string.energy_consumed);
        if (energyConsumption.getEnergyMeasurementReadoutStatus()) {
            // The (int) cast drops any fractional part before printing, so 12.9 is shown as "12"
            // Wh.
            energyDataHolderEnergyConsumed.setEnergyDataValue(String.valueOf((int) energyConsumption.getEnergyConsumedInWh()));
            energyDataHolderEnergyConsumed.setEnergyDataUnit(UNIT_WATT_HOURS);
        } else {
            setDefaultValues(energyDataHolderEnergyConsumed);
        }
        energyDataItems.add(energyDataHolderEnergyConsumed);

        // add System on timer
        EnergyDataHolder energyDataHolderSpecificValue = new EnergyDataHolder();
        energyDataHolderSpecificValue.setEnergyDataLabel(R.string.system_on_time);
        if (energyConsumption.getEnergyDiagnosticsReadoutStatus()) {
            energyDataHolderSpecificValue.setEnergyDataValue(String.valueOf(energyConsumption.getDiagnosticsSystemOn()));
            energyDataHolderSpecificValue.setEnergyDataUnit(UNIT_HOURS);
        } else {
            setDefaultValues(energyDataHolderSpecificValue);
        }
        energyDataItems.add(energyDataHolderSpecificValue);

        // add Average Power consumption
        EnergyDataHolder energyDataHolderAvgPower = new EnergyDataHolder();
        energyDataHolderAvgPower.setEnergyDataLabel(R.string.av_power_consumption);
        // Shown only when both readouts succeeded; if either flag is false, the row gets the
        // placeholder.
        if (energyConsumption.getEnergyDiagnosticsReadoutStatus() && energyConsumption.getEnergyMeasurementReadoutStatus()) {
            // "%.1f" rounds to one decimal in the default locale, so 23.46 becomes "23.5", or
            // "23,5" in locales that use a comma.
            energyDataHolderAvgPower.setEnergyDataValue(String.format("%.1f", energyConsumption.getAveragePowerConsumption()));
            energyDataHolderAvgPower.setEnergyDataUnit(UNIT_WATT);
        } else {
            setDefaultValues(energyDataHolderAvgPower);
        }
        energyDataItems.add(energyDataHolderAvgPower);


        // add lamp on timer
        EnergyDataHolder energyDataHolderLampsOn = new EnergyDataHolder();
        energyDataHolderLampsOn.setEnergyDataLabel(R.string.lamp_on_time);
        if (energyConsumption.getEnergyDiagnosticsReadoutStatus()) {
            energyDataHolderLampsOn.setEnergyDataValue(String.valueOf(energyConsumption.getDiagnosticsLampOn()));
            energyDataHolderLampsOn.setEnergyDataUnit(UNIT_HOURS);
        } else {
            setDefaultValues(energyDataHolderLampsOn);
        }
        energyDataItems.add(energyDataHolderLampsOn);


        return energyDataItems;
    }

    /**
     * @param energyDataHolder the objects whose default values are set.
     */
    private void setDefaultValues(EnergyDataHolder energyDataHolder) {
        // Clears the unit so the placeholder is not followed by a W, Wh, h or % suffix.
        energyDataHolder.setEnergyDataValue(DEFAULT_VALUE);
        energyDataHolder.setEnergyDataUnit(EMPTY_STRING);
    }

    private void upload() {
        // upload only when the upload preference is set
        if (NfcAppApplication.getPreferences().getUploadPreference()) {
            EnergyDataUploadController uploadDataToCloud = new EnergyDataUploadController(this,
                    NfcAppApplication.getPreferences(), null);

            // Reads the device and profile from the application at this moment rather than using
            // the fields cached in onCreate.
            uploadDataToCloud.storeAndUploadEnergyData(NfcAppApplication.getDevice(), NfcAppApplication.getProfile());
        }
    }
}

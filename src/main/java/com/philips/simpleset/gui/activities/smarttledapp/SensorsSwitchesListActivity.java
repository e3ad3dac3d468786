/*
 * Shows a list whose rows depend on the current sub-app type: for the industry IR sub-app it lists
 * switch brand names loaded from the switch mapping table, otherwise two fixed sensor entries.
 * onCreate reads three flow flags from the launching intent, builds the row list, binds it to the
 * ListView and then fills the action bar, and that order matters because each step uses what the
 * step before created. Tapping a known switch stores that Switch on the application and opens
 * switch configuration with the same three flags. Tapping the occupancy sensor entry opens
 * AddSensorActivity.
 */
package com.philips.simpleset.gui.activities.smarttledapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.SwitchConfigurationActivity;
import com.philips.simpleset.gui.adapters.RowAdapter;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.ir.switchmapper.Switch;
import com.philips.simpleset.storage.ir.switchmapper.SwitchTableStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity class for Sensors and Switches list.
 *
 */
public class SensorsSwitchesListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "SensorsSwitchesListActivity";
    /**
     * Page names reported to the tracker; the one used depends on the sub-app type.
     */
    private static final String SMART_TLED_SENSOR_LIST = "smart_tled_sensor_list";
    private static final String INDUSTRY_IR_SWITCH_LIST = "industry_ir_switch_list";

    /**
     * These three flags are read once from the launching intent and passed on unchanged, under the
     * same keys, to SwitchConfigurationActivity.
     */
    private boolean isGroupCommissionedWithZone;
    private boolean isHandleCloseZone;
    private boolean addSwitchToGroupFlow;
    /**
     * Row texts given to the adapter; filled by initSwitchSensorList before initializeViews
     * creates the adapter.
     */
    private List<String> switchOrSensorList = null;
    private List<Switch> switchList = null;
    /**
     * Maps each displayed brand name to its Switch so a tapped row can be turned back into a
     * Switch; when two switches share a brand name, the later one wins.
     */
    private HashMap<String, Switch> switchesHashMap = null;
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_sensors_switches_list);
        isGroupCommissionedWithZone = getIntent().getBooleanExtra("Group Commissioned", false);
        isHandleCloseZone = getIntent().getBooleanExtra("handle close zone", false);
        addSwitchToGroupFlow = getIntent().getBooleanExtra("add_switch_to_group_flow", false);

        // The list must exist before initializeViews hands it to the adapter, and the action bar
        // views must be looked up before setActionBarSettings uses them.
        initSwitchSensorList();
        initializeViews();
        setActionBarSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the next screen is counted as another visit to
        // this page.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            NfcAppApplication.getTracker().trackPageVisit(INDUSTRY_IR_SWITCH_LIST);
        } else {
            NfcAppApplication.getTracker().trackPageVisit(SMART_TLED_SENSOR_LIST);
        }
    }

    private void initializeViews() {
        NfcAppApplication.getTracker().trackPageVisit(SMART_TLED_SENSOR_LIST);
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = findViewById(R.id.action_bar_menu_button);
        actionBarTitle = findViewById(R.id.action_bar_title);
        PhilipsTextView subTitle = findViewById(R.id.subtitleTextView);

        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            subTitle.setText(getString(R.string.switches_subtitle));
            subTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            subTitle.setText(getString(R.string.sensors_subtitle));
        }

        ListView listView = (ListView) findViewById(R.id.sensor_list);
        listView.setAdapter(new RowAdapter(this, R.layout.row_item_layout, switchOrSensorList));
        listView.setOnItemClickListener(this);

    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP ? getString(R.string.switches_brand_title) : getString(R.string.sensors_brand_title));
    }

    private void initSwitchSensorList() {
        switchOrSensorList = new ArrayList<>();

        // Starts from an empty list, so if the fetch below throws, the screen shows no rows.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            switchList = new ArrayList<>();
            SwitchTableStorageHelper switchTableStorageHelper = new SwitchTableStorageHelper(new DataStorage(this,
                    FieldStrings.SwitchMappingTable.getParameters()));

            try {
                // Passes a fixed region type of 2 to the storage helper.
                switchList = switchTableStorageHelper.fetchSwitchListsForRegionType(2);
            } catch (DataStorageException e) {
                ALog.e(TAG, "Exception thrown while fetching values", e);
            }

            switchesHashMap = new HashMap<>();
            // A null result from the fetch leaves the map empty, and every tap on this path is
            // then ignored.
            if (switchList != null && !switchList.isEmpty()) {
                for (Switch aSwitch : switchList) {
                    // Skips switches without a brand name, because that name is both the row text
                    // and the map key.
                    if (aSwitch.getBrandName() != null && !aSwitch.getBrandName().isEmpty()) {
                        switchOrSensorList.add(aSwitch.getBrandName());
                        switchesHashMap.put(aSwitch.getBrandName(), aSwitch);
                    }
                }
            }
        } else {
            // Outside the industry IR sub-app the rows are two fixed localized strings and no
            // storage is read.
            switchOrSensorList.add(getString(R.string.brand_occ_sensor));
            switchOrSensorList.add(getString(R.string.brand_multi_sensor));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // The row text is the lookup key for both sub-app paths.
        String item = (String) adapterView.getAdapter().getItem(pos);
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            // A tap on a name missing from the map does nothing.
            if (switchesHashMap != null && !switchesHashMap.isEmpty() && switchesHashMap.containsKey(item)) {
                // The chosen switch is stored on the application before the configuration screen
                // starts, so it can be read there.
                NfcAppApplication.setSelectedSwitch(switchesHashMap.get(item));
                NfcAppApplication.getTracker().trackUserInteraction(INDUSTRY_IR_SWITCH_LIST, item);
                Intent intent = new Intent(SensorsSwitchesListActivity.this,
                        SwitchConfigurationActivity.class);
                intent.putExtra("Group Commissioned", isGroupCommissionedWithZone);
                intent.putExtra("handle close zone", isHandleCloseZone);
                intent.putExtra("add_switch_to_group_flow", addSwitchToGroupFlow);
                startActivity(intent);
            }
        } else {
            NfcAppApplication.getTracker().trackUserInteraction("smart_tled_add_sensor", SMART_TLED_SENSOR_LIST);
            // Compared against the localized string, so only the occupancy sensor row opens a
            // screen; the multi sensor row shows a toast.
            if (item.equals(getString(R.string.brand_occ_sensor))) {
                Intent addSensorIntent = new Intent(SensorsSwitchesListActivity.this, AddSensorActivity.class);
                startActivity(addSensorIntent);
            } else {
                Toast.makeText(this, "Upcoming feature.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

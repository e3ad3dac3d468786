/*
 * Shows the brand names of the switches read from the switch mapping table and, when one is
 * tapped, stores that switch app-wide and opens the switch configuration screen. onCreate reads
 * the "Existing Group" flag and then fills switchList from storage, builds the list from it and
 * sets up the action bar, in that order. The list is built once from switchList and is not
 * refreshed later. The "Existing Group" flag is passed unchanged to the next screen.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.adapters.ir.SwitchesBrandAdapter;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.ir.switchmapper.Switch;
import com.philips.simpleset.storage.ir.switchmapper.SwitchTableStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class SwitchesListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String IR_SWITCH_LIST = "ir_switch_list";
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private final String TAG = "SwitchesListActivity";
    /**
     * Starts empty, so when the fetch throws, initializeViews iterates nothing and the list shows
     * no rows.
     */
    private List<Switch> switchList = new ArrayList<>();
    private boolean isExistingGroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_switches);
        isExistingGroup = getIntent().getBooleanExtra("Existing Group", false);
        // Must run before initializeViews, because the adapter is built once from switchList and
        // is not updated afterwards.
        loadSwitchList();
        initializeViews();
        // Relies on the action bar views that initializeViews looked up.
        setActionBarSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_SWITCH_LIST);
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        ListView brandList = (ListView) findViewById(R.id.brand_list);
        List<String> listItems = new ArrayList<>();
        // Adapter rows hold only brand strings, in switchList order. onItemClick maps a row back
        // to its Switch by that text.
        for (Switch s : switchList) {
            listItems.add(s.getBrandName());
        }
        SwitchesBrandAdapter switchesTypeAdapter = new SwitchesBrandAdapter(this, R.layout.switches_brand_item, listItems);
        brandList.setAdapter(switchesTypeAdapter);
        brandList.setOnItemClickListener(this);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.switches_brand_title));
    }

    /**
     * Picks the storage region from the internal-version preference and replaces switchList with
     * the switches fetched for that region.
     */
    private void loadSwitchList() {
        SwitchTableStorageHelper switchTableStorageHelper = new SwitchTableStorageHelper(new DataStorage(this, FieldStrings.SwitchMappingTable.getParameters()));
        boolean appInternalVersionPreference = NfcAppApplication.getPreferences().getAppInternalVersionPreference();
        try {
            // Region type 2 for the internal version, 1 otherwise
            if (appInternalVersionPreference)
                switchList = switchTableStorageHelper.fetchSwitchListsForRegionType(2);
            else
                switchList = switchTableStorageHelper.fetchSwitchListsForRegionType(1);
        } catch (DataStorageException e) {
            // A failed fetch is only logged, and switchList keeps its earlier value.
            ALog.e(TAG, "Exception thrown while fetching values", e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(SwitchesListActivity.this, SwitchConfigurationActivity.class);
        intent.putExtra("Existing Group", isExistingGroup);
        // Matching is by brand-name text, not by position. If two switches share a name, both are
        // tracked and the later one stays selected. If none match, the previously selected switch
        // is left unchanged.
        for (Switch s : switchList) {
            if (s.getBrandName().equals(parent.getItemAtPosition(position).toString())) {
                NfcAppApplication.setSelectedSwitch(s);
                NfcAppApplication.getTracker().trackUserInteraction(IR_SWITCH_LIST,s.getBrandName());
            }

        }
        // Starts the configuration screen even when no brand matched.
        startActivity(intent);
    }
}

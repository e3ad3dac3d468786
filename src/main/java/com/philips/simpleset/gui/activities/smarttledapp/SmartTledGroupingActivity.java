/*
 * Shows a fixed menu of four grouping actions and routes only the create-group entry to
 * CreateOrOpenGroupZoneActivity; every other entry just shows a toast with its position. onCreate
 * must build groupingList before initializeViews hands it to the adapter, and initializeViews must
 * run before setActionBarSettings, which uses the action bar views it looks up.
 */
package com.philips.simpleset.gui.activities.smarttledapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.CreateOrOpenGroupZoneActivity;
import com.philips.simpleset.gui.adapters.RowAdapter;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity class for grouping list.
 *
 */
public class SmartTledGroupingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private List<String> groupingList = null;
    /**
     * Page name for the tracker, also used as the context of the create-group interaction.
     */
    private static final String SMART_TLED_GROUPING = "smart_tled_grouping";

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_list_layout);
        initGroupingList();
        initializeViews();
        setActionBarSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counted on every resume, including returns from the create-group screen.
        NfcAppApplication.getTracker().trackPageVisit(SMART_TLED_GROUPING);
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = findViewById(R.id.action_bar_menu_button);
        actionBarTitle = findViewById(R.id.action_bar_title);

        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new RowAdapter(this, R.layout.row_item_layout, groupingList));
        listView.setOnItemClickListener(this);

    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.dashboard_grouping_title));
    }

    /**
     * The order of the adds is the row order: create is position 0, add 1, remove 2 and test 3.
     */
    private void initGroupingList() {
        groupingList = new ArrayList<>();
        groupingList.add(getString(R.string.create_group_title));
        groupingList.add(getString(R.string.ir_add_to_group_title));
        groupingList.add(getString(R.string.ir_app_remove_group_title));
        groupingList.add(getString(R.string.ir_app_test_group_title));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        String item = (String) adapterView.getAdapter().getItem(pos);
        // Matches the row text against the same localized string used to build the list, so the
        // check does not depend on the row position.
        if (item.equals(getString(R.string.create_group_title))) {
            // tracker is not declared in this class and comes from BaseActivity.
            tracker.trackUserInteraction("smart_tled_create_group", SMART_TLED_GROUPING);
            Intent sensorsIntent = new Intent(SmartTledGroupingActivity.this, CreateOrOpenGroupZoneActivity.class);
            startActivity(sensorsIntent);
        } else {
            // For example, tapping the remove entry at position 2 shows "Item clicked :: 2".
            Toast.makeText(this, "Item clicked :: " + pos, Toast.LENGTH_SHORT).show();
        }
    }
}

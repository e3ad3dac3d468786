/*
 * Shows the grouping menu and opens the matching group screen for the tapped item. onCreate
 * inflates the layout and calls initializeViews, which looks up the action bar and the four menu
 * items and gives all of them one shared click listener. setActionBarSettings then sets the title;
 * it depends on the action bar fields found in initializeViews, so it must run after it. The
 * shared listener tells the items apart by view id, records the tap with the tracker and starts
 * the activity for that item.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.view.DashboardSubMenuItem;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Grouping menu which displays the buttons to open, extend and remove groups
 */
public class IRAppGroupingActivity extends BaseActivity {

    /**
     * Page name used both for the page visit and for each button interaction event.
     */
    private static final String IR_GROUPING = "ir_grouping";
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;

    public static final String EXISTING_GROUP = "Existing Group";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irapp_grouping);
        initializeViews();
        setActionBarSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_GROUPING);
    }

    /**
     * Intialize the views on the activity
     */
    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        final DashboardSubMenuItem openGroupBtn = (DashboardSubMenuItem) findViewById(R.id.open_group_btn);
        final DashboardSubMenuItem existingGroupBtn = (DashboardSubMenuItem) findViewById(R.id.existing_group_btn);
        final DashboardSubMenuItem removeGroupBtn = (DashboardSubMenuItem) findViewById(R.id.remove_group_btn);
        final DashboardSubMenuItem testGroupBtn = (DashboardSubMenuItem) findViewById(R.id.test_group_btn);
        // The listener field is assigned when the instance is constructed, before onCreate, so it
        // is already non-null when it is attached here.
        openGroupBtn.setOnClickListener(onClickListener);
        existingGroupBtn.setOnClickListener(onClickListener);
        removeGroupBtn.setOnClickListener(onClickListener);
        testGroupBtn.setOnClickListener(onClickListener);
    }

    /**
     * Opens the activity belonging to the clicked menu button
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final Intent intent;
            // Each case records the tap under its own event name and starts one activity; an id
            // without a case reaches default and starts nothing.
            switch (v.getId()) {
            case R.id.open_group_btn:
                NfcAppApplication.getTracker()
                        .trackUserInteraction(IR_GROUPING, "open_group_button");
                intent = new Intent(IRAppGroupingActivity.this,
                        CreateOrOpenGroupZoneActivity.class);
                startActivity(intent);
                break;

            // Existing group leads to OpenGroupActivity, while open group leads to
            // CreateOrOpenGroupZoneActivity.
            case R.id.existing_group_btn:
                NfcAppApplication.getTracker().trackUserInteraction(IR_GROUPING,	"existing_group_button");
                intent = new Intent(IRAppGroupingActivity.this,
                        OpenGroupActivity.class);
                startActivity(intent);
                break;

            case R.id.remove_group_btn:
                NfcAppApplication.getTracker().trackUserInteraction(IR_GROUPING,
                        "remove_group_button");
                intent = new Intent(IRAppGroupingActivity.this,
                        RemoveFixtureActivity.class);
                startActivity(intent);
                break;


            default:
                break;
            }
        }
    };

    /**
     * Change custom action bar items and text.
     */
    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the menu button's space in the action bar while hiding it.
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.dashboard_grouping_title));
    }
}

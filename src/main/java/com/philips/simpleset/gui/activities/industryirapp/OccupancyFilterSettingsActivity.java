/*
 * Shows the user a spinner of stored occupancy filter setting names and passes the chosen name on
 * to the receiver selection screen. On creation the layout is set, the configure button is
 * disabled, and the names are requested from OccupancyFilterSettingsController. The configure
 * button is enabled only when a non-empty name list comes back. The spinner is built from
 * filterSettingsNameList, which is also where the named entry flagged as default comes from. Each
 * selection overwrites filterSettingsName, and the click handler sends that name in the intent.
 */
package com.philips.simpleset.gui.activities.industryirapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels.FilterSettingsAppData;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.sync.OccupancyFilterSettingsController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.irapp.SelectReceiverActivity;
import com.philips.simpleset.listeners.ErrorState;
import com.philips.simpleset.listeners.FilterSettingsListener;
import com.philips.simpleset.util.AppUtils;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class OccupancyFilterSettingsActivity extends BaseActivity {

    private PhilipsButton configureEasyAirButton;
    private Spinner configureSensitivityParametersSpinner;
    /**
     * Replaced by the controller callback in fetchFilterSettingsNames. Each entry supplies a name
     * and a default flag, which decide the spinner items and the initial selection.
     */
    private List<FilterSettingsAppData> filterSettingsNameList = new ArrayList<>();
    /**
     * Name last reported by the spinner's selection listener. It stays empty until onItemSelected
     * fires, and it is the value the configure button sends as the sensitivity parameter id.
     */
    private String filterSettingsName = "";
    /**
     * Page key shared by the visit tracking in onResume and the click tracking on the configure
     * button.
     */
    private static final String INDUSTRY_IR_OCCUPANCY_SETTINGS = "industry_ir_occupancy_settings";
    
    private View actionBarView;
    private PhilipsTextView actionBarTitle;
    private RelativeLayout actionBarButtonLayout;
    private RelativeLayout actionBarContextButtonLayout;
    private PhilipsTextView actionBarContextButtonText;
    private ImageButton actionBarInfoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews and setActionBarSettings, because both
        // look up their views in it.
        setContentView(R.layout.activity_occupancy_settings);
        initializeViews();
        setActionBarSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking here rather than in onCreate counts every return of this screen to the
        // foreground, not only its first creation.
        tracker.trackPageVisit(INDUSTRY_IR_OCCUPANCY_SETTINGS);
    }

    private void initializeViews() {

        configureEasyAirButton = (PhilipsButton) findViewById(R.id.buttonConfigureEasyAir);
        //disable the button initially till we populate the sensitivity filter names in the spinner.
        enableButton(false);

        configureSensitivityParametersSpinner = (Spinner) findViewById(R.id.sensitivity_list_spinner);

        // The spinner below is built from whatever filterSettingsNameList holds once this call
        // returns. If no record exists, the list is left as its empty initial value.
        fetchFilterSettingsNames();

        List<String> namesList = new ArrayList<>();
        int defaultIndex = -1;
        // Entries with a null or empty name are dropped. Example: [A, unnamed, C flagged default]
        // gives spinner items [A, C] and defaultIndex 1, not 2. If no named entry is flagged
        // default, defaultIndex stays -1.
        for (int i = 0; i < filterSettingsNameList.size(); i++) {
            String filterSettingName = filterSettingsNameList.get(i).getName();
            if (filterSettingName != null && !filterSettingName.isEmpty()) {
                namesList.add(filterSettingName);
                if (filterSettingsNameList.get(i).isDefault()) {
                    // position in the spinner, which skips entries without a name
                    defaultIndex = namesList.size() - 1;
                }
            }
        }
        ArrayAdapter<String> sensitivityFilterSettingsNameAdapter = new ArrayAdapter<String>(this, R.layout.occupancy_sensitivity_spinner_item, namesList);
        sensitivityFilterSettingsNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        configureSensitivityParametersSpinner.setAdapter(sensitivityFilterSettingsNameAdapter);
        configureSensitivityParametersSpinner.setSelection(defaultIndex);
        configureSensitivityParametersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filterSettingsName = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        configureEasyAirButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.trackUserInteraction(INDUSTRY_IR_OCCUPANCY_SETTINGS, "configure_easy_air");

                Intent selectReceiverIntent = new Intent(OccupancyFilterSettingsActivity.this, SelectReceiverActivity.class);
                // Sends the selected name, or an empty string if no selection was ever reported,
                // together with the OccupancySetting flag set to true.
                selectReceiverIntent.putExtra("sensitivity_parameter_id", filterSettingsName);
                selectReceiverIntent.putExtra("OccupancySetting", true);
                startActivity(selectReceiverIntent);
            }
        });
    }

    private void fetchFilterSettingsNames() {
        // Checks for a stored record before asking for names. When none exists, the error dialog
        // is shown and the configure button stays disabled.
        boolean filterSettingsRecordExists = new OccupancyFilterSettingsController(this).isOccupancyFilterSettingRecordExists();

        if (!filterSettingsRecordExists) {
            AppUtils.showDialog(this, getString(R.string.filter_setting_names_error_msg));
        } else {
            new OccupancyFilterSettingsController(this).getOccupancyFilterSettingNames(new FilterSettingsListener.FilterSettingsNameListener() {
                @Override
                public void onFilerSettingNamesReceived(List<FilterSettingsAppData> filterSettingsNames) {
                    // Replaces the list with the received one. Only a non-empty result enables the
                    // configure button, and an empty one gets the same message as a missing
                    // record.
                    filterSettingsNameList = filterSettingsNames;
                    if (filterSettingsNameList.isEmpty()) {
                        AppUtils.showDialog(OccupancyFilterSettingsActivity.this, getString(R.string.filter_setting_names_error_msg));
                    } else {
                        enableButton(true);
                    }
                }

                @Override
                public void onError(ErrorState errorState) {
                    // A storage error gets the same message as a missing record, and every other
                    // error state gets the generic message. The configure button stays disabled on
                    // both paths.
                    if (errorState == ErrorState.DATA_STORAGE_ERROR) {
                        AppUtils.showDialog(OccupancyFilterSettingsActivity.this, getString(R.string.filter_setting_names_error_msg));
                    } else {
                        AppUtils.showDialog(OccupancyFilterSettingsActivity.this, getString(R.string.filter_setting_generic_Error_msg));
                    }
                }
            });
        }
    }

    private void setActionBarSettings() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarTitle = (PhilipsTextView)findViewById(R.id.action_bar_title);
        actionBarButtonLayout = (RelativeLayout)findViewById(R.id.action_bar_button);
        actionBarContextButtonLayout = (RelativeLayout)findViewById(R.id.action_bar_context_button);
        actionBarContextButtonText = (PhilipsTextView)findViewById(R.id.action_bar_context_button_text);
        actionBarInfoButton = (ImageButton)findViewById(R.id.action_bar_info_button);

        // INVISIBLE hides the main button but keeps its space. The context button layout stays
        // visible while its text is removed entirely with GONE.
        actionBarButtonLayout.setVisibility(View.INVISIBLE);
        actionBarContextButtonLayout.setVisibility(View.VISIBLE);
        actionBarContextButtonText.setVisibility(View.GONE);
        actionBarInfoButton.setVisibility(View.VISIBLE);
        actionBarView.setVisibility(View.VISIBLE);

        actionBarTitle.setText(getString(R.string.occupancy_settings_title));
     }

    /**
     * Single switch for the configure action: it starts disabled in initializeViews and is enabled
     * only from the name callback.
     */
    private void enableButton(boolean enable) {
        configureEasyAirButton.setEnabled(enable);
    }
}

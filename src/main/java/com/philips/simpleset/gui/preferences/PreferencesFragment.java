/*
 * Preferences screen inside MainActivity. Each of the four checkboxes is loaded from the
 * activity's Preferences in onCreateView and written back from its own click listener.
 * onCreateView also takes the tracker and action bar callbacks from the activity's
 * NavigationHelper. onActivityCreated then uses them to record the page visit and set the title,
 * and after that attaches the listeners. The host must be a MainActivity, and everything set up in
 * onCreateView must exist before onActivityCreated runs.
 */
package com.philips.simpleset.gui.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.example.com.fieldsdk.communication.ir.IrManager;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.Preferences;

/**
 * Drawer "Preferences": one checkbox per stored setting, written back as soon as it is ticked.
 */
public class PreferencesFragment extends MainActivityFragment {

    private static final String PAGE = "preferences";

    private CheckBox uploadCheckBox;
    private CheckBox phoneDirectionCheckBox;
    private CheckBox invertedIrCheckBox;
    private CheckBox internalVersionCheckBox;
    private Preferences preferences;
    private TrackerCallBack trackerCallBack;
    private CustomActionBarCallBack customActionBarCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.preferences_fragment, container, false);
        // The cast throws ClassCastException if the host is anything other than MainActivity.
        preferences = ((MainActivity) getActivity()).getPreferences();

        uploadCheckBox = (CheckBox) rootView.findViewById(R.id.preference_upload);
        phoneDirectionCheckBox = (CheckBox) rootView.findViewById(R.id.preference_phone_direction);
        invertedIrCheckBox = (CheckBox) rootView.findViewById(R.id.preference_inverted_ir);
        internalVersionCheckBox = (CheckBox) rootView.findViewById(R.id.preference_internal_version);
        // The starting states are set before any listener is attached, so loading them writes
        // nothing back.
        uploadCheckBox.setChecked(preferences.getUploadPreference());
        phoneDirectionCheckBox.setChecked(preferences.getPhoneDirectionPreference());
        invertedIrCheckBox.setChecked(preferences.getInvertedIRPreference());
        internalVersionCheckBox.setChecked(preferences.getAppInternalVersionPreference());

        NavigationHelper navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        trackerCallBack = navigationHelper.getTrackerCallBack();
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackerCallBack.trackPageVisit(PAGE);
        customActionBarCallBack.setActionBarSettings(true, false, true, getString(R.string.preferences));
        subscribeToListeners();
    }

    private void subscribeToListeners() {
        // Click listeners rather than change listeners: isChecked already holds the new state when
        // onClick runs, and only the user's taps are stored.
        uploadCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.setUploadPreference(uploadCheckBox.isChecked());
            }
        });

        phoneDirectionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.setPhoneDirectionPreference(phoneDirectionCheckBox.isChecked());
            }
        });

        invertedIrCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences.setInvertedIRPreference(invertedIrCheckBox.isChecked());
                // MainActivity applies it on resume; set it now for the IR screens opened next.
                IrManager.setInvertedIR(invertedIrCheckBox.isChecked());
            }
        });

        internalVersionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CheckZonesActivity reads this stored flag when it passes its subtitle through
                // RegionalDifferenceTextInterpreter.
                preferences.setAppInternalVersionPreference(internalVersionCheckBox.isChecked());
            }
        });
    }
}

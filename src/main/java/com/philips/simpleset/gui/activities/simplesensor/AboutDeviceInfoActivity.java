/*
 * Builds a screen listing the connected device's name, firmware version and identifier, read from
 * the device held by the application object. onCreate inflates the layout, wires the image, list
 * and done button, sets the action bar title by sub-app type, then fills a list of label/value
 * rows and hands it to an adapter. The done button returns to MainActivity with an exit extra and
 * closes this screen.
 */
package com.philips.simpleset.gui.activities.simplesensor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.adapters.deviceInfo.DeviceDetailInfo;
import com.philips.simpleset.gui.adapters.simplesensor.AboutDeviceInfoAdapter;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class AboutDeviceInfoActivity extends BaseActivity {

    private ListView deviceInfoListView;
    /**
     * Rows are only appended and the list is created once per activity, so a second call to
     * retrieveDeviceInfo would add every row again.
     */
    private final List<DeviceDetailInfo> deviceInfoList = new ArrayList<>();

    /**
     * Shows the details of the connected simple sensor device.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the helpers look views up in it; initializeView must also
        // run before retrieveDeviceInfo, because it assigns the list view the adapter is attached
        // to.
        setContentView(R.layout.about_device_info);

        initializeView();
        initializeActionBar();
        retrieveDeviceInfo();
    }

    /*
     * Method to Initialise Views
     */
    private void initializeView() {
        ImageView image = (ImageView) findViewById(R.id.selected_luminaire_image);
        image.setImageResource(R.drawable.simple_sensor_icon);

        deviceInfoListView = (ListView) findViewById(R.id.about_the_device_title);

        PhilipsButton done_button = (PhilipsButton) findViewById(R.id.done_button);
        done_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AboutDeviceInfoActivity.this.handleDone();
            }
        });
    }

    /*
     * Method to handle the click on done button
     */
    private void handleDone() {
        final Intent exitIntent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing MainActivity
        // instead of adding a new one on top, and finish then closes this screen as well.
        exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        exitIntent.putExtra("EXIT", true);
        startActivity(exitIntent);
        finish();
    }

    /*
    * Method to Initialise the ActionBar
    */
    private void initializeActionBar() {
        final View actionBarView = findViewById(R.id.custom_action_bar);
        ImageButton actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        PhilipsTextView actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        // Both branches pass their title through the regional interpreter with the same
        // internal-version preference; only the string resource differs.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYSENSE) {
            final String title = getString(R.string.simple_sensor_title);
            actionBarTitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), title));
        } else {
            final String title = getString(R.string.ir_app_title);
            actionBarTitle.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), title));
        }
    }

    /**
     * Method to retrieve and show the device info list
     */
    private void retrieveDeviceInfo() {

        final Device device = NfcAppApplication.getDevice();

        // With no device or no properties nothing is added, but the adapter is still attached
        // below, so the list shows empty.
        if (device != null) {
            final DeviceProperties properties = device.getProperties();

            if (properties != null) {
                String serialNo = properties.getDeviceName() != null ? properties.getDeviceName().trim() : "";
                Preferences preferences = NfcAppApplication.getPreferences();

                // When the preferences object exists and the internal-version flag is set, every
                // occurrence of the first fixed word in the trimmed name is replaced with the
                // second; otherwise the name is shown as is.
                serialNo = preferences != null && preferences.getAppInternalVersionPreference() ?
                        serialNo.replaceAll("EasySense", "EasyAir") : serialNo;
                addIntoGroup(getString(R.string.device_name_info), serialNo);
                // The minor number is appended without padding, so major 2 and minor 5 give "2.5",
                // while minor 10 gives "2.10".
                addIntoGroup(getString(R.string.software_version), Integer.toString(properties.getFirmwareVersionMajor())
                        + "." + properties.getFirmwareVersionMinor());
                String macAddress = properties.getMacAddress() != null ? properties.getMacAddress() : "";
                // The regex matches each pair of characters not at the very end and appends a
                // space, so "A1B2C3" becomes "A1 B2 C3"; an empty address stays empty.
                addIntoGroup(getString(R.string.ID), macAddress.replaceAll("..(?!$)", "$0 "));
            }
        }

        final AboutDeviceInfoAdapter listAdapter = new AboutDeviceInfoAdapter(this, R.layout.choose_about_device_list_child,
                deviceInfoList);
        deviceInfoListView.setAdapter(listAdapter);
    }

    /**
     * Display order of the rows equals call order.
     */
    private void addIntoGroup(String aLabel, final String aValue) {
        final DeviceDetailInfo deviceDetailInfo;
        deviceDetailInfo = new DeviceDetailInfo();
        deviceDetailInfo.setDeviceInfoLabel(aLabel);
        deviceDetailInfo.setDeviceInfoValue(aValue);
        deviceInfoList.add(deviceDetailInfo);
    }
}

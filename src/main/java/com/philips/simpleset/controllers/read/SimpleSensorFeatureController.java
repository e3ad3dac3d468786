/*
 * Finishes a read for the simple-sensor sub-apps. It builds a SimpleSensorProfile from the read
 * handlers, stamps it with the given unique ID and with the SNS type taken from the device name,
 * and stores it globally. It then opens the energy-reporting location screen or the simple-sensor
 * screen, depending on the current feature, and closes the scan activity.
 */
package com.philips.simpleset.controllers.read;

import android.content.Intent;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.util.SoundHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.energyreporting.EnergyReportingLocationActivity;
import com.philips.simpleset.gui.activities.simplesensor.SimpleSensorActivity;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SnsTypeInterpreter;

import java.util.List;

public class SimpleSensorFeatureController extends FeatureController {
    public SimpleSensorFeatureController(ScanDeviceActivity scanDeviceActivity) {
        super(scanDeviceActivity);
    }

    @Override
    public void execute(List<DataHandler> handlers, String uniqueId) {
        // This assigns the inherited profile field, replacing any profile stored earlier once
        // setProfile runs below.
        profile = new SimpleSensorProfile(handlers);

        // Setting the UniqueID from Original profile read for SimpleSensor accessory
        profile.setUniqueId(uniqueId);

        // Extract SNS Type
        Device device = NfcAppApplication.getDevice();
        // If the global device or its properties are null, the profile keeps whatever SNS type its
        // constructor gave it and the global SNS type is left unchanged.
        if(device != null){
            DeviceProperties deviceProperties = device.getProperties();
            if(deviceProperties != null){
                String deviceName = deviceProperties.getDeviceName().trim();
                // The type code is the second space-separated token of the name, as in
                // ReadController; a one-word name throws ArrayIndexOutOfBoundsException.
                SNSType snsType = SnsTypeInterpreter.getSnsType(deviceName.split(" ")[1]);
                ((SimpleSensorProfile) profile).setSNSType(activity.getString(snsType.getValue()));
                NfcAppApplication.setSNSType(snsType);
            }
        }

        NfcAppApplication.setProfile(profile);
        SoundHelper.playSound(activity, SoundHelper.SoundType.SUCCESS);
        Intent intent = null;

        // Only ENERGY_REPORTING goes to the location screen; every other feature opens
        // SimpleSensorActivity.
        if(NfcAppApplication.getCurrentFeatureType() == Feature.ENERGY_REPORTING){
            intent = new Intent(activity, EnergyReportingLocationActivity.class);
        } else {
            intent = new Intent(activity, SimpleSensorActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}

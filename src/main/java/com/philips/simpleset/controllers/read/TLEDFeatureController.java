/*
 * Finishes a read for TLED drivers. It reuses the profile already held in NfcAppApplication, sets
 * the unique ID on it, and copies the product 12NC, device type and device name from the global
 * device's properties. It then asks DriverLuminaireController whether that 12NC is a known driver.
 * A valid driver opens the driver details screen, and an unknown one opens an error screen and
 * clears the global device. The scan activity is finished in both cases, inside the validation
 * callback.
 */
package com.philips.simpleset.controllers.read;

import android.content.Intent;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.util.SoundHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.tled.DriverLuminaireController;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.tled.DriverDetailsActivity;
import com.philips.simpleset.listeners.DriverLuminaireListener;
import com.philips.simpleset.persistence.TledConfiguration;
import com.philips.simpleset.storage.profile.TledProfile;

import java.util.List;

public class TLEDFeatureController extends FeatureController{
    public TLEDFeatureController(ScanDeviceActivity scanDeviceActivity) {
        super(scanDeviceActivity);
    }

    @Override
    public void execute(List<DataHandler> handlers, String uniqueId) {
        // The stored profile must already exist and be a TledProfile, or the cast below fails; the
        // global device must also be set, since its properties are read without a null check.
        profile = NfcAppApplication.getProfile();
        profile.setUniqueId(uniqueId);
        NfcAppApplication.setProfile(profile);
        TledProfile tledProfile = (TledProfile) profile;
        DeviceProperties deviceProperties = NfcAppApplication.getDevice().getProperties();
        tledProfile.setIdProduct12NC(deviceProperties.getProduct12NC());
        tledProfile.setDeviceType(deviceProperties.getDeviceType());
        tledProfile.setDriverName(deviceProperties.getDeviceName());
        // Validation runs only after the 12NC has been copied, because the check reads it back
        // from the profile.
        validate12NCInDB();
    }

    private void validate12NCInDB() {
        DriverLuminaireController controller = new DriverLuminaireController();

        controller.isValidDriverTwelveNC(((TledProfile)profile).getIdProduct12NC(),activity.getApplicationContext(),
                new DriverLuminaireListener() {
                    @Override
                    public void isValidDriverTwelveNC(boolean isValid) {
                        // An invalid 12NC leaves the profile stored with its new fields, but the
                        // global device is cleared in showValidationError.
                        if(!isValid){
                            showValidationError();
                        }else {
                            // This stores the profile again, now carrying the driver fields,
                            // before the details screen reads it.
                            NfcAppApplication.setProfile(profile);
                            // Launch Driver Details Screen
                            SoundHelper.playSound(activity, SoundHelper.SoundType.SUCCESS);
                            Intent intent = new Intent(activity, DriverDetailsActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }

                    // Only the validity callback drives this flow; this callback is not used for
                    // it.
                    @Override
                    public void onDriverLuminaireDataReceived(List<TledConfiguration> tledConfiguration) {
                        //This is intentionally left blank
                    }
                }
        );
    }
    private void showValidationError() {
        NfcAppApplication.setDevice(null);
        Intent intent = new Intent(activity, ErrorActivity.class);
        // The current feature's display name is substituted into both the title and the subtitle
        // format strings of the error screen.
        String featureName = NfcAppApplication.getAppContext().getString(NfcAppApplication.getCurrentFeatureType().getValue());
        intent.putExtra("error_screen_title", String.format(activity.getString(R.string.invalid_driver), featureName));
        intent.putExtra("error_screen_subtitle", String.format(activity.getString(R.string.device_not_in_database), featureName));
        activity.startActivity(intent);
        activity.finish();
    }
}

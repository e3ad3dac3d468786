/*
 * Checks, after programming, that the stored TLED profile's AOC value lies within the connected
 * device's current range, and logs a ValidationException if it does not; nothing is thrown to the
 * caller.
 */
package com.philips.simpleset.controllers.program;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.util.ExceptionLogger;

public class ProgramDriverController {

	public ProgramDriverController(){
	
	}

    public void validateDriverDetails() {

        Device device = NfcAppApplication.getDevice();
		TledProfile tledProfile = (TledProfile)NfcAppApplication.getProfile();

		// With no device or no profile the check is skipped silently.
		if(device == null || tledProfile == null){
				return;
			}
		DeviceProperties deviceProperties = device.getProperties();




		// Both bounds are inclusive, so a value equal to the minimum or the maximum passes.
		if(tledProfile.getAocValue() > deviceProperties.getAocMaximumCurrent()||tledProfile.getAocValue() < deviceProperties.getAocMinimumCurrent()){
			Exception throwable = new ValidationException("The AOC value determined for the driver - tled combination is not in the expected range.");
			ExceptionLogger.LogException("AOC value incorrect.", throwable);

		}


	}
}

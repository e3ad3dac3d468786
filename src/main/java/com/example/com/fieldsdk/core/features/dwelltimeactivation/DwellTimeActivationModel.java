/*
 * Holds the single dwell-time activation flag that the data handler fills from the device and
 * writes back; it starts as false.
 */
package com.example.com.fieldsdk.core.features.dwelltimeactivation;

import com.example.com.fieldsdk.core.features.Model;

public class DwellTimeActivationModel implements Model {

	private boolean dwellTimeActivated = false;

	public boolean isDwellTimeActivated() {
		return dwellTimeActivated;
	}

	public void setDwellTimeActivated(boolean dwellTimeActivated) {
		this.dwellTimeActivated = dwellTimeActivated;
	}
}

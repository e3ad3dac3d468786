/*
 * Holds the dwell time and its enabled flag, which the settings data handler fills. Both keep
 * their defaults, 0 and false, until a read sets them.
 */
package com.example.com.fieldsdk.core.features.dwelltimesettings;

import com.example.com.fieldsdk.core.features.Model;

public class DwellTimeSettingsModel implements Model {

	private int dwellTime;
	private boolean dwellTimeEnabled;

	public int getDwellTime() {
		return dwellTime;
	}

	public void setDwellTime(int dwellTime) {
		this.dwellTime = dwellTime;
	}

	public boolean isDwellTimeEnabled() {
		return dwellTimeEnabled;
	}

	public void setDwellTimeEnabled(boolean dwellTimeEnabled) {
		this.dwellTimeEnabled = dwellTimeEnabled;
	}
}

/*
 * Mutable holder of one dynadim scene. Every field starts at 0, and the setters accept any int
 * without range checks.
 */
package com.example.com.fieldsdk.core.features.dynadim;

/**
 * One dynadimmer scene: start time and dim level, stored on the device as [hour][minute][dim level].
 */
public class DynadimScene {

	private int startTimeHour;
	private int startTimeMinute;
	private int dimLevel;

	public int getStartTimeHour() {
		return startTimeHour;
	}

	public void setStartTimeHour(int startTimeHour) {
		this.startTimeHour = startTimeHour;
	}

	public int getStartTimeMinute() {
		return startTimeMinute;
	}

	public void setStartTimeMinute(int startTimeMinute) {
		this.startTimeMinute = startTimeMinute;
	}

	public int getDimLevel() {
		return dimLevel;
	}

	public void setDimLevel(int dimLevel) {
		this.dimLevel = dimLevel;
	}

	@Override
	public String toString() {
		// Hour and minute are not zero-padded, so 6 hours 5 minutes at level 80 prints as
		// DynadimScene{6:5, dimLevel=80}.
		return "DynadimScene{" + startTimeHour + ":" + startTimeMinute + ", dimLevel=" + dimLevel + '}';
	}
}

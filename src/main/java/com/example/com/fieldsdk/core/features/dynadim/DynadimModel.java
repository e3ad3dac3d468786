/*
 * Holds the dynamic dimmer settings that the handler reads and writes. The scene list is kept by
 * reference and stays null until it is set.
 */
package com.example.com.fieldsdk.core.features.dynadim;

import com.example.com.fieldsdk.core.features.Model;

import java.util.List;

public class DynadimModel implements Model {

	private boolean dynaDimmerEnabled;
	private int fadeTime;
	private int numberOfScenes;
	/**
	 * The scene count is stored apart from this list's size, and the handler writes each of them
	 * on its own.
	 */
	private List<DynadimScene> dynadimScenes;

	public boolean isDynaDimmerEnabled() {
		return dynaDimmerEnabled;
	}

	public void setDynaDimmerEnabled(boolean dynaDimmerEnabled) {
		this.dynaDimmerEnabled = dynaDimmerEnabled;
	}

	public int getFadeTime() {
		return fadeTime;
	}

	public void setFadeTime(int fadeTime) {
		this.fadeTime = fadeTime;
	}

	public int getNumberOfScenes() {
		return numberOfScenes;
	}

	public void setNumberOfScenes(int numberOfScenes) {
		this.numberOfScenes = numberOfScenes;
	}

	public List<DynadimScene> getDynadimScenes() {
		return dynadimScenes;
	}

	public void setDynadimScene(List<DynadimScene> dynadimScenes) {
		this.dynadimScenes = dynadimScenes;
	}

	@Override
	public String toString() {
		// The fade time is left out of this text, so the handler's logs never show it.
		return "DynadimModel{" +
				"dynaDimmerEnabled=" + dynaDimmerEnabled +
				", numberOfScenes=" + numberOfScenes +
				", dynadimScenes=" + dynadimScenes +
				'}';
	}
}

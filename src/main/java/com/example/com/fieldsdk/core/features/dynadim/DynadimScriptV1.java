package com.example.com.fieldsdk.core.features.dynadim;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DynadimScriptV1 extends FeatureScript {

	protected static final int memoryBankIdentifier = 0xBF0B;

	private static final int DYNAMDIMMER_ENABLED_ADDRESS = 0x4;
	private static final int FADE_TIME_ADDRESS = 0x5;
	private static final int DYNAMDIMMER_NO_OF_SCENES_ADDRESS = 0x7;
	private static final int DYNAMDIMMER_SCENE_1_ADDRESS = 0x8;
	private static final int SCENES_ADDRESS_JUMP_LENGTH = 3; // hour + minute + dim level

	static final byte DYNADIMMER_OFF = 0x0;
	static final byte DYNADIMMER_ON = 0x1;

	private static final int MAX_NO_OF_SCENES = 5;


	public DynadimScriptV1(SimpleSetCommunication communication) {
		super(communication);
	}

	/**
	 * Getter of the dynamdimmer on/off-state.
	 *
	 * @return state
	 *
	 * @throws IOException
	 * @throws UnsupportedMemoryBankVersionException
	 * @throws CommunicationException
	 */
	public boolean readDynaDimmerEnabledValue() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
		byte[] data = readMemoryBank(memoryBankIdentifier, DYNAMDIMMER_ENABLED_ADDRESS, 0x01);
		return ByteHelper.toUnsignedShortValue(data[0]) == 0x01;
	}

	/**
	 * Switch the dynamdimmer on or off.
	 *
	 * @param enabled whether to turn the dynamdimmer on or off
	 *
	 *
	 * @throws UnsupportedMemoryBankVersionException
	 * @throws IOException
	 */
	public void writeDynadimEnabledValue(boolean enabled) throws UnsupportedMemoryBankVersionException, IOException, CommunicationException {
		byte[] data = new byte[]{enabled ? DYNADIMMER_ON : DYNADIMMER_OFF};
		writeMemorybank(memoryBankIdentifier, DYNAMDIMMER_ENABLED_ADDRESS, data);
	}

	/**
	 * Getter of the fade time.
	 *
	 * @return int
	 *
	 * @throws IOException
	 * @throws UnsupportedMemoryBankVersionException
	 * @throws CommunicationException
	 */
	public int readFadeTimeValue() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
		byte[] data = readMemoryBank(memoryBankIdentifier, FADE_TIME_ADDRESS, 0x02);
		return ByteHelper.toUnsignedShortValue(data[1]);
	}

	/**
	 * Setter of the fade time.
	 * @param fadeTime value to write
	 * @throws UnsupportedMemoryBankVersionException
	 * @throws IOException
	 */
	public void writeFadeTimeValue(int fadeTime) throws UnsupportedMemoryBankVersionException, IOException, CommunicationException {
		byte[] data;
		data = new byte[]{(byte) 0x0, (byte) fadeTime};
		writeMemorybank(memoryBankIdentifier, FADE_TIME_ADDRESS, data);
	}
	/*
	is stored at address 0x07 which contains the number of active scenes (array size)
	@size 1 byte
	@value 0-5
	*/

	/**
	 * Setter of the number of active scenes.
	 * @param numberOfScenes
	 * @throws ValidationException
	 * @throws UnsupportedMemoryBankVersionException
	 * @throws IOException
	 * @throws CommunicationException
	 */
	public void writeNumberOfScenesData(int numberOfScenes) throws ValidationException, UnsupportedMemoryBankVersionException, IOException, CommunicationException {
		checkValue(numberOfScenes, 0, MAX_NO_OF_SCENES);
		byte[] data = new byte[]{(byte) numberOfScenes};
		writeMemorybank(memoryBankIdentifier, DYNAMDIMMER_NO_OF_SCENES_ADDRESS, data);
	}

	/**
	 * Get the number of active scenes.
	 *
	 * @throws CommunicationException
	 * @throws UnsupportedMemoryBankVersionException
	 * @throws IOException
	 */

	public int readNumberOfScenesData() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException, ValidationException {
		byte[] receiveDataBytes = readMemoryBank(memoryBankIdentifier, DYNAMDIMMER_NO_OF_SCENES_ADDRESS, 0x01);
		return ByteHelper.toUnsignedShortValue(receiveDataBytes[0]);
	}

	/*
	is stored at address 0x08 onwards. Each scene is represented by 3 bytes, [hour][minute][dim level]
	@size scene.size * 3
	@value 	0-23: hour,
			0-59: minute,
         	0-100: dim level
 	*/

	/**
	 * Get the scenes value
	 *
	 * @return array of Scene
	 *
	 * @throws IOException
	 */

	public List<DynadimScene> readScenesData(int dynamdimmerScenesNoOfScenesAddress) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException, ValidationException {
		int noOfScenes = readNumberOfScenesData();
		List<DynadimScene> scenesData = new ArrayList<>(noOfScenes);
		for (int i = 0; i < noOfScenes * SCENES_ADDRESS_JUMP_LENGTH; i = i + SCENES_ADDRESS_JUMP_LENGTH) {
			DynadimScene sceneObj = new DynadimScene();

			byte[] receiveDataBytes = readMemoryBank(memoryBankIdentifier, dynamdimmerScenesNoOfScenesAddress + i, 0x01);

			sceneObj.setStartTimeHour(ByteHelper.toUnsignedShortValue(receiveDataBytes[0]));
			receiveDataBytes = readMemoryBank(memoryBankIdentifier, dynamdimmerScenesNoOfScenesAddress + i + 1, 0x01);
			sceneObj.setStartTimeMinute(ByteHelper.toUnsignedShortValue(receiveDataBytes[0]));
			receiveDataBytes = readMemoryBank(memoryBankIdentifier, dynamdimmerScenesNoOfScenesAddress + i + 2, 0x01);
			sceneObj.setDimLevel(ByteHelper.toUnsignedShortValue(receiveDataBytes[0]));
			scenesData.add(sceneObj);
		}
		return scenesData;
	}

	/**
	 * Write the scenes
	 *
	 *
	 * @param scenes
	 *
	 * @throws IOException
	 */

	public void writeScenesData(List<DynadimScene> scenes) throws ValidationException, IOException, CommunicationException {

		Preconditions.checkArgument(scenes != null);

		int noOfScenes = scenes.size();
		checkValue(noOfScenes,0, MAX_NO_OF_SCENES);

		for (int i = 0; i < noOfScenes * SCENES_ADDRESS_JUMP_LENGTH; i = i + SCENES_ADDRESS_JUMP_LENGTH) {
			DynadimScene sceneObj = scenes.get(i / SCENES_ADDRESS_JUMP_LENGTH);
			byte[] data;
			checkIfSceneValid(sceneObj);
			data = new byte[]{(byte) sceneObj.getStartTimeHour()};
			writeMemorybank(memoryBankIdentifier, DYNAMDIMMER_SCENE_1_ADDRESS + i, data);
			data = new byte[]{(byte) sceneObj.getStartTimeMinute()};
			writeMemorybank(memoryBankIdentifier, DYNAMDIMMER_SCENE_1_ADDRESS + i + 1, data);
			data = new byte[]{(byte) sceneObj.getDimLevel()};
			writeMemorybank(memoryBankIdentifier, DYNAMDIMMER_SCENE_1_ADDRESS + i + 2, data);
		}
	}

	public List<DynadimScene> readScenesValue() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException, ValidationException {
		return readScenesData(DYNAMDIMMER_SCENE_1_ADDRESS);
	}

	private void checkIfSceneValid(DynadimScene sceneObj) throws ValidationException {
		checkValue(sceneObj.getDimLevel(), 0, 100);
		checkValue(sceneObj.getStartTimeHour(), 0, 23);
		checkValue(sceneObj.getStartTimeMinute(), 0, 59);
	}
}

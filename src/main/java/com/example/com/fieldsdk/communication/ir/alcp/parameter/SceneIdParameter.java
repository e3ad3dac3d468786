/*
 * Encodes a scene id of 0 to 255 as one-byte parameter 2. Scene 200 casts to byte -56 but still
 * serializes as 0xC8.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class SceneIdParameter extends AlcpParameter {

	public SceneIdParameter(int sceneId) {

		if (sceneId < 0 || sceneId > 255) {
			throw new IllegalArgumentException(String.format("Percent (%d) out of range [0-255]", sceneId));
		}

		// Scene selected
		createTagAndValue(2, new byte[] { (byte) sceneId });
	}

}

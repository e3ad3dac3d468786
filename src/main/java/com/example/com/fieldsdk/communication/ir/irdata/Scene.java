/*
 * Holds one scene as a name and a fixed id, plus a light level and a colour temperature that are
 * set later.
 */
package com.example.com.fieldsdk.communication.ir.irdata;

public class Scene {
    private final String sceneName;
    private final int sceneId;
    /**
     * Light level and colour stay 0 until their setters run, and no range is checked.
     */
    private int sceneLightLevel;
    private int sceneColourTc;

    public Scene(String sceneName, int sceneId) {
        this.sceneName = sceneName;
        this.sceneId = sceneId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneLightLevel(int sceneLightLevel) {
        this.sceneLightLevel = sceneLightLevel;
    }

    public void setSceneColourTc(int sceneColourTc) {
        this.sceneColourTc = sceneColourTc;
    }
}

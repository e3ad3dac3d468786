/*
 * Holds three light levels as plain mutable ints, one each for field task tuning, background and
 * eco, with a getter and setter for each. No range checks are made, so the constructor and setters
 * store any int unchanged.
 */
package com.example.com.fieldsdk.communication.ir.irdata;

public class FieldTaskLevelConfiguration {
    private int fieldTaskTuningLevel;
    private int backgroundLightLevel;
    private int ecoLightLevel;

    /**
     * Arguments come in the order tuning, background, eco, which differs from the order of the
     * accessors below, so callers must match positions with care.
     */
    public FieldTaskLevelConfiguration(int fieldTaskTuningLevel, int backgroundLightLevel,
                                       int ecoLightLevel) {
        this.fieldTaskTuningLevel = fieldTaskTuningLevel;
        this.backgroundLightLevel = backgroundLightLevel;
        this.ecoLightLevel = ecoLightLevel;
    }

    public int getBackgroundLightLevel() {
        return backgroundLightLevel;
    }

    public void setBackgroundLightLevel(int backgroundLightLevel) {
        this.backgroundLightLevel = backgroundLightLevel;
    }

    public int getEcoLightLevel() {
        return ecoLightLevel;
    }

    public void setEcoLightLevel(int ecoLightLevel) {
        this.ecoLightLevel = ecoLightLevel;
    }

    public int getFieldTaskTuningLevel() {
        return fieldTaskTuningLevel;
    }

    public void setFieldTaskTuningLevel(int fieldTaskTuningLevel) {
        this.fieldTaskTuningLevel = fieldTaskTuningLevel;
    }
}

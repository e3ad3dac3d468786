/*
 * Holds the single field task tuning value passed between the handler and the script; it is 0
 * until set.
 */
package com.example.com.fieldsdk.core.features.fieldtasktuning;

import com.example.com.fieldsdk.core.features.Model;

public class FieldTaskTuningModel implements Model {

    private int fieldTaskTuning;

    public int getFieldTaskTuning() {
        return fieldTaskTuning;
    }

    public void setFieldTaskTuning(int fieldTaskTuning) {
        this.fieldTaskTuning = fieldTaskTuning;
    }
}

package com.example.com.fieldsdk.core.features.dalipsu;

import com.example.com.fieldsdk.core.features.Model;

/**
 * The Model class for DaliPsu. Contains properties for DALI PSU.
 *
 */

public class DaliPsuModel implements Model {

    private boolean daliPsuEnabled;

    public boolean isDaliPsuEnabled() {
        return daliPsuEnabled;
    }

    public void setDaliPsuEnabled(boolean daliPsuEnabled) {
        this.daliPsuEnabled = daliPsuEnabled;
    }

}

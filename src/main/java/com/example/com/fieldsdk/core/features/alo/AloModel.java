/*
 * Holds the alo feature's single value. AloScriptV1 limits it to 0 to 100 on read and write, but
 * the setter itself accepts any int.
 */
package com.example.com.fieldsdk.core.features.alo;

import com.example.com.fieldsdk.core.features.Model;

/**
 * Model class for aloV1
 */
public class AloModel implements Model {

    private int aloValue;

    public int getAloValue() {
        return aloValue;
    }

    public void setAloValue(int aloValue) {
        this.aloValue = aloValue;
    }

    @Override
    public String toString() {
        return "AloModel { " +
                "aloValue = " + aloValue +
                '}';
    }
}

/*
 * Holds one flag for whether OWP is enabled. It is false until the handler sets it from a device
 * read, and toString includes it.
 */
package com.example.com.fieldsdk.core.features.owpenable;

import com.example.com.fieldsdk.core.features.Model;

public class OwpEnableModel implements Model {
    private boolean isOwpEnabled;

    public boolean getOwpEnabled() {
        return isOwpEnabled;
    }

    public void setOwpEnabled(boolean isOwpEnabled) {
        this.isOwpEnabled = isOwpEnabled;
    }

    @Override
    public String toString() {
        return "OwpEnableModel{" +
                "isOwpEnabled=" + isOwpEnabled +
                '}';
    }
}

/*
 * Maps a Feature to the ProgramController subclass that writes it, passing each one the activity
 * that will show its status.
 */
package com.philips.simpleset.controllers.program;

import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.util.Feature;

public class ProgramControlFactory {

    static public ProgramController createController(Feature feature, ScanDeviceActivity activity) {

        ProgramController controller = null;

        switch (feature) {
            case TLED:
                controller = new TLEDProgramController(activity);
                break;
            case LUMEN_SELECT:
                controller = new LumenSelectProgramController(activity);
                break;
            case SIMPLE_SENSE:
                controller = new SimpleSensorProgramController(activity);
                break;
            // Any other feature falls through, so the method returns null for it.
            default:
                break;
        }

        return controller;
    }
}

/*
 * Holds the dongle's output file name and data directory, plus one mutable static anti-phase flag
 * that IrWaveFileAccess reads each time it writes samples.
 */
package com.example.com.fieldsdk.communication.ir.irdongle;

public class IrDongleConfig {
    public static final String TEMP_FILE = "testwav.WAV";
    public static final String DATA_DIR = "/SimpleSetIR";
    public static final boolean R_CHANNEL_ENABLE = true;      // true: enable right channel

    public static boolean antiPhase = false;

    public static  boolean isAntiPhase() {

        return antiPhase;

    }

    public static void setAntiPhase(boolean antiPhase_) {

        antiPhase = antiPhase_;

    }
}

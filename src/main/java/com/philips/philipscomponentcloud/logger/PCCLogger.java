package com.philips.philipscomponentcloud.logger;

import com.philips.simpleset.log.ALog;

/**
 * Logger of the cloud package; it writes through the app's ALog.
 */
public class PCCLogger {

    private PCCLogger() {
    }

    /**
     * All logging of the cloud package passes through this class. Changing the log target means
     * changing only these methods.
     */
    public static void d(String tag, String message) {
        ALog.d(tag, message);
    }

    public static void e(String tag, String message) {
        ALog.e(tag, message);
    }

    public static void i(String tag, String message) {
        ALog.i(tag, message);
    }
}

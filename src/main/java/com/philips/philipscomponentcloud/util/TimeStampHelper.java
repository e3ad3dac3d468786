package com.philips.philipscomponentcloud.util;

import com.philips.philipscomponentcloud.models.PCCData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeStampHelper {

    private TimeStampHelper() {
    }

    /**
     * Stores the current time, as ISO 8601 UTC text, as the last download time of the given key.
     */
    public static void setTimeStamp(String key) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // literal Z is correct only with the UTC zone set below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        PCCData.getInstance().setLastDownloadedTimeStamp(key, format.format(new Date()));
    }
}

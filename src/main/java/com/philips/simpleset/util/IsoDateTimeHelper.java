/*
 * Static helpers that build every Calendar in UTC. Each parse or format call creates a fresh
 * SimpleDateFormat pinned to UTC and Locale.US, so no formatter instance is shared between calls.
 * Only convertCalendarToDisplayableString uses the device's default locale and time zone.
 */
package com.philips.simpleset.util;

import com.philips.simpleset.NfcAppApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Time stamps are kept in UTC. The cloud takes ISO 8601 ("2024-05-01T10:00:00Z"), the energy
 * report readout time is sent as "2024-05-01 10:00:00" (UTC); screens show local time.
 * Downloaded reference data and pending uploads count as expired after EXPIRY_DAYS.
 */
public class IsoDateTimeHelper {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /**
     * XXX prints a zero offset as "Z" and parses offsets such as "+02:00"; for example,
     * "2024-05-01T12:00:00+02:00" parses to 10:00 UTC.
     */
    private static final String PCC_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final String CPP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Thirty days comes to 2,592,000,000 ms in isOlderThanExpiry.
     */
    private static final long EXPIRY_DAYS = 30;

    public static Calendar getCurrentIsoDateTime() {
        return Calendar.getInstance(UTC);
    }

    public static Calendar getCurrentIsoCalendar(int epochSeconds) {
        Calendar calendar = Calendar.getInstance(UTC);
        // The 1000L literal makes the multiplication long; 1,700,000,000 × 1000 in int arithmetic
        // would overflow.
        calendar.setTimeInMillis(epochSeconds * 1000L);
        return calendar;
    }

    public static Calendar convertDateStringToCalendar(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance(UTC);
        calendar.setTime(utcFormat(PCC_FORMAT).parse(date));
        return calendar;
    }

    public static String convertCalendarToPccString(Calendar calendar) {
        return utcFormat(PCC_FORMAT).format(calendar.getTime());
    }

    public static String convertCalendarToCppString(Calendar calendar) {
        return utcFormat(CPP_FORMAT).format(calendar.getTime());
    }

    public static String convertCalendarToDisplayableString(Calendar calendar) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(calendar.getTime());
    }

    public static boolean hasDownloadDateExpired(SubAppType subAppType, Preferences preferences) {
        Long downloaded = preferences.getAppDataDownloadTimestamps()
                .get(NfcAppApplication.getAppContext().getString(subAppType.getValue()));
        // A sub-app with no stored download timestamp counts as expired.
        return downloaded == null || isOlderThanExpiry(downloaded);
    }

    public static boolean hasUploadDateExpired() {
        return isOlderThanExpiry(NfcAppApplication.getPreferences().getLastUploadTimestamp());
    }

    private static boolean isOlderThanExpiry(long timestamp) {
        // The comparison is strictly greater, so a timestamp exactly 30 days old is not yet
        // expired, and a timestamp in the future never is.
        return System.currentTimeMillis() - timestamp > TimeUnit.DAYS.toMillis(EXPIRY_DAYS);
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(UTC);
        return format;
    }
}

package com.philips.simpleset.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private Preferences open() {
        return new Preferences(RuntimeEnvironment.getApplication().getSharedPreferences("NFCAppPreferences", Context.MODE_PRIVATE));
    }

    @Test
    public void valuesSurviveANewInstance() {
        Preferences preferences = open();
        preferences.setLoggedInUuid("user-1");
        preferences.setUserRoles(Collections.singleton("IrAppUser"));
        preferences.setAppInternalVersionPreference(true);
        preferences.setLastNtpTime(1234L);
        Map<String, Long> timestamps = preferences.getAppDataDownloadTimestamps();
        timestamps.put("LumenSelect", 99L);
        preferences.setAppDataDownloadTimestamps(timestamps);

        Preferences reopened = open();
        assertEquals("user-1", reopened.getLoggedInUuid());
        assertEquals(Collections.singleton("IrAppUser"), reopened.getUserRoles());
        assertEquals(true, reopened.getAppInternalVersionPreference());
        assertEquals(1234L, reopened.getLastNtpTime());
        assertEquals(Long.valueOf(99L), reopened.getAppDataDownloadTimestamps().get("LumenSelect"));

        reopened.setUserRoles(null);
        assertNull(open().getUserRoles());
    }
}

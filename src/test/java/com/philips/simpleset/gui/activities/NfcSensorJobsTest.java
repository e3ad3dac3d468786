package com.philips.simpleset.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.standin.NfcVTagStandIn;
import com.example.com.fieldsdk.util.ByteHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.util.ConfigSettingCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NfcSensorJobsTest {
    static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x78};
    static final byte[] PASSWORD = {0x0A, 0x0B, 0x0C, 0x0D};

    public static class KeyedScanDeviceActivity extends ScanDeviceActivity {
        @Override
        public void initializeCommunication() throws CommunicationException, IOException {
            try {
                Field session = ScanDeviceActivity.class.getDeclaredField("communication");
                session.setAccessible(true);
                ((SimpleSetCommunication) session.get(this)).initializeCommunication(NfcAppApplication.getConfigSetting());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        NfcAppApplication.getLSPreference().putString("NFCK", ByteHelper.hexByteArrayToString(ConfigSettingCrypto.encryptConfigSetting(PASSWORD.clone())));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("EXIT", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.sub_apps_grid);
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.read_nfc_btn).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        System.out.println("SCAN " + scan);
        ActivityController<KeyedScanDeviceActivity> c = Robolectric.buildActivity(KeyedScanDeviceActivity.class, scan.setClass(main, KeyedScanDeviceActivity.class)).setup();
        NfcVTagStandIn tag = NfcVTagStandIn.sensor("SNS200", UID, PASSWORD);
        c.get().onTagDiscovered(tag.getTag());
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(c.get()).getNextStartedActivity();
        }
        System.out.println("NEXT " + next);
    }
}

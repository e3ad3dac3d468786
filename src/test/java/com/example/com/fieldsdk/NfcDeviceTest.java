package com.example.com.fieldsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.nfc.tech.NfcV;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.Communicator;
import com.example.com.fieldsdk.communication.nfc.NFCManager;
import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.core.device.DeviceBuilder;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.alo.AloDataHandler;
import com.example.com.fieldsdk.core.features.alo.AloModel;
import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.example.com.fieldsdk.core.features.dalipsu.DaliPsuDataHandler;
import com.example.com.fieldsdk.standin.NfcVTagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NfcDeviceTest {
    /**
     * Tag UID; its hex form is the expected unique id, and its last four bytes are the expected
     * closing password.
     */
    private static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x78};
    private static final byte[] PASSWORD = {0x0A, 0x0B, 0x0C, 0x0D};

    private static NFCManager open(NfcVTagStandIn tag) throws Exception {
        NFCManager nfc = (NFCManager) Communicator.setup(Communicator.NFC_COMMUNICATION, RuntimeEnvironment.getApplication(),
                NfcV.get(tag.getTag()));
        // Passes PASSWORD before any read, as every test does through this helper.
        nfc.initializeCommunication(PASSWORD);
        return nfc;
    }

    @Test
    public void readsDriverPropertiesAndFeatures() throws Exception {
        NfcVTagStandIn tag = NfcVTagStandIn.ledDriver("Driver 40W", UID, PASSWORD).put(200, 8, 4, (byte) 1, (byte) 80);

        Device device = DeviceBuilder.create(open(tag));
        device.readAllFeatures(null);

        // The unique id is the eight UID bytes as uppercase hex, in the given order.
        assertEquals("E004015012345678", device.getUniqueId());
        assertEquals(DeviceProperties.DeviceType.LED_DRIVER, device.getProperties().getDeviceType());
        assertEquals("Driver 40W", device.getProperties().getDeviceName().trim());
        assertEquals(1050, device.getProperties().getAocMaximumCurrent());
        // The 80 expected here matches the last byte handed to put above.
        assertEquals(80, device.getFeature(AloDataHandler.class).getModel().getAloValue());
        assertNotNull(device.getFeature(AocDataHandler.class));
        assertNotNull(device.getFeature(DaliPsuDataHandler.class));
    }

    @Test
    public void writtenValueIsReadBackAfterDirtyBitsAndClosingPassword() throws Exception {
        NfcVTagStandIn tag = NfcVTagStandIn.ledDriver("Driver 40W", UID, PASSWORD);
        NFCManager nfc = open(tag);
        AloDataHandler alo = DeviceBuilder.create(nfc).getFeature(AloDataHandler.class);
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards, since locals captured by inner classes must be effectively final.
        final boolean[] written = {false};

        alo.getModel().setAloValue(55);
        alo.writeValues(new ProgramListener() {
            @Override
            public void onSuccess() {
                written[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        // Closing comes before the checks because the dirty bytes and the final password are
        // inspected after it.
        nfc.finalizeCommunication();

        assertTrue(written[0]);
        assertArrayEquals(new byte[]{0, 0, 0, 1}, tag.getDirtyBytes());
        List<byte[]> passwords = tag.getPasswords();
        // The last password written equals the last four UID bytes, 0x12 0x34 0x56 0x78.
        assertArrayEquals(new byte[]{0x12, 0x34, 0x56, 0x78}, passwords.get(passwords.size() - 1));
        // A fresh open and build reads the value back from tag memory, not from the model that was
        // written.
        AloDataHandler reread = DeviceBuilder.create(open(tag)).getFeature(AloDataHandler.class);
        assertEquals(55, ((AloModel) reread.readValues()).getAloValue());
    }

    @Test
    public void headerWithBadChecksumIsRefused() throws Exception {
        NfcVTagStandIn tag = NfcVTagStandIn.ledDriver("Driver 40W", UID, PASSWORD);
        // Adds one to the byte at address 128, wrapping 0xFF to 0x00, so it always differs from
        // the original and the header checksum no longer matches.
        tag.writeMemory(128, (byte) (tag.readMemory(128, 1)[0] + 1));
        final NFCManager nfc = open(tag);

        // Reading the layout reports the failure as false, while building a device from the same
        // manager throws.
        assertFalse(nfc.readMemoryBankLayout());
        assertThrows(CommunicationException.class, () -> DeviceBuilder.create(nfc));
    }
}

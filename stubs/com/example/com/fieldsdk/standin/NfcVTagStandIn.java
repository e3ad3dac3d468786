// Stand-in for the NFC-V (ISO 15693) tag of a driver or sensor, handed to the app as the
// android.nfc.Tag that reader mode delivers (a Tag over this fake tag service). It holds a
// 4 kbit memory image (128 blocks of 4 bytes) and answers the frames NFCWrapper sends from and
// into it: chip probe, read blocks, write block, password and inventory (unique id). Writes are
// refused with "block is locked" until the device password has been sent. The image is built
// in the app's own format: a version 5 header at block 32 (entries as NfcHeaderMapperV5 reads
// them, checksum from CRCValidator), bank ids as CapabilityUtilities converts them, capability
// bits and properties placed by the app's memory-bank layout classes.
package com.example.com.fieldsdk.standin;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.CapabilityUtilities;
import com.example.com.fieldsdk.core.capability.Property;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank100Dash001V2;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank100Dash055V2;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank191Dash1V4;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank200Dash001V2;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank207Dash001V1;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank207Dash050V1;
import com.example.com.fieldsdk.core.capability.memorybankversions.MemoryBank80V5;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.CRCValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public class NfcVTagStandIn extends INfcTag.Default {
    private static final int MEMORY_SIZE = 512;
    private static final int HEADER_ADDRESS = 128;
    private static final int HEADER_VERSION = 5;
    private static final int ENTRIES_OFFSET = 10;
    private static final int ENTRY_SIZE = 7;
    private static final int MAX_BANKS = 16;
    private static final int DIRTY_BYTES_OFFSET = 4;
    // Bank data goes to sectors 2, 3 and 0; the last block is kept free because the app reads one
    // block past the data it needs.
    private static final int[][] REGIONS = {{256, 384}, {384, 508}, {0, 128}};

    private final byte[] memory = new byte[MEMORY_SIZE];
    private final byte[] uid;
    private final byte[] password;
    private final Map<Integer, Integer> bankAddresses = new LinkedHashMap<>();
    private final List<byte[]> entries = new ArrayList<>();
    private final int[] regionFree = {REGIONS[0][0], REGIONS[1][0], REGIONS[2][0]};
    private final List<byte[]> passwords = new ArrayList<>();
    private boolean unlocked;

    /**
     * @param uid      the 8-byte unique id, most significant byte first, as the app shows it
     * @param password the 4-byte password that unlocks writes
     */
    public NfcVTagStandIn(byte[] uid, byte[] password) {
        this.uid = uid.clone();
        this.password = password.clone();
        writeHeader();
    }

    /** A sensor named e.g. "SNS200" or "SNH200" with the EcoControls, energy and PIR filter banks. */
    public static NfcVTagStandIn sensor(String name, byte[] uid, byte[] password) {
        NfcVTagStandIn tag = new NfcVTagStandIn(uid, password);
        tag.addIdentification(name, 8);
        tag.addMemoryBank(54, 0, 1, 11, false).put(54, 0, 4, uid);
        List<CapabilityByte> eco = new MemoryBank80V5().getCapabilityLayout();
        tag.addMemoryBank(80, 0, 5, 5, false);
        for (Capability c : new Capability[]{Capability.ECOControlSystemSettings, Capability.ECOControlApplicationSettings,
                Capability.FieldTaskTuning, Capability.ECOControlsEnergyManagement, Capability.ECOControlsDiagnosticsSubsetOne}) {
            tag.setCapability(80, 0, eco, c);
        }
        tag.addMemoryBank(191, 1, 4, 6, false).setCapability(191, 1, new MemoryBank191Dash1V4().getCapabilityLayout(),
                Capability.PIRFilterSettingsCapability);
        tag.addMemoryBank(81, 0, 1, 6, true);
        tag.addMemoryBank(82, 0, 1, 9, true);
        tag.addMemoryBank(85, 0, 2, 4, true);
        tag.addMemoryBank(88, 0, 1, 15, false);
        tag.addMemoryBank(89, 0, 1, 12, false);
        CRC32 crc = new CRC32();
        crc.update(new byte[56]);
        tag.addMemoryBank(191, 5, 1, 63, true).put(191, 5, 4, ByteHelper.toByteArray((int) crc.getValue()));
        return tag;
    }

    /** A LED driver with the AOC, ALO, OEM write protection and DALI power supply banks. */
    public static NfcVTagStandIn ledDriver(String name, byte[] uid, byte[] password) {
        NfcVTagStandIn tag = new NfcVTagStandIn(uid, password);
        tag.addIdentification(name, 4);
        tag.addMemoryBank(100, 1, 2, 7, false).setCapability(100, 1, new MemoryBank100Dash001V2().getCapabilityLayout(),
                Capability.DaliPowerSupply);
        List<CapabilityByte> generic = new MemoryBank200Dash001V2().getCapabilityLayout();
        tag.addMemoryBank(200, 1, 2, 10, false).setCapability(200, 1, generic, Capability.AOL)
                .setCapability(200, 1, generic, Capability.OemWriteProtection);
        tag.addMemoryBank(207, 1, 1, 4, false).setCapability(207, 1, new MemoryBank207Dash001V1().getCapabilityLayout(), Capability.AOC);
        List<PropertyData> currents = new MemoryBank207Dash050V1().getPropertiesLayout();
        tag.addMemoryBank(207, 50, 1, 9, false)
                .setProperty(207, 50, currents, Property.MinimumNominalCurrent, ByteHelper.ushortValueToByteArray(150))
                .setProperty(207, 50, currents, Property.MaximumNominalCurrent, ByteHelper.ushortValueToByteArray(1050))
                .setProperty(207, 50, currents, Property.MaximumLedVoltage, ByteHelper.ushortValueToByteArray(54));
        tag.addMemoryBank(200, 8, 1, 5, true);
        tag.addMemoryBank(207, 7, 1, 7, true);
        tag.addMemoryBank(43, 0, 1, 4, false);
        tag.addMemoryBank(35, 0, 1, 4, true);
        return tag;
    }

    private void addIdentification(String name, int deviceType) {
        List<PropertyData> properties = new MemoryBank100Dash055V2().getPropertiesLayout();
        byte[] paddedName = new byte[40];
        Arrays.fill(paddedName, (byte) ' ');
        byte[] nameBytes = name.getBytes();
        System.arraycopy(nameBytes, 0, paddedName, 0, nameBytes.length);
        addMemoryBank(100, 55, 2, 57, false)
                .setProperty(100, 55, properties, Property.FirmwareMajorVersion, new byte[]{1})
                .setProperty(100, 55, properties, Property.DeviceType, new byte[]{(byte) deviceType})
                .setProperty(100, 55, properties, Property.DeviceName, paddedName);
    }

    /**
     * Adds a memory bank to the header and reserves its data bytes (offsets 4 to lastAddress).
     *
     * @param group              memory bank group, e.g. 200 for bank 200-8
     * @param number             number within the group, e.g. 8 for bank 200-8 (0 for plain banks)
     * @param version            version the app reads at offset 3
     * @param lastAddress        last addressable offset the app reads at offset 0
     * @param hasPropertiesField whether the bank gets a dirty bit when the app writes it
     */
    public NfcVTagStandIn addMemoryBank(int group, int number, int version, int lastAddress, boolean hasPropertiesField) {
        if (entries.size() == MAX_BANKS) {
            throw new IllegalStateException("a version 5 header without link banks holds " + MAX_BANKS + " banks");
        }
        int size = lastAddress - 3;
        int address = -1;
        for (int r = 0; r < REGIONS.length && address < 0; r++) {
            if (regionFree[r] + size <= REGIONS[r][1]) {
                address = regionFree[r];
                regionFree[r] += (size + 3) / 4 * 4;
            }
        }
        if (address < 0) {
            throw new IllegalStateException("no room left on the tag for " + size + " bytes");
        }
        int id = tagBankId(group, number);
        bankAddresses.put(id, address);
        entries.add(new byte[]{(byte) (id >> 8), (byte) (hasPropertiesField ? 1 : 0), (byte) (address >> 8), (byte) address,
                (byte) lastAddress, (byte) version, (byte) id});
        writeHeader();
        return this;
    }

    /** Sets the bit of a capability in the bank, at the byte and bit the given layout assigns it. */
    public NfcVTagStandIn setCapability(int group, int number, List<CapabilityByte> layout, Capability capability) {
        for (CapabilityByte capabilityByte : layout) {
            int bit = capabilityByte.getCapabilities().indexOf(capability);
            if (bit >= 0) {
                int address = bankAddress(group, number) + capabilityByte.getAddress() - 4;
                memory[address] |= (byte) (1 << bit);
                return this;
            }
        }
        throw new IllegalArgumentException(capability + " is not in the layout");
    }

    /** Writes a property value at the offset the given properties layout assigns it. */
    public NfcVTagStandIn setProperty(int group, int number, List<PropertyData> layout, Property property, byte[] value) {
        for (PropertyData data : layout) {
            if (data instanceof PropertyByteData && ((PropertyByteData) data).getProperty() == property) {
                return put(group, number, data.getAddress(), Arrays.copyOf(value, data.getLength()));
            }
        }
        throw new IllegalArgumentException(property + " is not in the layout");
    }

    /** Writes bytes into a bank, at the offset the app uses (4 is the first data byte). */
    public NfcVTagStandIn put(int group, int number, int offset, byte... data) {
        writeMemory(bankAddress(group, number) + offset - 4, data);
        return this;
    }

    /** Reads bytes of a bank back, at the offset the app uses. */
    public byte[] read(int group, int number, int offset, int length) {
        return readMemory(bankAddress(group, number) + offset - 4, length);
    }

    public byte[] readMemory(int address, int length) {
        return Arrays.copyOfRange(memory, address, address + length);
    }

    public void writeMemory(int address, byte... data) {
        System.arraycopy(data, 0, memory, address, data.length);
    }

    /** The dirty bytes of the header, as the app last wrote them. */
    public byte[] getDirtyBytes() {
        return readMemory(HEADER_ADDRESS + DIRTY_BYTES_OFFSET, 4);
    }

    /** Every password frame received, in order. */
    public List<byte[]> getPasswords() {
        return passwords;
    }

    public Tag getTag() {
        byte[] id = new byte[uid.length];
        for (int i = 0; i < uid.length; i++) {
            id[i] = uid[uid.length - 1 - i];
        }
        Tag tag = new Tag(id, new int[]{TagTechnology.NFC_V}, new Bundle[]{new Bundle()}, 1, 1L, this);
        // Robolectric's connect() and close() leave the Tag untouched, so it is handed out connected.
        tag.setConnectedTechnology(TagTechnology.NFC_V);
        return tag;
    }

    private int tagBankId(int group, int number) {
        int id = CapabilityUtilities.getMemoryBankIdInV2Format(CapabilityUtilities.MemoryBankId(group, number));
        return id <= 0xFF ? id << 8 : id;
    }

    private int bankAddress(int group, int number) {
        Integer address = bankAddresses.get(tagBankId(group, number));
        if (address == null) {
            throw new IllegalArgumentException("no memory bank " + group + "-" + number);
        }
        return address;
    }

    private void writeHeader() {
        byte[] covered = new byte[5 + entries.size() * ENTRY_SIZE];
        covered[0] = HEADER_VERSION;
        covered[2] = (byte) entries.size();
        for (int i = 0; i < entries.size(); i++) {
            System.arraycopy(entries.get(i), 0, covered, 5 + i * ENTRY_SIZE, ENTRY_SIZE);
        }
        memory[HEADER_ADDRESS] = (byte) CRCValidator.CalculateCheckSum(covered);
        System.arraycopy(covered, 0, memory, HEADER_ADDRESS + 1, 3);
        System.arraycopy(covered, 3, memory, HEADER_ADDRESS + DIRTY_BYTES_OFFSET + 4, covered.length - 3);
    }

    /**
     * This always returns RESULT_SUCCESS, while the platform service can report a lost tag or a
     * failed exchange instead.
     */
    @Override
    public TransceiveResult transceive(int serviceHandle, byte[] frame, boolean raw) {
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer(frame));
    }

    private byte[] answer(byte[] frame) {
        if (frame.length == 3 && frame[0] == 0x26 && frame[1] == 0x01 && frame[2] == 0x00) {
            byte[] response = new byte[10];
            for (int i = 0; i < uid.length; i++) {
                response[2 + i] = uid[uid.length - 1 - i];
            }
            return response;
        }
        // This is Get System Information. A real ISO 15693 tag answers with info flags and its
        // UID, but this gives only two zero bytes.
        if (frame.length == 2 && frame[0] == 0x0A && frame[1] == 0x2B) {
            return new byte[]{0x00, 0x00};
        }
        if (frame.length > 4 && frame[0] == 0x02 && frame[1] == (byte) 0xB3 && frame[2] == 0x04 && frame[3] == 0x01) {
            byte[] received = Arrays.copyOfRange(frame, 4, frame.length);
            passwords.add(received);
            unlocked = Arrays.equals(received, password);
            return new byte[]{0x00};
        }
        if (frame.length == 4 && frame[0] == 0x02 && frame[1] == 0x23) {
            int start = (frame[2] & 0xFF) * 4;
            int end = start + ((frame[3] & 0xFF) + 1) * 4;
            if (end > MEMORY_SIZE) {
                return new byte[]{0x01, 0x10};
            }
            byte[] response = new byte[1 + end - start];
            System.arraycopy(memory, start, response, 1, end - start);
            return response;
        }
        if (frame.length == 7 && frame[0] == 0x02 && frame[1] == 0x21) {
            int start = (frame[2] & 0xFF) * 4;
            if (start + 4 > MEMORY_SIZE) {
                return new byte[]{0x01, 0x10};
            }
            if (!unlocked) {
                return new byte[]{0x01, 0x12};
            }
            System.arraycopy(frame, 3, memory, start, 4);
            return new byte[]{0x00};
        }
        return new byte[]{0x01, 0x01};
    }

    /**
     * This is always true, while the platform service reports false once a real tag leaves the
     * field.
     */
    @Override
    public boolean isPresent(int serviceHandle) {
        return true;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public int[] getTechList(int serviceHandle) {
        return new int[]{TagTechnology.NFC_V};
    }
}

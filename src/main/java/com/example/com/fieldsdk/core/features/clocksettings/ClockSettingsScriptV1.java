/*
 * Reads and writes the clock and daylight-saving settings of a device, each at a fixed byte offset
 * in memory bank 0xBF0A, through the readMemoryBank and writeMemorybank calls inherited from
 * FeatureScript. Every setting has its own read and write method. Each call makes one separate
 * bank access, so reading a full configuration takes one round trip per field, and no call depends
 * on another having run first. Two-byte values are assembled with the first byte as the high byte,
 * single bytes come back raw, and the on/off flag maps to 1 or 0. Reads are public while writes
 * are package-private, so only classes in this package can change the device.
 */
package com.example.com.fieldsdk.core.features.clocksettings;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;

public class ClockSettingsScriptV1 extends FeatureScript {
    /**
     * Bank layout given by these offsets: 0x04–0x05 time zone offset, 0x06–0x07 time zone index,
     * 0x08 DST flag, 0x09–0x0E the DST start rule, and 0x0F–0x14 the DST end rule in the same
     * order (occurrence, day, month, day offset, hours, minutes), then 0x15 DST offset and 0x16
     * time type. Moving one offset without checking its neighbours can make two fields overlap.
     */
    private static final int DST_ENABLED_ADDRESS = 0x08;
    private static final int DST_END_DAY_ADDRESS = 0x10;
    private static final int DST_END_DAY_OFFSET_ADDRESS = 0x12;
    private static final int DST_END_MONTH_ADDRESS = 0x11;
    private static final int DST_END_OCCURRENCE_ADDRESS = 0x0F;
    private static final int DST_END_TIME_OF_DAY_HOURS_ADDRESS = 0x13;
    private static final int DST_END_TIME_OF_DAY_MINUTES_ADDRESS = 0x14;
    private static final int DST_OFFSET_ADDRESS = 0x15;
    private static final int DST_START_DAY_ADDRESS = 0x0A;
    private static final int DST_START_DAY_OFFSET_ADDRESS = 0x0C;
    private static final int DST_START_MONTH_ADDRESS = 0x0B;
    private static final int DST_START_OCCURRENCE_ADDRESS = 0x09;
    private static final int DST_START_TIME_OF_DAY_HOURS_ADDRESS = 0x0D;
    private static final int DST_START_TIME_OF_DAY_MINUTES_ADDRESS = 0x0E;
    private static final int DST_TIME_TYPE = 0x16;
    private static final int TIME_ZONE_INDEX_ADDRESS = 0x06;
    private static final int TIME_ZONE_OFFSET_MM_ADDRESS = 0x04;
    /**
     * Protected rather than private, so subclasses and code in this package can address the same
     * bank.
     */
    protected static final int memoryBankIdentifier = 0xBF0A;

    /**
     * Byte values stored for the DST flag; readDSTEnabledValue treats only ON as enabled.
     */
    static final byte CLOCK_SETTINGS_OFF = 0x0;
    static final byte CLOCK_SETTINGS_ON = 0x1;

    // Constructor
    public ClockSettingsScriptV1(SimpleSetCommunication ps) {
        super(ps);
    }

    public boolean readDSTEnabledValue() throws CommunicationException, IOException {
        int retVal = ByteHelper.toUnsignedShortValue(readMemoryBank(memoryBankIdentifier, DST_ENABLED_ADDRESS, 1)[0]);

        // Only a stored 1 counts as enabled; 0 and any other value, such as 2 or 0xFF, give false.
        return retVal == CLOCK_SETTINGS_ON;
    }

    void writeDSTEnabledValue(boolean enabeld) throws IOException, CommunicationException {
        // Stores exactly 1 for true and 0 for false.
        writeMemorybank(memoryBankIdentifier, DST_ENABLED_ADDRESS, new byte[]{enabeld ? CLOCK_SETTINGS_ON : CLOCK_SETTINGS_OFF});
    }

    public int readTimeZoneOffsetMMValue() throws CommunicationException, IOException {
        byte[] data = readMemoryBank(memoryBankIdentifier, TIME_ZONE_OFFSET_MM_ADDRESS, 2);
        // Combines the two bytes with the first as the high byte: bytes 0x01 and 0x2C give 1 * 256
        // + 44 = 300.
        return (ByteHelper.toUnsignedShortValue(data[0]) << 8) + ByteHelper.toUnsignedShortValue(data[1]);
    }

    void writeTimeZoneOffsetMMValue(int minutes) throws IOException, CommunicationException {
        // Encoding into two bytes is left to ByteHelper.ushortValueToByteArray, while the read
        // side expects the high byte first at offset 0x04.
        writeMemorybank(memoryBankIdentifier, TIME_ZONE_OFFSET_MM_ADDRESS, ByteHelper.ushortValueToByteArray(minutes));
    }

    public int readTimeZoneIndexValue() throws CommunicationException, IOException {
        byte[] data = readMemoryBank(memoryBankIdentifier, TIME_ZONE_INDEX_ADDRESS, 2);
        // Same high-byte-first assembly as readTimeZoneOffsetMMValue, over offsets 0x06 and 0x07.
        return (ByteHelper.toUnsignedShortValue(data[0]) << 8) + ByteHelper.toUnsignedShortValue(data[1]);
    }

    void writeTimeZoneIndexValue(int index) throws IOException, CommunicationException {
        writeMemorybank(memoryBankIdentifier, TIME_ZONE_INDEX_ADDRESS, ByteHelper.ushortValueToByteArray(index));
    }

    /**
     * The start-rule and end-rule byte fields below are each written as a single byte with no
     * range check, and the caller's byte is stored as is.
     */
    void writeDstStartOccurrenceValue(byte nthWeekDay) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_START_OCCURRENCE_ADDRESS, new byte[]{nthWeekDay});
    }

    public byte readDstStartOccurrenceValue() throws CommunicationException, IOException {
        // Returns the raw signed byte, so a stored 0xFF comes back as -1.
        return readMemoryBank(memoryBankIdentifier, DST_START_OCCURRENCE_ADDRESS, 1)[0];
    }

    void writeDstEndOccurrenceValue(byte nthWeekDay) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_END_OCCURRENCE_ADDRESS, new byte[]{nthWeekDay});
    }

    public byte readDstEndOccurrenceValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_END_OCCURRENCE_ADDRESS, 1)[0];
    }

    void writeDstStartDayValue(byte nthWeekDay) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_START_DAY_ADDRESS, new byte[]{nthWeekDay});
    }

    public byte readDstStartDayValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_START_DAY_ADDRESS, 1)[0];
    }

    void writeDstEndDayValue(byte nthWeekDay) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_END_DAY_ADDRESS, new byte[]{nthWeekDay});
    }

    public byte readDstEndDayValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_END_DAY_ADDRESS, 1)[0];
    }

    void writeDstStartMonthValue(int month) throws CommunicationException, IOException {
        // The cast keeps only the low 8 bits, so 300 (0x12C) is stored as 44 (0x2C); no range is
        // checked before the write.
        writeMemorybank(memoryBankIdentifier, DST_START_MONTH_ADDRESS, new byte[]{(byte) month});
    }

    public int readDstStartMonthValue() throws CommunicationException, IOException {
        // The byte is widened to int with its sign, so the result lies in -128..127, and a stored
        // 0xC8 reads as -56 rather than 200.
        return readMemoryBank(memoryBankIdentifier, DST_START_MONTH_ADDRESS, 1)[0];
    }

    void writeDstEndMonthValue(int month) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_END_MONTH_ADDRESS, new byte[]{(byte) month});
    }

    public int readDstEndMonthValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_END_MONTH_ADDRESS, 1)[0];
    }

    void writeDstStartDayOffsetValue(byte offset) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_START_DAY_OFFSET_ADDRESS, new byte[]{offset});
    }

    public byte readDstStartDayOffsetValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_START_DAY_OFFSET_ADDRESS, 1)[0];
    }

    void writeDstEndDayOffsetValue(byte offset) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_END_DAY_OFFSET_ADDRESS, new byte[]{offset});
    }

    public byte readDstEndDayOffsetValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_END_DAY_OFFSET_ADDRESS, 1)[0];
    }

    /**
     * Hours and minutes go into separate bytes at 0x0D and 0x0E rather than one minute count, so
     * 02:30 takes two calls, one writing 2 and one writing 30.
     */
    void writeDstStartTimeOfDayHoursValue(int hour) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_START_TIME_OF_DAY_HOURS_ADDRESS, new byte[]{(byte) hour});
    }

    public int readDstStartTimeOfDayHoursValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_START_TIME_OF_DAY_HOURS_ADDRESS, 1)[0];
    }

    void writeDstEndTimeOfDayHoursValue(int hour) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_END_TIME_OF_DAY_HOURS_ADDRESS, new byte[]{(byte) hour});
    }

    public int readDstEndTimeOfDayHoursValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_END_TIME_OF_DAY_HOURS_ADDRESS, 1)[0];
    }

    void writeDstStartTimeOfDayMinutesValue(int minutes) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_START_TIME_OF_DAY_MINUTES_ADDRESS, new byte[]{(byte) minutes});
    }

    public int readDstStartTimeOfDayMinutesValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_START_TIME_OF_DAY_MINUTES_ADDRESS, 1)[0];
    }

    void writeDstEndTimeOfDayMinutesValue(int minutes) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_END_TIME_OF_DAY_MINUTES_ADDRESS, new byte[]{(byte) minutes});
    }

    public int readDstEndTimeOfDayMinutesValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_END_TIME_OF_DAY_MINUTES_ADDRESS, 1)[0];
    }

    /**
     * The DST offset is a single byte at 0x15, unlike the two-byte time zone offset, so it can
     * hold at most 256 distinct values.
     */
    void writeDstOffsetValue(byte offset) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_OFFSET_ADDRESS, new byte[]{offset});
    }

    public byte readDstOffsetValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_OFFSET_ADDRESS, 1)[0];
    }

    /**
     * DST_TIME_TYPE holds an offset like the other constants, even though it lacks the _ADDRESS
     * suffix; the byte is stored unchanged.
     */
    void writeDstTimeTypeValue(byte timeType) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, DST_TIME_TYPE, new byte[]{timeType});
    }

    public byte readDstTimeTypeValue() throws CommunicationException, IOException {
        return readMemoryBank(memoryBankIdentifier, DST_TIME_TYPE, 1)[0];
    }
}

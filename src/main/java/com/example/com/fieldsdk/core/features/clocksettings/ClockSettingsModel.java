/*
 * Holds a device's time zone and daylight saving settings as plain mutable fields, filled in by
 * ClockSettingsDataHandler.readValues and read back by its writeValues. The DST rule is split into
 * two nested classes, DSTStart and DSTEnd, each with the same six fields: occurrence of the day in
 * the month, day of the week, month, day offset, hours and minutes. No setter checks its value;
 * the only range check shown is the handler's time zone index check on read.
 */
package com.example.com.fieldsdk.core.features.clocksettings;

import com.example.com.fieldsdk.core.features.Model;

/**
 * Model class for clocksettings feature
 */

public class ClockSettingsModel implements Model {

    /**
     * The handler writes this right after the time zone index, and reads it only once the index
     * has passed validation.
     */
    private int timeZoneOffsetMM;
    /**
     * Read and written first by the handler, before the time zone index.
     */
    private boolean dstEnable;
    /**
     * The time zone index
     */
    private int timeZoneIndex;
    /**
     * Both stay null until setDstStart or setDstEnd is called, for example by readValues, and
     * writeValues dereferences them.
     */
    private DSTStart dstStart;
    private DSTEnd dstEnd;
    /**
     * Stored as a signed byte, so it holds -128..127. The handler passes it straight between the
     * script and this field.
     */
    private byte dstOffset;
    /**
     * Kept as the byte the script returns. It is not part of toString.
     */
    private byte dstTimeType;

    /**
     * Leaves every field at its Java default: 0 for the numbers, false for dstEnable, and null for
     * dstStart and dstEnd.
     */
    public ClockSettingsModel() {

    }


    /**
     * Gets the time zone offset in minutes
     */
    public int getTimeZoneOffsetMM() {
        return timeZoneOffsetMM;
    }

    /**
     * Sets the time zone offset in minutes.
     */
    public void setTimeZoneOffsetMM(int timeZoneOffsetMM) {
        this.timeZoneOffsetMM = timeZoneOffsetMM;
    }

    public boolean getDstEnable() {
        return dstEnable;
    }

    public void setDstEnable(boolean dstEnable) {
        this.dstEnable = dstEnable;
    }

    public int getTimeZoneIndex() {
        return timeZoneIndex;
    }

    public void setTimeZoneIndex(int timeZoneIndex) {
        this.timeZoneIndex = timeZoneIndex;
    }

    public byte getDstOffset() {
        return dstOffset;
    }

    public void setDstOffset(byte dstOffset) {
        this.dstOffset = dstOffset;
    }

    public DSTStart getDstStart() {
        return dstStart;
    }

    public void setDstStart(DSTStart dstStart) {
        this.dstStart = dstStart;
    }

    public DSTEnd getDstEnd() {
        return dstEnd;
    }

    public void setDstEnd(DSTEnd dstEnd) {
        this.dstEnd = dstEnd;
    }

    public byte getDstTimeType() {
        return dstTimeType;
    }

    public void setDstTimeType(byte dstTimeType) {
        this.dstTimeType = dstTimeType;
    }

    @Override
    public String toString() {
        // dstStart and dstEnd print through their own toString, or as null when unset. dstTimeType
        // is left out.
        return "ClockSettingsModel{" +
                "timeZoneOffsetMM=" + timeZoneOffsetMM +
                ", dstEnable=" + dstEnable +
                ", timeZoneIndex=" + timeZoneIndex +
                ", dstStart=" + dstStart +
                ", dstEnd=" + dstEnd +
                ", dstOffset=" + dstOffset +
                '}';
    }

    /**
     * DST start Model class
     */
    public static class DSTStart {
        /**
         * occurrenceOfDayInMonth, dayOfTheWeek and dayOffset are signed bytes, while month, hours
         * and minutes are ints. The setters store whatever the handler's script readers return,
         * with no conversion.
         */
        private byte occurrenceOfDayInMonth;
        private byte dayOfTheWeek;
        /**
         * A plain int with no range check. The handler writes it with writeDstStartMonthValue,
         * after the day of the week.
         */
        private int month;
        private byte dayOffset;
        private int hours;
        private int minutes;

        public byte getOccurrenceOfDayInMonth() {
            return occurrenceOfDayInMonth;
        }

        public void setOccurrenceOfDayInMonth(byte occurrenceOfDayInMonth) {
            this.occurrenceOfDayInMonth = occurrenceOfDayInMonth;
        }

        public byte getDayOfTheWeek() {
            return dayOfTheWeek;
        }

        public void setDayOfTheWeek(byte dayOfTheWeek) {
            this.dayOfTheWeek = dayOfTheWeek;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public byte getDayOffset() {
            return dayOffset;
        }

        public void setDayOffset(byte dayOffset) {
            this.dayOffset = dayOffset;
        }

        public int getHours() {
            return hours;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        @Override
        public String toString() {
            return "DSTStart{" +
                    "occurrenceOfDayInMonth=" + occurrenceOfDayInMonth + "" + dayOfTheWeek +
                    ", month=" + month +
                    ", dayOffset=" + dayOffset +
                    ", hours=" + hours +
                    ", minutes=" + minutes +
                    '}';
        }
    }

    /**
     * DST end Model class
     */
    public static class DSTEnd {
        /**
         * Mirrors DSTStart field for field. The two are separate types, so a start value cannot be
         * passed where an end value is expected.
         */
        private byte occurrenceOfDayInMonth;
        private byte dayOfTheWeek;
        private int month;
        private byte dayOffset;
        private int hours;
        private int minutes;

        public byte getOccurrenceOfDayInMonth() {
            return occurrenceOfDayInMonth;
        }

        public void setOccurrenceOfDayInMonth(byte occurrenceOfDayInMonth) {
            this.occurrenceOfDayInMonth = occurrenceOfDayInMonth;
        }

        public byte getDayOfTheWeek() {
            return dayOfTheWeek;
        }

        public void setDayOfTheWeek(byte dayOfTheWeek) {
            this.dayOfTheWeek = dayOfTheWeek;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public byte getDayOffset() {
            return dayOffset;
        }

        public void setDayOffset(byte dayOffset) {
            this.dayOffset = dayOffset;
        }

        public int getHours() {
            return hours;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        @Override
        public String toString() {
            return "DSTEnd{" +
                    "occurrenceOfDayInMonth=" + occurrenceOfDayInMonth + "" + dayOfTheWeek +
                    ", month=" + month +
                    ", dayOffset=" + dayOffset +
                    ", hours=" + hours +
                    ", minutes=" + minutes +
                    '}';
        }
    }

}

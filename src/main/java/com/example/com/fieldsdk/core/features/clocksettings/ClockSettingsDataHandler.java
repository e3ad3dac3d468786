/*
 * Reads and writes a device's time zone and daylight saving settings through a
 * ClockSettingsScriptV1, keeping them in a ClockSettingsModel held in the inherited model field.
 * readValues pulls the values from the script one at a time into the model, rebuilding the DST
 * start and end parts as new objects, and rejects a bad time zone index before reading anything
 * after it. writeValues pushes the model's values back in a fixed order and then signals the
 * ProgramListener. Because of the casts in both methods, the model passed to the constructor must
 * be a ClockSettingsModel.
 */
package com.example.com.fieldsdk.core.features.clocksettings;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * ClockSettings's DataHandler class provides to read/write the values.
 * Implementation of {@link DataHandler}.
 */
public class ClockSettingsDataHandler extends DataHandler {
    /**
     * Highest time zone index readValues accepts: a read of 78 is kept, while 79 throws.
     */
    private static final int MAX_TIMEZONE_INDEX_SIZE = 78;
    private static final String TAG = "ClockSettingsDataHandler";

    /**
     * Construct a new instance of {@link ClockSettingsDataHandler} with specified {@link ClockSettingsScriptV1} with {@link Model}s.
     *
     * @param script used for {@link ClockSettingsScriptV1}.
     * @param model  used for {@link Model}
     */
    public ClockSettingsDataHandler(ClockSettingsScriptV1 script, Model model) {
        super(script, model);
    }

    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        if (featureScript != null) {
            ClockSettingsModel clockSettingsModel = (ClockSettingsModel) model;
            ClockSettingsScriptV1 script = (ClockSettingsScriptV1) featureScript;

            clockSettingsModel.setDstEnable(script.readDSTEnabledValue());

            // The DST flag is stored before this check, so a rejected index leaves the model
            // partly updated, with dstEnable changed and every other field as before.
            int recentTimeZoneIndex = script.readTimeZoneIndexValue();
            //validate timezone
            if (recentTimeZoneIndex == 0 || recentTimeZoneIndex == -1 || recentTimeZoneIndex > MAX_TIMEZONE_INDEX_SIZE) {//0 means no timezone present
                // Rejected reads are 0, -1 and anything above 78. An index of 0 throws here, and
                // none of the offset or DST start/end values are read.
                throw new ValidationException("Device read failed");
            } else {
                clockSettingsModel.setTimeZoneIndex(recentTimeZoneIndex);
                clockSettingsModel.setTimeZoneOffsetMM(script.readTimeZoneOffsetMMValue());
                clockSettingsModel.setDstOffset(script.readDstOffsetValue());
                clockSettingsModel.setDstTimeType(script.readDstTimeTypeValue());
                // New objects are built on each read and assigned to the model, so any reference
                // kept to an earlier DSTStart or DSTEnd still holds the old values.
                ClockSettingsModel.DSTStart dstStart = new ClockSettingsModel.DSTStart();
                dstStart.setOccurrenceOfDayInMonth(script.readDstStartOccurrenceValue());
                dstStart.setDayOffset(script.readDstStartDayOffsetValue());
                dstStart.setDayOfTheWeek(script.readDstStartDayValue());
                dstStart.setMonth(script.readDstStartMonthValue());
                dstStart.setHours(script.readDstStartTimeOfDayHoursValue());
                dstStart.setMinutes(script.readDstStartTimeOfDayMinutesValue());
                clockSettingsModel.setDstStart(dstStart);

                ClockSettingsModel.DSTEnd dstEnd = new ClockSettingsModel.DSTEnd();
                dstEnd.setOccurrenceOfDayInMonth(script.readDstEndOccurrenceValue());
                dstEnd.setDayOffset(script.readDstEndDayOffsetValue());
                dstEnd.setDayOfTheWeek(script.readDstEndDayValue());
                dstEnd.setMonth(script.readDstEndMonthValue());
                dstEnd.setHours(script.readDstEndTimeOfDayHoursValue());
                dstEnd.setMinutes(script.readDstEndTimeOfDayMinutesValue());
                clockSettingsModel.setDstEnd(dstEnd);

                ALog.d(TAG, "Timezone Read Values :: \n" + model.toString() + "\n" + dstStart.toString() + "\n" + dstEnd.toString());
            }
        }
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        // Checked before any write, so a missing listener stops the call with nothing sent to the
        // device.
        if (programListener == null) {
            throw new ValidationException("ProgramListener should not be null.");
        }
        // Without a script or a model no writes happen and the listener receives error code 1.
        if (this.featureScript != null && model != null) {
            ClockSettingsModel clockSettingsModel = (ClockSettingsModel) model;
            ClockSettingsScriptV1 script = (ClockSettingsScriptV1) featureScript;

            script.writeDSTEnabledValue(clockSettingsModel.getDstEnable());
            // The index is sent without the range check that readValues applies to it on the way
            // in.
            script.writeTimeZoneIndexValue(clockSettingsModel.getTimeZoneIndex());
            script.writeTimeZoneOffsetMMValue(clockSettingsModel.getTimeZoneOffsetMM());

            // The model's DST start and end must have been set, for example by an earlier
            // readValues, because both are dereferenced below. A model fresh from its constructor
            // holds null here.
            ClockSettingsModel.DSTStart dstStart = clockSettingsModel.getDstStart();
            ClockSettingsModel.DSTEnd dstEnd = clockSettingsModel.getDstEnd();

            // Values go out one at a time. An exception from any write propagates, leaving the
            // earlier values already on the device and skipping onSuccess.
            script.writeDstStartOccurrenceValue(dstStart.getOccurrenceOfDayInMonth());
            script.writeDstStartTimeOfDayHoursValue(dstStart.getHours());
            script.writeDstStartTimeOfDayMinutesValue(dstStart.getMinutes());
            script.writeDstStartDayOffsetValue(dstStart.getDayOffset());
            script.writeDstStartDayValue(dstStart.getDayOfTheWeek());
            script.writeDstStartMonthValue(dstStart.getMonth());

            script.writeDstEndOccurrenceValue(dstEnd.getOccurrenceOfDayInMonth());
            script.writeDstEndTimeOfDayHoursValue(dstEnd.getHours());
            script.writeDstEndTimeOfDayMinutesValue(dstEnd.getMinutes());
            script.writeDstEndDayOffsetValue(dstEnd.getDayOffset());
            script.writeDstEndDayValue(dstEnd.getDayOfTheWeek());
            script.writeDstEndMonthValue(dstEnd.getMonth());
            // DST offset and time type go last, after the end fields, whereas readValues reads
            // them right after the time zone offset.
            script.writeDstOffsetValue(clockSettingsModel.getDstOffset());
            script.writeDstTimeTypeValue(clockSettingsModel.getDstTimeType());

            ALog.d(TAG, "Timezone Write Values :: \n" + clockSettingsModel.toString() + "\n" + dstStart.toString() + "\n" + dstEnd.toString());
            programListener.onSuccess();
        } else {
            programListener.onError(1, "Script or Model Not Found");
        }
    }

    /**
     * Returns the shared model as a ClockSettingsModel. The cast throws ClassCastException if
     * another Model type was given to the constructor.
     */
    public ClockSettingsModel getModel() {
        return (ClockSettingsModel) model;
    }
}

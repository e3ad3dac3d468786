package com.example.com.fieldsdk.core.features.astroclocksettings;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * Astroclock Settings feature version 2
 */
public class AstroClockSettingsScriptV2 extends FeatureScript {
    private static final String TAG = "AstroClockScriptV2";
    private static final int MAX_ELEVATION_OFFSET_IN_MILLI = 4000;
    private static final int MIN_ELEVATION_OFFSET_IN_MILLI = -4000;
    private static final int memoryBankIdentifier = 0xBF0D;
    private static final int ASTRO_CLOCK_SWITCHING_ENABLE = 4;
    private static final int ELEVATION_OFFSET_ANGLE = 5;
    private static final byte ASTROCLOCK_ON = 1;
    private static final byte ASTORCLOCK_OFF = 0;

    /**
     * Constructs a new {@link FeatureScript} instance with the specified {@link SimpleSetCommunication}.
     *
     * @param communication used for write/read in {@link FeatureScript}.
     */
    public AstroClockSettingsScriptV2(SimpleSetCommunication communication) {
        super(communication);
    }

    /**
     * Gets the astro clock switching status
     *
     * @return boolean
     */
    public boolean readAstroClockSwitchingEnabledValue() throws CommunicationException, IOException {
        byte[] data = readMemoryBank(memoryBankIdentifier, ASTRO_CLOCK_SWITCHING_ENABLE, 1);
        return ByteHelper.toUnsignedShortValue(data[0]) == ASTROCLOCK_ON;
    }

    /**
     * Writes the astro clock switching status.
     *
     * @param isEnabled astro clock switching status
     */
    public void writeAstroClockSwitchingEnabledValue(boolean isEnabled) throws CommunicationException, IOException {
        writeMemorybank(memoryBankIdentifier, ASTRO_CLOCK_SWITCHING_ENABLE, new byte[]{(byte) (isEnabled ? ASTROCLOCK_ON : 0)});
    }

    /**
     * @return elevation offset angle will be between -4000 to 4000
     */
    public int readElevationOffsetAngle() throws CommunicationException, ValidationException, IOException {
        byte[] data = readMemoryBank(memoryBankIdentifier, ELEVATION_OFFSET_ANGLE, 2);
        final int result = ByteHelper.toDecimal(data[0], data[1]);
        checkValue(result, MIN_ELEVATION_OFFSET_IN_MILLI, MAX_ELEVATION_OFFSET_IN_MILLI);
        return result;
    }

    /**
     * @param offsetAngle angle between -4000 to 4000 to write
     */
    public void writeElevationAngleOffset(final int offsetAngle) throws CommunicationException, ValidationException, IOException {
        checkValue(offsetAngle, MIN_ELEVATION_OFFSET_IN_MILLI, MAX_ELEVATION_OFFSET_IN_MILLI);
        byte[] arrayOfBytes = ByteHelper.toByteArray(offsetAngle);
        writeMemorybank(memoryBankIdentifier, ELEVATION_OFFSET_ANGLE, new byte[]{arrayOfBytes[2], arrayOfBytes[3]});
    }

}

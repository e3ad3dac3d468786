package com.example.com.fieldsdk.core.features.astroclocksettings;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * Astroclock Settings feature version 1
 */
public class AstroClockSettingsScriptV1 extends FeatureScript {
    private static final String TAG = "AstroClockScriptV1";
    private static final int MAX_ELEVATION_OFFSET = 90;
    private static final int MIN_ELEVATION_OFFSET = -90;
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
    public AstroClockSettingsScriptV1(SimpleSetCommunication communication) {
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
        writeMemorybank(memoryBankIdentifier, ASTRO_CLOCK_SWITCHING_ENABLE,
                new byte[]{(byte) (isEnabled ? ASTROCLOCK_ON : 0)});
    }

    /**
     * @return elevation offset angle will be between -90 to 90 degree
     */
    public int readElevationOffsetAngle() throws CommunicationException, ValidationException, IOException {
        byte[] data = readMemoryBank(memoryBankIdentifier, ELEVATION_OFFSET_ANGLE, 1);
        final int result = data[0];
        checkValue(result, MIN_ELEVATION_OFFSET, MAX_ELEVATION_OFFSET);
        return result;
    }

    /**
     * @param offsetAngle angle between -90 to 90 degree to write
     */
    public void writeElevationAngleOffset(final int offsetAngle) throws CommunicationException, ValidationException, IOException {
        checkValue(offsetAngle, MIN_ELEVATION_OFFSET, MAX_ELEVATION_OFFSET);
        writeMemorybank(memoryBankIdentifier, ELEVATION_OFFSET_ANGLE, new byte[]{(byte) offsetAngle});
    }

}

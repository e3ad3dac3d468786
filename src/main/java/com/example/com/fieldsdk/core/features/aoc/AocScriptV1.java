package com.example.com.fieldsdk.core.features.aoc;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ArrayHelper;
import com.example.com.fieldsdk.util.ByteHelper;
import com.example.com.fieldsdk.util.ValidationException;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Arrays;

public class AocScriptV1 extends FeatureScript {
    private static final String TAG = "AOCScriptV1" ;
    /**
     * The mode byte at 0x05 is followed directly by the 2-byte current at 0x06, which lets
     * writeAllValues write all three bytes in one call.
     */
    private static final int memoryBankIdentifier = 0x72;
    private static final byte AOC_OFF = 0x00;
    private static final byte AOC_ON = 0x02;
    private static final int AOC_MODE_ADDRESS = 0x05;
    private static final int AOC_CURRENT_ADDRESS = 0x06;

    public AocScriptV1(SimpleSetCommunication com) {
        super(com);
    }

    /**
     * Read aoc mode status enable/disable
     *
     * @return boolean
     * @throws CommunicationException
     * @throws IOException
     */
    public boolean readAOCEnabledValue() throws CommunicationException, IOException {
        // Only the exact byte 0x02 counts as enabled; 0x01 or any other non-zero value reads as
        // disabled.
        boolean isAocModeEnabled = ByteHelper.toUnsignedShortValue(readMemoryBank(memoryBankIdentifier, AOC_MODE_ADDRESS, 1)[0]) == AOC_ON;
        return isAocModeEnabled;
    }

    /**
     * Read AOCValue value
     *
     * @return int
     * @throws CommunicationException
     * @throws ValidationException
     * @throws IOException
     */
    public int readAOCValue() throws CommunicationException, ValidationException, IOException {
        // The two bytes are combined into one unsigned value in 0..65535; unlike ALO, no range
        // check is applied.
        int currentValue = ByteHelper.toUnsignedShortValue(readMemoryBank(memoryBankIdentifier, AOC_CURRENT_ADDRESS, 2));
        return currentValue;
    }

    /**
     * Write value to device, write both AOC-Mode (always on) and Current values
     *
     * @param aocModel
     * @throws CommunicationException
     * @throws ValidationException
     * @throws IOException
     */
    public void writeAllValues(AocModel aocModel) throws CommunicationException, ValidationException, IOException {
        Preconditions.checkArgument(aocModel != null);
        // Gives 3 bytes, mode first and then the 2-byte current, matching addresses 0x05 to 0x07.
        byte[] finalByteArray = ArrayHelper.concat(new byte[]{AOC_ON}, ByteHelper.ushortValueToByteArray(aocModel.getAocNominalCurrent()));
        ALog.e(TAG,"Data to be written"+Arrays.toString(finalByteArray));
        writeMemorybank(memoryBankIdentifier, AOC_MODE_ADDRESS, finalByteArray);
    }

    /**
     * Write AOC Mode enabled/disabled
     *
     * @param isAocEnabled
     * @throws IOException
     * @throws CommunicationException
     */
    public void writeAOCEnabledValue(boolean isAocEnabled) throws IOException, CommunicationException {
        // The value written for off is 0x00 and for on is 0x02.
        byte aocByteValue = isAocEnabled ? AOC_ON : AOC_OFF;
        writeMemorybank(memoryBankIdentifier, AOC_MODE_ADDRESS, new byte[]{aocByteValue});
    }

    /**
     * Write AOC Current Value
     *
     * @param aocValue
     * @throws ValidationException
     * @throws IOException
     * @throws CommunicationException
     */
    public void writeAOCValue(int aocValue) throws ValidationException, IOException, CommunicationException {
        // Writes only the two current bytes and leaves the mode byte at 0x05 unchanged.
        writeMemorybank(memoryBankIdentifier, AOC_CURRENT_ADDRESS, ByteHelper.ushortValueToByteArray(aocValue));
    }
}

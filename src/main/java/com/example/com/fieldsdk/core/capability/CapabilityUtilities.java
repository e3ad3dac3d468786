package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.MemoryBankConverter;

/**
 * Utilities for the capability and property reading
 *
 */
public class CapabilityUtilities {
    /**
     * The default address from which the last accessible address can be read from a memorybank
     */
    public static final int DEFAULT_LAST_ACCESSIBLE_LOCATION_ADDRESS = 0;

    /**
     * The default address from which the version can be read out from a memorybank
     */
    public static final int DEFAULT_MEMORYBANK_VERSION_ADDRESS = 3;

    /**
     * Convert a memory bank number to a v2 bank id
     *
     * @param memoryBankNumber The memory bank number that must be converted
     * @return The converted id in V2 format
     */
    public static int getMemoryBankIdInV2Format(int memoryBankNumber) {
        // convertMemorybankNumber yields a value whose low byte is a sub-id. A zero sub-id means
        // the bank has no sub-id, so the value is shifted down by one byte.
        int convertedNumber = MemoryBankConverter.convertMemorybankNumber(memoryBankNumber, true);

        if ((convertedNumber & 0xFF) == 0) // If the v2 sub-id is 0 then the id is shifted.
            return convertedNumber >> 8;
        else
            return convertedNumber;
    }

    /**
     * Convert an MSB and LSB to a complete memory bank id
     *
     * @param msb The most significant byte
     * @param lsb The least significant byte
     * @return The converted memory bank id
     */
    public static int MemoryBankId(int msb, int lsb) {
        // The MSB goes in the high byte. For example, 100 and 1 give 100*256+1 = 25601. lsb is
        // expected to be 0..255, otherwise it overlaps the msb part.
        return (msb << 8) + lsb;
    }
}

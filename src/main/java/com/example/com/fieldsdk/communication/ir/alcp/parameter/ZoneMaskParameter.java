/*
 * Builds configuration parameter 1 as a two-byte mask from a zone number. The number is validated
 * first, and then the mask is filled by choosing which of the two bytes gets a bit.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

import com.google.common.base.Preconditions;

public class ZoneMaskParameter extends ConfigurationCommandParameter {

    private static final int ZONE_MASK_PARAMETER_ID = 0x01;

    /**
     * The Zone Mask Parameter selects zones as a two-byte mask.
     *
     * @param mask zone number 1 - 16; 8 and 16 set every bit of the
     *             low and high byte respectively.
     */
    public ZoneMaskParameter(byte mask) {
        createTagAndValue(ZONE_MASK_PARAMETER_ID, createZoneMaskDataFormat(mask));
    }

    private byte[] createZoneMaskDataFormat(byte mask) {
        checkArgumentsForZoning(mask);
        byte[] maskBytes = new byte[2];
        if (mask < 8) {
            // Subtraction binds before the shift, so zone 3 gives 1 << 2 = 0x04 in byte 0.
            maskBytes[0] = (byte) (1 << mask - 1);
            maskBytes[1] = 0x00;
        } else if (mask == 8) {
            maskBytes[0] = (byte) 0xFF;
            maskBytes[1] = 0x00;
        } else if (mask < 16) {
            maskBytes[0] = 0x00;
            // Zones 9 to 15 reuse bits 0 to 6 of the high byte, so zone 11 gives 1 << 2 = 0x04 in
            // byte 1.
            maskBytes[1] = (byte) (1 << mask - 8 - 1);
        } else if (mask == 16) {
            maskBytes[0] = 0x00;
            maskBytes[1] = (byte) 0xFF;
        }
        return maskBytes;
    }

    /**
     * Together the checks admit only 1 to 16. A negative byte passes the first two checks and
     * fails the third.
     */
    private void checkArgumentsForZoning(byte mask) {
        Preconditions.checkArgument(mask <= 16, "zone mask data doesn't support zone grouping more than 16 number");
        Preconditions.checkArgument(mask != 0, "zone mask data doesn't support zone grouping with zero number");
        Preconditions.checkArgument(mask > 0, "zone mask data invalid group number");
    }
}

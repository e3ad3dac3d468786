/*
 * Builds configuration parameter 3, the dim percentage for zone non-members, as a single byte. The
 * constructor rejects values outside 0 to 100 and stores an accepted value unchanged, so 75 is
 * sent as 0x4B.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class ZoneNonMembersDimPercentageParameter extends ConfigurationCommandParameter {

    private static final int ZONE_NON_MEMBERS_DIM_PERCENTAGE_PARAMETER_ID = 0x03;

    private static final int MIN_LEVEL_PERCENTAGE = 0;

    private static final int MAX_LEVEL_PERCENTAGE = 100;

    /**
     * The Zone Non-Members Dim Percentage parameter.
     *
     * @param percent 0 - 100 (0%, 1%.... 100%).
     */
    public ZoneNonMembersDimPercentageParameter(byte percent) {
        // Because byte is signed, values 101 to 127 and every negative byte are rejected here.
        if (percent < MIN_LEVEL_PERCENTAGE || percent > MAX_LEVEL_PERCENTAGE) {
            throw new IllegalArgumentException(
                String.format("Percent (%d) out of range [0-100]", percent));
        }
        createTagAndValue(ZONE_NON_MEMBERS_DIM_PERCENTAGE_PARAMETER_ID, new byte[]{percent});
    }
}

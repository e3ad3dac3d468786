/*
 * Builds configuration parameter 2, the dim percentage for zone members, as a single byte. The
 * constructor rejects values outside 0 to 100 and stores an accepted value unchanged, so 50 is
 * sent as 0x32.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class ZoneMembersDimPercentageParameter extends ConfigurationCommandParameter {

    private static final int ZONE_MEMBERS_DIM_PERCENTAGE_PARAMETER_ID = 0x02;

    private static final int MIN_DIM_PERCENTAGE = 0;

    private static final int MAX_DIM_PERCENTAGE = 100;

    /**
     * The Zone Members Dim Percentage parameter.
     *
     * @param percent 0 - 100 (0%, 1%.... 100%).
     */
    public ZoneMembersDimPercentageParameter(byte percent) {
        // Because byte is signed, values 101 to 127 and every negative byte are rejected here.
        if (percent < MIN_DIM_PERCENTAGE || percent > MAX_DIM_PERCENTAGE) {
            throw new IllegalArgumentException(
                String.format("Percent (%d) out of range [0-100]", percent));
        }
        createTagAndValue(ZONE_MEMBERS_DIM_PERCENTAGE_PARAMETER_ID, new byte[]{percent});
    }
}

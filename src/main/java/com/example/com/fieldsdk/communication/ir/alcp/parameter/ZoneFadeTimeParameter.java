/*
 * Builds configuration parameter 4 as a one-byte value, and the constructor accepts only a fade
 * time of 0.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class ZoneFadeTimeParameter extends ConfigurationCommandParameter {

    private static final int ZONE_FADE_TIME_PARAMETER_ID = 0x04;

    /**
     * The Zone Fade Time parameter.
     * @param fadeTime only 0 is accepted.
     */
    public ZoneFadeTimeParameter(byte fadeTime) {
        // Any other byte, negative ones included, falls to the default branch and throws, so no
        // instance is built with a nonzero fade time.
        switch (fadeTime) {
            case (byte) 0x00:
                createTagAndValue(ZONE_FADE_TIME_PARAMETER_ID, new byte[]{0x00});
                break;
            default:
                throw new IllegalArgumentException(String.format("Improper value", fadeTime));
        }
    }
}

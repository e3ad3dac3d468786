package com.philips.simpleset.util;

/**
 * The texts carry the sensor brand used in NA and LATAM; in EMEA and APR (the internal version,
 * see SignInController) the same sensors are sold under another brand.
 */
public class RegionalDifferenceTextInterpreter {

    private static final String BRAND = "EasySense";
    private static final String INTERNAL_BRAND = "EasyAir";

    public static String interpretText(boolean internalVersion, String text) {
        return internalVersion ? text.replace(BRAND, INTERNAL_BRAND) : text;
    }
}

package com.philips.simpleset.util;

/**
 * The texts use the wording of NA and LATAM ("fixture"); the internal version, for EMEA and APR
 * (see SignInController), says "luminaire" instead.
 */
public class RegionalDifferenceTextInterpreter {

    public static String interpretText(boolean internalVersion, String text) {
        // Only "fixture" and "Fixture" are replaced; "FIXTURE" stays. Plurals follow: "fixtures"
        // becomes "luminaires".
        return internalVersion ? text.replace("fixture", "luminaire").replace("Fixture", "Luminaire") : text;
    }
}

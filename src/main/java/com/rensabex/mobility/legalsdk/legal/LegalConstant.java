/*
 * Intent extra keys for launching the legal screen, plus an allowed count of three for 'Not Now'.
 */
package com.rensabex.mobility.legalsdk.legal;

public class LegalConstant {

    public static int MAX_ALLOWED_NOT_NOW = 3;
    public static String NOT_NOW_VALUE = "notNowValue";
    public static String TOU_URL = "touUrl";
    public static String PRIVACY_URL = "privacy_url";
    public static String BRANDING_TYPE = "brandingType";
    public static String BRAND_LOGO = "brandLogo";
    public static String TOU_ACCEPTED = "touAccepted";
}

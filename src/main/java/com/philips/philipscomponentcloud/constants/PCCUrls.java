package com.philips.philipscomponentcloud.constants;

/**
 * PCC SDK contains all the urls with it's constant values
 */

public class PCCUrls {
    private static final String   PRODUCTION_BASE_URL    = "https://www.portal.example/api/";
    private static final String   TEST_BASE_URL          = "https://www.test.portal.example/api/";
    private static final String   BETA_BASE_URL          = "https://www.portal.example/api/";
    /**
     * Every path suffix starts with "/", so it joins directly onto the version segment, e.g.
     * ".../api/v1/accounts/current/".
     */
    private static final String   ACCOUNTS               = "/accounts/current/";
    private static final String   DEVICES                = "/devices/";
    private static final String   DEVICE_TYPES           = "/devicetypes/";
    private static final String   LUMINARIE_TYPE         = "/fixturetypes/";
    private static final String   CRYPTO_KEY             = "/cryptokey/";
    private static final String   EASY_SENSE_CONFIGURATION = "/easysenseconfigs/";
    private static final String   DRIVER_CONFIGURATION   = "/driverconfigs/";
    private static final String   ENERGY_REPORTS         = "/energyreports/";

    /**
     * Profiles use the plural "/profiles/" for reads and the singular "/profile/" for posting and
     * deleting.
     */
    private static final String   GET_PROFILES           = "/profiles/";
    private static final String   CLAIM_DEVICE           = "/outdoor/device/claim/";
    private static final String   UNCLAIM_DEVICE         = "/outdoor/device/user/unclaim/";
    private static final String   DEVICE_CONFIGURATIONS_COLLECTION ="/deviceconfigs/";
    private static final String   POST_PROFILE = "/profile/";
    private static final String   ALLOWED_CONTEXTS       = "/api-allowed-contexts/";
    private static final String   TOKEN_AUTH             = "/api-token-auth/";

    /**
     * The enum name is appended to the base URL as is, so renaming a constant changes the request
     * path.
     */
    public enum EndpointApiVersion {
        v1, v2
    }

    /**
     * System property that points the base url elsewhere, e.g. "https://127.0.0.1:8443/api/".
     */
    public static final String BASE_URL_SETTING = "pcc.base.url";

    /**
     * @return the base url
     */
    public static String getBaseUrl(EndpointApiVersion latestApi) {
       return System.getProperty(BASE_URL_SETTING, PRODUCTION_BASE_URL) + latestApi.name();
    }

    /**
     * @return postfix of accounts url
     */
    public static String getAccountsUrl() {
        return ACCOUNTS;
    }

    /**
     * @return postfix of devices url
     */
    public static String getDevicesUrl() {
        return DEVICES;
    }

    /**
     * @return postfix of device types url
     */
    public static String getDeviceTypesUrl() {
        return DEVICE_TYPES;
    }

    /**
     * @return postfix of luminarie url
     */
    public static String getLuminarieTypeUrl() {
        return LUMINARIE_TYPE;
    }

    /**
     * @return postfix of crypto key url
     */
    public static String getKeyUrl() {
        return CRYPTO_KEY;
    }


    /**
     * @return postfix of token auth url
     */
    public static String getTokenAuthUrl() {
        return TOKEN_AUTH;
    }

    /**
     * @return postfix of get easy sense configuration url
     */
    public static String getEasySenseConfiguration() {
        return EASY_SENSE_CONFIGURATION;
    }

    /**
     * @return postfix of driver configuration url
     */
    public static String getDriverConfiguration() {
        return DRIVER_CONFIGURATION;
    }

    /**
     * @return postfix of energy reports url
     */
    public static String getEnergyReports() {
        return ENERGY_REPORTS;
    }



    /**
     * @return postfix of claim device url
     */
    public static String getClaimDevice() {
        return CLAIM_DEVICE;
    }

    /**
     * @return postfix of un claim device url
     */
    public static String getUnClaimDeviceUrl() {
        return UNCLAIM_DEVICE;
    }

    /**
     * @return postfix of device configurations collection url
     */
    public static String getDeviceConfigurationsCollection() {
        return DEVICE_CONFIGURATIONS_COLLECTION;
    }

    /**
     * @return postfix of get profiles url
     */
    public static String getGetProfiles() {
        return GET_PROFILES;
    }

    /**
     * @return postfix of post profile url
     */
    public static String getPostProfileUrl() {
        return POST_PROFILE;
    }

    /**
     * @return postfix of allowed context profile url
     */
    public static String getAllowedContextsUrl() {
        return ALLOWED_CONTEXTS;
    }

    /**
     * @return url for user registration
     */
    public static String getUserRegistrationLink() {
        // This returns a full link, not a suffix, so do not add it to the base URL.
        return "https://www.portal.example/#/register;first=true";
    }

    /**
     * @return url for forget password link
     */
    public static String getForgotPasswordLink() {
        return "https://www.portal.example/#/forgot";
    }

}

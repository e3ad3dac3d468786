/*
 * Legal screen branding options; the screen receives them by ordinal position.
 */
package com.rensabex.mobility.legalsdk.legal;

public enum BrandingType {
    PHILIPS,
    INTERACT_PRO,
    SIGNIFY,
    SNO110,
}

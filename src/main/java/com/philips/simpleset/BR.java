/*
 * Holds a single public constant, _all, set to zero.
 */
package com.philips.simpleset;

public class BR {
    public static final int _all = 0;
}

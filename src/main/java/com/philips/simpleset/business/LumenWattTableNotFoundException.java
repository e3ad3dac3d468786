package com.philips.simpleset.business;

/**
 * Requested Lumen/Watt conversion cannot be performed as the table does not exist.
 *
 */
public class LumenWattTableNotFoundException extends Exception
{

}

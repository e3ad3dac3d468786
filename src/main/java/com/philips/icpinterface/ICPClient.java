/*
 * Base type for the request classes; executeCommand returns an int result code.
 */
package com.philips.icpinterface;

public abstract class ICPClient {

   public abstract int executeCommand();
}

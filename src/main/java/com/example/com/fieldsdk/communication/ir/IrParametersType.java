/*
 * Holds fixed dim percentages as bytes and two reset-parameter values as ints, for use as command
 * parameter values.
 */
package com.example.com.fieldsdk.communication.ir;

public class IrParametersType {
	public static final byte ZONE_MEMBERS_DIM_PERCENTAGE = (byte) 1;
	public static final byte ZONE_NON_MEMBERS_DIM_PERCENTAGE = (byte) 100;
	public static final byte GROUP_DIM_PERCENTAGE = (byte) 100;
	
	//RESET PARAMETERS
	public final static int RESET_PARAMETERS_APPLICATION_SETTINGS = 0x01;
	public final static int RESET_PARAMETERS_ZIGBEE_SETTINGS = 0x02;
}

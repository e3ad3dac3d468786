/*
 * Maps each IR command name to the one-byte code that the ALCP command classes place at the start
 * of a serialized command. Each constructor stores its byte, and getCommand returns it unchanged.
 */
package com.example.com.fieldsdk.communication.ir;

public enum IrCommandType {
	OPEN((byte)0x01),
	CLOSE((byte)0x02),
	ADD((byte)0x03),
	NW_CHANNEL_CHANGE((byte)0x13),
	LOCK((byte)0x05),
	UNLOCK((byte)0x06),
	TEST_GROUP((byte)0x08),
	RESET_TO_FACTORY_DEFAULTS((byte)0x09),
	MANUAL_DAYLIGHT_CALIBRATION((byte)0x0A),
	UP((byte)0x0B),
	DOWN((byte)0x0C),
	LIGHT_ON((byte)0x22),
	LIGHT_OFF((byte)0x23),
	
	LOCAL_CONFIGURATION((byte)0x0f),
	GROUP_CONFIGURATION((byte)0x10),
	
	/**
	 * These two entries reuse the bytes 0x0f and 0x10 of the entries just above, so a received
	 * byte alone cannot tell the pairs apart.
	 */
	QUICK_SETTING_LOCAL_CONFIGURATION((byte)0x0f),
	QUICK_SETTING_GROUP_CONFIGURATION((byte)0x10),
	
	LOCAL_RESET_PARAMETERS((byte)0x11),
	GROUP_RESET_PARAMETERS((byte)0x12),
	MOVE_TO_LEVEL((byte)0x25),
	STORE_LEVEL_AS_SCENE((byte)0x27), 
	RESET((byte)0x16),
	OPEN_ZONE((byte) 0x30),
	ADD_TO_ZONE((byte) 0x31),	
	CLOSE_ZONE((byte) 0x32),
	SELECT_ZONE((byte) 0x35),
	ZONE_MOVE_TO_LEVEL_EXT((byte) 0x39),
	OPEN_EXISTING_ZONE((byte) 0x3A),
	MOVE_TO_COLOR_TC((byte) 0x3B),
	STORE_COLOUR_TC_AND_LEVEL_AS_SCENE((byte) 0x3C);
	private final byte command;
	
	private IrCommandType(byte command) {
		this.command = command;
	}
	
	public byte getCommand() {
		return command;
	}
}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class OccupancyModeParameter extends ConfigurationCommandParameter {

	/**
	 * Instantiates a new occupancy mode parameter.
	 * 
	 * @param occupancyMode
	 *            the occupancy mode
	 */
	public OccupancyModeParameter(OccupancyMode occupancyMode) {

		createTagAndValue(6, new byte[] { occupancyMode.getCode() });
	}

	public enum OccupancyMode {

		AUTO_ON_AUTO_OFF((byte) 0x00),

		MANUAL_ON_AUTO_OFF((byte) 0x01),

		MANUAL_ON_MANUAL_OFF((byte) 0x02);

		private final byte value;

		/**
		 * Create an OccupancyMode with provided Code.
		 * 
		 * @param value
		 *            Occupancy Mode Code
		 */
		private OccupancyMode(final byte value) {
			this.value = value;
		}

		/**
		 * @return the value of this mode
		 */
		public byte getCode() {
			return this.value;
		}
	}

}

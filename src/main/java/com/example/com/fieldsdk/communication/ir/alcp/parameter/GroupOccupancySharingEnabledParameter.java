package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class GroupOccupancySharingEnabledParameter extends ConfigurationCommandParameter {

	private static final int GROUP_OCCUPANCY_SHARING_COMMAND_ID = 13;

	/**
	 * Instantiates a new group occupancy sharing enabled parameter.
	 * 
	 * @param enabled
	 *            the enabled
	 */
	public GroupOccupancySharingEnabledParameter(boolean enabled) {

		createTagAndValue(GROUP_OCCUPANCY_SHARING_COMMAND_ID, new byte[] { (byte) (enabled ? 1 : 0) });
	}

}

package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class GroupLightBehaviorParameter extends ConfigurationCommandParameter {

	private static final int GROUP_LIGHT_BEHAVIOR_COMMAND_ID = 14;

	/**
	 * Instantiates a new group light behavior parameter.
	 * 
	 * @param behavior
	 *            the behavior
	 */
	public GroupLightBehaviorParameter(GroupLightBehavior behavior) {

		createTagAndValue(GROUP_LIGHT_BEHAVIOR_COMMAND_ID, new byte[] { behavior.getCode() });

	}

	public enum GroupLightBehavior {

		BACKGROUND_LIGHT_LEVEL((byte) 0x00),

		FIELD_TASK_TUNING((byte) 0x01);

		private final byte value;

		/**
		 * Create a GroupLightBehavior with provided Code.
		 * 
		 * @param value
		 *            Group Light Behavior Code
		 */
		private GroupLightBehavior(final byte value) {
			this.value = value;
		}

		/**
		 * @return the value of this behavior
		 */
		public byte getCode() {
			return this.value;
		}
	}
}

package com.philips.icpinterface;

/**
 *TimeZones class to access the time zones supported by the ICP client.
 */

public class TimeZones extends ICPClient{
	private CallbackHandler callbackHandler;
	private int messageID = 0;
	private int fromIndex = 0;
	private int maxNumOfTimesZones = 0;
	private int totalNumberOfTimesZones = 0;
	private int numberOfTimeZonesReturned = 0;
	private TimeZonesLocal timeZonesLocalList[] ;

	/**
	 * Holds the id, display name and DST support of one time zone
	 *
	 */
	private class TimeZonesLocal
	{
		String timeZoneId;
		String displayName;
		boolean supportsDST;
		
		/**
		 * Default Constrcutor
		 * It will create new Strings timeZoneId and displayName
		 */
		public TimeZonesLocal()
		{
			timeZoneId = new String();
			displayName = new String();
		}

	}
    /**
     * Default Constrcutor
     * It will initialize TimeZones object with Calback
     * @param callbackHandler instance of CallbackHandler of Application
     */
	public TimeZones(CallbackHandler callbackHandler)
	{
		this.callbackHandler = callbackHandler;
	}

	/**
	 * set the index from where Timezone has to be set
	 * @param fromIndex index from where Timezone has to be set
	 */
	public void setFromIndex(int fromIndex)
	{
		this.fromIndex = fromIndex;
	}

	/**
	 * set Maximum number of times zones
	 * @param maxNum -maximum number of times zones  
	 */
	public void setMaxNumberOfTimesZones(int maxNum)
	{
		// Replaces the whole list, dropping earlier entries. Until this is called the list is
		// null, and the per-index getters throw NullPointerException. A negative value throws
		// NegativeArraySizeException.
		maxNumOfTimesZones = maxNum;
		timeZonesLocalList = new TimeZonesLocal[maxNum];
		for (int i = 0 ; i< maxNum; i++)
			timeZonesLocalList[i] = new TimeZonesLocal();
	}

	/**
	 * Get the total timezones preset 
	 * @return  totalNumberOfTimesZones
	 */
	public int getTotalNumberOfTimesZonesPresent()
	{
		return totalNumberOfTimesZones;
	}

	/**
	 * Get the Number of time zones returned by ICP client
	 * @return numberOfTimeZonesReturned
	 */
	public int getNumberOfTimeZonesReturned()
	{
		return numberOfTimeZonesReturned;
	}

	/**
	 * Method to get time zone ID
	 * @param index of timeZoneId
	 * @return timeZonesLocalList[index].timeZoneId
	 */
	public String getTimeZoneId(int index)
	{
		// The index must be in 0 to maxNum - 1 from the last setMaxNumberOfTimesZones call.
		return timeZonesLocalList[index].timeZoneId;
	}

	public String getDisplayNameForTimeZone(int index)
	{
		return timeZonesLocalList[index].displayName;
	}

	/**
	 * Method to check the DST support
	 * @return True if DST is supported else returns false 
	 */
	public boolean getDoesTimeZoneSupportDST(int index)
	{
		return timeZonesLocalList[index].supportsDST;
	}

	/**
	 * get message ID 
	 * @return messageID
	 */
	public int getMessageId()
	{
		return messageID;
	}

	/**
	 * method to execute the underlying native code
	 * @return method is executed succussfully or not
	 */
	@Override
	public synchronized int executeCommand()
	{
		return nativeGetTimeZones();
	}

	/**
	 *  CallBack from the ICP Client
	 * @param cmdId : Command ID
	 * @param cmdStatus : Status of the command.
	 */
	private void callbackFunction(int cmdId, int cmdStatus)
	{
		// A missing handler only prints a message. The result is not delivered anywhere.
		if (callbackHandler != null)
			callbackHandler.callback(cmdId, cmdStatus, this);
		else
			System.out.println("Timezone Callback Handler is NULL");

	}

	private native int nativeGetTimeZones();

}

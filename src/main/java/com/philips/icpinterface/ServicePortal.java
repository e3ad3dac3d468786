package com.philips.icpinterface;

/**
 * 
 *This class gives set of APIs to get the service portals. 
 *
 */
public class ServicePortal extends ICPClient{
	private CallbackHandler callbackHandler;
	private int messageID = 0;
	private int maxNumberOfPortalsRequested;
	private int noOfPortalsReturned;
	private int fromIndexRequested;
	private int fromIndexReceived;
	private int noOfPortalsAvailable;
	private ServicePortalLocal servicePortalList[];

	/**
	 * Each portal has exactly four URL slots. Each slot starts as an empty string, not null.
	 */
	private static final int MAX_NUMBER_OF_SERVICE_URL = 4;

	/*********************************************************************/
	private class ServicePortalLocal
	{
		String serviceTag;	
		String urlList[];
		boolean isTrusted;
		int numberOfServiceParams;
		ServiceParameters serviceParams[];

		/**
		 * Constructor for ServicePortalLocal
		 * This constructor is used to initialize ServicePortalLocal
		 * variables
		 * @param NumberOfParameters
		 */
		public ServicePortalLocal(int NumberOfParameters)
		{
			isTrusted = false;
			numberOfServiceParams = 0;
			serviceTag = new String();

			urlList = new String[MAX_NUMBER_OF_SERVICE_URL];
			for (int i = 0;i<MAX_NUMBER_OF_SERVICE_URL; i++ )
				urlList[i] = new String();

			// For zero or negative NumberOfParameters, serviceParams stays null, so the parameter
			// getters throw NullPointerException. numberOfServiceParams keeps the value as passed,
			// even when it is negative.
			if (NumberOfParameters >0)
			{
				serviceParams = new ServiceParameters[NumberOfParameters] ;
				for (int i=0; i<NumberOfParameters; i++)
					serviceParams[i] = new ServiceParameters();
			}

			numberOfServiceParams = NumberOfParameters;
		}
	}

	/*********************************************************************/
	private class ServiceParameters
	{
		String name;
		String value;
		/**
		 * ServiceParameters constructor
		 */
		public ServiceParameters()
		{
			name = new String();
			value = new String();
		}
	}

	/**
	 * Constructor for ServicePortal
	 * This constructor is used to initialize ServicePortal
	 * variables
	 * @param callbackHandler
	 * @param maxNumberOfPortalsRequested
	 * @param NumberOfParameters
	 */
	public ServicePortal(CallbackHandler callbackHandler, int maxNumberOfPortalsRequested,int NumberOfParameters)
	{
		this.callbackHandler = callbackHandler;
		this.maxNumberOfPortalsRequested = maxNumberOfPortalsRequested;
		// With a zero or negative maximum the list stays null, and every per-index getter throws
		// NullPointerException.
		if (maxNumberOfPortalsRequested >0)
		{
			servicePortalList = new ServicePortalLocal[maxNumberOfPortalsRequested];
			for (int i=0; i<maxNumberOfPortalsRequested; i++)
				servicePortalList[i] = new ServicePortalLocal(NumberOfParameters);
		}
	}

	/**
	 * set fromIndex
	 * @param index -ServicePortal index
	 */
	public void setFromIndex(int index)
	{
		// Writes the requested index only. getFromIndex returns the separate received value.
		fromIndexRequested = index;
	}

	/**
	 * Get fromIndex
	 * @return fromIndexReceived - fromIndex Received
	 */
	public int getFromIndex()
	{
		return fromIndexReceived;
	}

	/**
	 * Get number of portals returned
	 * @return noOfPortalsReturned
	 */
	public int getNumberOfPortalsReturned()
	{
		return noOfPortalsReturned;
	}

	/**
	 * Get Total number of portals avialable
	 * @return noOfPortalsAvailable
	 */
	public int getTotalNumberOfPortalsAvialable()
	{
		return noOfPortalsAvailable;
	}

	/**
	 * Get service ServiceTag
	 * @param index - servicePortalList index
	 * @return servicePortalList[index].serviceTag
	 */
	public String getServiceTag(int index)
	{
		// The index must be in 0 to maxNumberOfPortalsRequested - 1.
		return servicePortalList[index].serviceTag;
	}

	/**
	 * Get URL List
	 * @param index - servicePortalList index
	 * @return servicePortalList[index].urlList
	 */
	public String[] getURLList(int index)
	{
		// Returns the internal array itself, so changes a caller makes to it are seen by later
		// calls.
		return servicePortalList[index].urlList;
	}

	/**
	 * method to get whether the portal is Trusted
	 * @param index - servicePortalList index
	 * @return servicePortalList[index].isTrusted
	 */
	public boolean getIsTrusted(int index)
	{
		return servicePortalList[index].isTrusted;
	}

	/**
	 * method to get the number of service parameters 
	 * @param index -servicePortalList index
	 * @return servicePortalList[index].numberOfServiceParams
	 */
	public int getNumberOfServiceParameters(int index)
	{
		return servicePortalList[index].numberOfServiceParams;
	}

	/**
	 * method to get the Service Parameter Name
	 * @param index - servicePortalList index
	 * @param SPindex - ServiceParameter index
	 * @return servicePortalList[index].serviceParams[SPindex].name
	 */
	public String getServiceParameterName(int index,int SPindex)
	{
		return servicePortalList[index].serviceParams[SPindex].name;
	}

	/**
	 * method to get the Service Parameter Value
	 * @param index - servicePortalList index
	 * @param SPindex - ServiceParameter index
	 * @return servicePortalList[index].serviceParams[SPindex].value
	 */
	public String getServiceParameterValue(int index,int SPindex)
	{
		return servicePortalList[index].serviceParams[SPindex].value;
	}

	/**
	 * method to get the Message ID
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
	public int executeCommand()
	{
		return nativeGetServicePortals();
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
			System.out.println("ServicePortal Callback Handler is NULL");
	}

	private native int nativeGetServicePortals();
}

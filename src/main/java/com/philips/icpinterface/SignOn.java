/*
 * Java front end for the native ICPClient sign-on functions, kept as one shared instance. A static
 * block loads the library, and getInstance creates the instance or refreshes it, copying settings
 * from the Params object into private fields. Synchronized wrappers forward init, sign-on, locale,
 * close, version and service-enabled queries to native methods. Results come back through the
 * private callbackFunction, which for command 0 records sign-on success in a static flag and then
 * passes every callback to the stored handler. close clears both the flag and the instance, so the
 * next getInstance builds a new object.
 */
package com.philips.icpinterface;

import android.content.Context;

import com.philips.icpinterface.configuration.DefaultConfiguration;
import com.philips.icpinterface.configuration.KeyProvisioningConfiguration;
import com.philips.icpinterface.configuration.Params;
import com.philips.icpinterface.configuration.ProvisionedConfiguration;
import com.philips.icpinterface.data.NVMComponentInfo;
import com.philips.icpinterface.data.NVMDeviceProperty;

/**
 * This class gives set of APIs to access the functionality of SignOn task
 */
public class SignOn extends ICPClient{


	/**
	 * Static, so one status is shared by all callers. It is reset to false on class load, in the
	 * constructor, when getInstance creates an instance and in close, and only callbackFunction
	 * sets it from a command result.
	 */
	private static boolean isSignOnSuccess = false;
	private Params configurationParameters;
	/**
	 * Static, and getInstance overwrites it on every call, so the handler passed most recently
	 * receives all later callbacks, even when an existing instance is reused.
	 */
	private static CallbackHandler callbackHandler;
	private static SignOn signOn;

	private boolean isFirstTime=true;
	private DateTimeInfo dateTimeInfo;
	private ServicePortal servicePortal;
	private TimeZones timeZones;

	private byte[] ssoToken;
	private byte[] sessionKey;

	private int maxNrofRetry=0;
	private String Eui64 = null;
	private String PrivateKey = null;
	private String productId = null;
	private String bootStrapID = null;
	private String bootStrapKey = null;
	private String bootStrapProductId = null;
	private String devicePortalURL1 = null;
	private String devicePortalURL2 = null;
	private String devicePortalURL3 = null;
	private String devicePortalURL4 = null;
	private String productCountry = null;
	private String productLanguage = null;

	private int httpTimeout;
	private int priority;
	private int stackSize;
	private int dCSTimeout;
	private String eventFilter;
	private static int MAX_NUMBER_OF_COMPONENTS = 3;
	/**
	 * Sized from the configured count, so slots whose configured entry is null stay null while
	 * nvmComponentCount is lowered to the non-null total; the device property array below follows
	 * the same rule.
	 */
	private NVMComponentInfo nvmComponentInfo[] = null;
	private NVMDeviceProperty nvmDevicePropertyInfo[] = null;
	private int nvmComponentCount = 0;
	private int nvmDevicePropertyCount = 0;
	private int productVersion = 0;
    private int messageID = 0;
	private int dateTimeRequestStatus;
	private int servicePortalRequestStatus;
	private int timeZonesRequestStatus;

	private ICPClientToAppInterface clientToAppInterfaceHandler = null;
	private Context androidContext = null;



	/**
	 * Runs once when the class is loaded. Catching UnsatisfiedLinkError lets the class load
	 * without the library, but any later native call then throws UnsatisfiedLinkError itself.
	 */
	static
	{
		try{
			System.loadLibrary( "ICPClient" );
		}catch( UnsatisfiedLinkError e ){
			System.out.println( "WARNING: Could not load ICPClient" );
		}
		isSignOnSuccess = false;
	}

	/**
	 * Constructor for SignOn
	 * This constructor is used to initialize SignOn
	 * variables
	 * @param cbh : callback handler
	 * @param configuration : configuration parameters
	 */
	private SignOn( CallbackHandler cbh, Params configuration)
	{
		SignOn.callbackHandler = cbh;
		configurationParameters = configuration;
		getconfigurationValues();
		isSignOnSuccess = false;

	}

	/**
	 * fills the configuration values
	 */
	private void getconfigurationValues()
	{
		// The three instanceof checks are independent rather than else-if, so a Params object
		// matching several types fills each matching group. A group whose type does not match
		// keeps the values from an earlier configuration when getInstance reuses the instance.
		if ( configurationParameters instanceof DefaultConfiguration ){
			DefaultConfiguration configuration = (DefaultConfiguration)configurationParameters;

			priority = (int)configuration.ICPClientPriority;
			stackSize = (int)configuration.ICPClientStackSize;
			httpTimeout = (int)configuration.HTTPTimeout;
			dCSTimeout = (int)configuration.DCSPingPongTimeOut;
			eventFilter = configuration.FilterString;
			maxNrofRetry = (int)configuration.MaxNrOfRetry;
			productVersion = (int)configuration.ICPClientproductVersion;
			devicePortalURL1 = configuration.ICPClientdevicePortalURL1;
			productCountry = configuration.ICPClientproductCountry;
			productLanguage = configuration.ICPClientproductLanguage;
			nvmComponentCount = (int)configuration.ICPClientComponentCount;
			// When the count is zero or the array is null, nvmComponentInfo is left as it was:
			// null on the first call, or the earlier array on a refresh. The loop reads indexes up
			// to the configured count, so the configured array must be at least that long.
			if ( nvmComponentCount > 0 && configuration.ICPClientNVMComponents != null){
				int  inComponentCount = 0;

				nvmComponentInfo = new NVMComponentInfo[nvmComponentCount];
				for ( int i=0; i<nvmComponentCount; i++ ){
					if ( configuration.ICPClientNVMComponents[i] != null){

						inComponentCount++;
						nvmComponentInfo[i] = new  NVMComponentInfo();
						nvmComponentInfo[i].componentID = configuration.ICPClientNVMComponents[i].componentID;
						nvmComponentInfo[i].componentVersion = configuration.ICPClientNVMComponents[i].componentVersion;
						nvmComponentInfo[i].componentDescription = configuration.ICPClientNVMComponents[i].componentDescription;
					}
				}
				// Example: count 3 with entry 1 null gives an array of length 3, with slots 0 and
				// 2 filled and slot 1 null, and a count of 2.
				nvmComponentCount = inComponentCount;
			}
			nvmDevicePropertyCount = (int)configuration.ICPClientDevicePropertiesCount;
			if ( nvmDevicePropertyCount > 0 && configuration.ICPClientNVMDeviceProperties != null){
				int  inPropertyCount = 0;

				nvmDevicePropertyInfo = new NVMDeviceProperty[nvmDevicePropertyCount];
				for ( int i=0; i<nvmDevicePropertyCount; i++ ){
					if ( configuration.ICPClientNVMDeviceProperties[i] != null){

						inPropertyCount++;
						nvmDevicePropertyInfo[i] = new NVMDeviceProperty();
						nvmDevicePropertyInfo[i].deviceName= configuration.ICPClientNVMDeviceProperties[i].deviceName;
						nvmDevicePropertyInfo[i].deviceValue = configuration.ICPClientNVMDeviceProperties[i].deviceValue;
					}
				}
				nvmDevicePropertyCount = inPropertyCount;
			}
		}
		if ( configurationParameters instanceof ProvisionedConfiguration ){
			ProvisionedConfiguration configuration = (ProvisionedConfiguration)configurationParameters;
			Eui64 = configuration.ICPClientEui64;
			PrivateKey = configuration.ICPClientPrivateKey;
			productId = configuration.ICPClientproductId;
		}

		if ( configurationParameters instanceof KeyProvisioningConfiguration ){
			KeyProvisioningConfiguration configuration = (KeyProvisioningConfiguration)configurationParameters;
			bootStrapID = configuration.ICPClientBootStrapID;
			bootStrapKey = configuration.ICPClientBootStrapKey;
			bootStrapProductId = configuration.ICPClientBootStrapProductId;			
		}
	}

	/**
	 * Sets the IcpclinettoApp / Cryptohandler Interface Object and 
	 * ANDROID COntext Object 
	 * @param icpClientToAppInterfaceObject
	 * @param androidContextObjectTemp AndroidContext object
	 */
	public void setInterfaceAndContextObject(Object icpClientToAppInterfaceObject, Context androidContextObjectTemp){

		// Any argument that is not an ICPClientToAppInterface, including null, clears the handler
		// instead of keeping the previous one.
		if (icpClientToAppInterfaceObject instanceof ICPClientToAppInterface){
			clientToAppInterfaceHandler = (ICPClientToAppInterface)icpClientToAppInterfaceObject;
		}else{
			clientToAppInterfaceHandler = null;
		}
		// A null context is stored as null, because both the null test and instanceof fail for it.
		if (androidContextObjectTemp != null && androidContextObjectTemp instanceof Context ){
			androidContext = androidContextObjectTemp;
		}else{
			androidContext = null;
		}
	}
	/**
	 * Sets the IcpclinettoApp or Cryptohandler Interface Object
	 * @param icpClientToAppInterfaceObject
	 */
	public void setInterfaceObject(Object icpClientToAppInterfaceObject){

		if (icpClientToAppInterfaceObject instanceof ICPClientToAppInterface){
			clientToAppInterfaceHandler = (ICPClientToAppInterface)icpClientToAppInterfaceObject;
		}else{
			clientToAppInterfaceHandler = null;
		}
	}
	/**
	 * Creates the singleTON class for SignOn
	 * @param cbh : callback handler
	 * @param configuration : configuration parameters
	 * @return signOn object
	 */
	public static SignOn getInstance(CallbackHandler cbh, Params configuration)
	{
		// On the first call a null configuration creates nothing and null is returned. On later
		// calls the handler and configuration are replaced and re-read; a null configuration there
		// matches no instanceof check, so all copied fields keep their old values.
		if (signOn == null)
		{
			isSignOnSuccess = false;
			if ( configuration != null ){
				signOn = new SignOn( cbh, configuration);
			}
		}
		else
		{
			SignOn.callbackHandler = cbh;
			signOn.configurationParameters = configuration;
			signOn.getconfigurationValues();
		}
		return signOn;
	}

	public void setIsFirstTime(boolean isfirsttime)
	{
		isFirstTime=isfirsttime;
	}

	public void setDateTimeInfoObject(DateTimeInfo dateTimeInfo)
	{
		this.dateTimeInfo = dateTimeInfo;
	}

	public void setServicePortalObject(ServicePortal servicePortalObj)
	{
		servicePortal = servicePortalObj;
	}

	public void setTimeZonesObject(TimeZones timeZones)
	{
		this.timeZones = timeZones;
	}

	public DateTimeInfo getDateTimeInfoObject()
	{
		return dateTimeInfo;
	}

	public ServicePortal getServicePortalObject()
	{
		return servicePortal;
	}

	public TimeZones getTimeZonesObject()
	{
		return timeZones;
	}

	public int getDateTimeRequestStatus()
	{
		return dateTimeRequestStatus;
	}

	public int getServicePortalRequestStatus()
	{
		return servicePortalRequestStatus;
	}

	public int getTimeZonesRequestStatus()
	{
		return timeZonesRequestStatus;
	}

	public byte[] getSSOToken()
	{
		return ssoToken;
	}

	public byte[] getSessionKey()
	{
		return sessionKey;
	}

	public boolean getSignOnStatus()
	{
		return isSignOnSuccess;
	}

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
		// Instance methods lock on this object, while the static synchronized service checks lock
		// on the class, so the two groups do not block each other.
		return nativeSignOn();
	}

	/**
	 The init function is called to initialize the ICP client
	 * @return int : Result code
	 */
	public synchronized int init()
	{
		return nativeInit();
	}

	/**
	 The function sets the localisation information
	 * @param productCountryTemp : To set the country
	 * @param productLanguageTemp : To set the language
	 */
	public synchronized void setNewLocale(String productCountryTemp, String productLanguageTemp)
	{
		// The fields are assigned before nativeSetLocale is called, so they already hold the new
		// pair during the native call.
		productCountry = productCountryTemp;
		productLanguage = productLanguageTemp;
		nativeSetLocale();
	}
	/**
	 The close function is called to close the ICP client
	 * @return int : Result code
	 */
	public synchronized int close()
	{
		/*
		 * Reset SignON success Flag to false
		 */
		isSignOnSuccess = false;
		// Clearing the instance before the native close means the next getInstance constructs a
		// fresh SignOn. References callers already hold still point to this closed object.
		signOn = null;
		return  nativeClose();
	}

	/**
	 The clientVersion function returns the current version of the ICP Client.
	 * @return ICPClient Version
	 */
	public synchronized String clientVersion()
	{
		return nativeClientVersion();
	}

	public static boolean isTLSEnabled(){
		// Unlike the service checks below, this query is not synchronized.
		return nativeIsTLSEnabled();
	}

	public static synchronized boolean isKPSEnabled(){
		// Each of these wrappers passes a fixed service ID to nativeIsServiceEnabled, while
		// isServiceEnabled below accepts any ID from the caller.
		return nativeIsServiceEnabled(14);
	}

	public static synchronized boolean isComponentDownloadEnabled(){
		return nativeIsServiceEnabled(4);
	}

	public static synchronized boolean isGetEventEnabled(){
		return nativeIsServiceEnabled(7);
	}

	public static synchronized boolean isDCPEnabled(){
		return nativeIsServiceEnabled(9);
	}

	public static synchronized boolean isProductRegistratonEnabled(){
		return nativeIsServiceEnabled(15);
	}

	public static synchronized boolean isDCSEnabled(){
		return nativeIsServiceEnabled(10);
	}

	public static synchronized boolean is3PNSEnabled(){
		return nativeIsServiceEnabled(25);
	}

	public static synchronized boolean isPairingServiceEnabled(){
		return nativeIsServiceEnabled(26);
	}

	public static synchronized boolean isEventPublisherServiceEnabled(){
		return nativeIsServiceEnabled(21);
	}

	public static synchronized boolean isDownloadDataEnabled(){
		return nativeIsServiceEnabled(24);
	}

	public static synchronized boolean isServiceEnabled( int serviceID ){
		return nativeIsServiceEnabled( serviceID );
	}

	/**
	 *  CallBack from the ICP Client
	 * @param commandId : Command ID
	 * @param commandStatus : Status of the command.
	 */
	private void callbackFunction(int commandId, int commandStatus)
	{
		/*
		 * Signon task
		 * Check if the SignOn is Successful
		 */
		if(commandId == 0)
		{
			// Only command 0 changes the flag: status 0 sets it to true and any other status sets
			// it to false. Other commands leave it unchanged. The flag is updated before the
			// handler runs, so a handler calling getSignOnStatus already sees the new value.
			if(commandStatus == 0)	
				isSignOnSuccess = true;
			else
				isSignOnSuccess = false;
		}

		/*
		 * Notify the callback
		 */
		if (callbackHandler != null)
			callbackHandler.callback(commandId, commandStatus, this);
		else
			System.out.println("SignOn Callback Handler is NULL");
	}

	/**
	 * These natives are resolved from the library loaded in the static block. The Java code here
	 * does not call callbackFunction, so it can only be reached from outside the Java code in this
	 * file.
	 */
	private native int nativeSignOn();
	private native int nativeInit();
	private native void nativeSetLocale();
	private native int nativeClose();
	private native String nativeClientVersion();
	private static native boolean nativeIsTLSEnabled();
	private static native boolean nativeIsServiceEnabled(int serviceID);
}

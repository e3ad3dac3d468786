/*
 * Gathers configuration Params, peripheral devices, and user and application details for a native
 * provisioning call. executeCommand runs that call only when SignOn reports service 14 enabled.
 * The constructor stores its arguments, setUserInfo and setApplicationInfo fill the remaining
 * inputs, and the getters expose the EUI-64, product ID and registration ID fields.
 */
package com.philips.icpinterface;

import android.content.Context;

import com.philips.icpinterface.configuration.Params;
import com.philips.icpinterface.data.PeripheralDevice;

public class Provision extends ICPClient
{
   /**
    * The array reference is kept, not copied, so later changes made by the caller show here. A
    * null array gives a device count of 0; a three-element array gives 3.
    */
   public Provision(CallbackHandler callbackHandler, Params Params, PeripheralDevice[] PeripheralDevices, Context androidContext)
   {
      this.callbackHandler  = callbackHandler;
      this.configurationParameters = Params;
      this.peripheralDevices = PeripheralDevices;
      if(PeripheralDevices == null)
    	  maxNoOfPeripheralDevices = 0;
      else
    	  maxNoOfPeripheralDevices = PeripheralDevices.length;
      this.androidContext = androidContext;
      getconfigurationValues();
   }

   public void setUserInfo(String aUsername, String aPassword, String aProvider)
   {
      username = aUsername;
      password = aPassword;
      provider = aProvider;
   }

   public void setApplicationInfo(String aAppID, String aAppType, String aAppVersion)
   {
      appID = aAppID;
      appType = aAppType;
      appVersion = aAppVersion;
   }

   public String getEUI64()
   {
      return Eui64;
   }

   public String getProductID()
   {
  	   return productID;
   }

   public String getPrID()
   {
	   return productRegistraionId;
   }

   public int getMessageId()
   {
      return messageID;
   }

   /**
    * Once the SignOn check passes, the native result is returned unchanged.
    */
   public synchronized int executeCommand()
   {
      // 14: provision service id; 10: service not supported
      if(SignOn.isServiceEnabled(14) == false)
      {
         return 10;
      }

      return nativeProvision();
   }
   
   private void getconfigurationValues()
   {
   }

   /**
    * Passes this object as the client; with no handler it prints a notice instead.
    */
   private void callbackFunction(int iTaskId, int iMessageId)
   {
      if(callbackHandler != null)
      {
        callbackHandler.callback(iTaskId, iMessageId, this);
      }
      else
      {
          System.out.println("Provision Callback Handler is NULL");
      }
   }

   private native int nativeProvision();

   private CallbackHandler callbackHandler;
   private Context androidContext;
	private int messageID = 0;//Internal message ID for internal use only
	private Params configurationParameters;
	private PeripheralDevice[] peripheralDevices;
	/**
	 * Length of peripheralDevices, or 0 when the constructor received null.
	 */
	private int maxNoOfPeripheralDevices;

	private String username;
	private String password;
	private String provider;

	private String appID;
	private String appType;
	private String appVersion;

	private String Eui64;
	private String productID;
	private String productRegistraionId;
}

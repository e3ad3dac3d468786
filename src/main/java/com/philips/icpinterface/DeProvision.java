/*
 * Wraps a native de-provision call behind a SignOn service check and keeps the Android Context and
 * the callback handler passed to the constructor. Task results can be handed to that handler
 * through callbackFunction.
 */
package com.philips.icpinterface;

import android.content.Context;

public class DeProvision extends ICPClient
{
   public DeProvision(CallbackHandler callbackHandler, Context context)
   {
      this.callbackHandler  = callbackHandler;
      this.androidContext = context;
   }

	//To Delete any file existing at the destination
	private boolean deleteFile(String aFileName)
	{
		boolean bSuccess = true;
		if(androidContext != null)
		{
			try 
			{
				androidContext.deleteFile(aFileName);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				bSuccess = false;
			}
		}
		else
		{
			bSuccess = false;
		}
		return bSuccess;
	}

   public int getMessageId()
   {
      return messageID;
   }

   /**
    * The SignOn check runs first, so a disabled service never reaches nativeDeProvision; otherwise
    * the native result is returned unchanged.
    */
   public synchronized int executeCommand()
   {
      // 20: de-provision service id; 10: service not supported
      if(SignOn.isServiceEnabled(20) == false)
      {
         return 10;
      }

      return nativeDeProvision();
   }

   /**
    * Passes this object as the client; with no handler it only prints a notice.
    */
   private void callbackFunction(int iTaskId, int iMessageId)
   {
      if(callbackHandler != null)
      {
        callbackHandler.callback(iTaskId, iMessageId, this);
      }
      else
      {
          System.out.println("DeProvision Callback Handler is NULL");
      }
   }

   private native int nativeDeProvision();

   private CallbackHandler callbackHandler;
   /**
    * Package-private, unlike the other fields, so other classes in this package can read or
    * replace the Context.
    */
   Context androidContext;
   private int messageID = 0;//Internal message ID for internal use only
}

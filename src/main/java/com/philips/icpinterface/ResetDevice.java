/*
 * Runs a native device reset and reports through the handler given to the constructor.
 */
package com.philips.icpinterface;

public class ResetDevice extends ICPClient
{
   public ResetDevice(CallbackHandler callbackHandler)
   {
      this.callbackHandler = callbackHandler;
   }

   public int getMessageId()
   {
      return messageID;
   }

   /**
    * Unlike the other clients here, no SignOn service check comes before the native call.
    */
   public synchronized int executeCommand()
   {
      return nativeResetDevice();
   }

   private void callbackFunction(int iTaskId, int iMessageId)
   {
      if(callbackHandler != null)
      {
        callbackHandler.callback(iTaskId, iMessageId, this);
      }
      else
      {
          System.out.println("Reset Callback Handler is NULL");
      }
   }

   private native int nativeResetDevice();

   private CallbackHandler callbackHandler;
   private int messageID = 0;
}

package com.philips.icpinterface;

import com.philips.icpinterface.data.DateTime;

public class DateTimeInfo extends ICPClient
{
   public DateTimeInfo(CallbackHandler callbackHandler)
   {
      this.callbackHandler = callbackHandler;
   }

   public void setTimeZone(String aTimeZone)
   {
      timeZone = aTimeZone;
   }

   public void setApplyDST(boolean bApplyDST)
   {
      applyDST = bApplyDST;
   }

   public void setTimeZoneOffset(String aTimeZoneOffset)
   {
      timeZoneOffset = aTimeZoneOffset;
   }

   public DateTime getCurrentDateTime()
   {
      return currentDateTime;
   }

   public boolean getIsDSTChangeOverPresent()
   {
      return isDSTChangeOverPresent;
   }

   public DateTime getChangeOverDateTime()
   {
      return changeOverDateTime;
   }

   public String getChangeOverOffset()
   {
      return changeOverOffset;
   }

   public int getMessageId()
   {
      return messageID;
   }

   /**
    * Unlike other clients, no service-enabled check is made before the native call.
    */
   public synchronized int executeCommand()
   {
      return nativeGetDateTime();
   }

   /**
    * Not called from Java code here; without a handler the event is only printed.
    */
   private void callbackFunction(int iTaskId, int iMessageId)
   {
      if(callbackHandler != null)
      {
        callbackHandler.callback(iTaskId, iMessageId, this);
      }
      else
      {
          System.out.println("DateTime Callback Handler is NULL");
      }
   }

   private native int nativeGetDateTime();

   private CallbackHandler callbackHandler;

   private String   timeZone     = new String();
   /**
    * Not initialised, so it is false until setApplyDST is called.
    */
   private boolean  applyDST;        			// True = Apply DST for Local Timezone, False do not Apply
   private String   timeZoneOffset = new String();			// Timezone Offset
   /**
    * Preallocated so the getters return a non-null object before any command runs.
    */
   private DateTime currentDateTime = new DateTime();		// Current DateTime of Server
   private boolean  isDSTChangeOverPresent;  // True if Transition between DST/Non-DST occurs in the current Year
   private DateTime changeOverDateTime = new DateTime();  	// Date Time where change over occurs
   private String   changeOverOffset = new String();	// Offset to be applied after the changeover
   private int      messageID      	 = 0;	// Internal message ID for internal use only
}

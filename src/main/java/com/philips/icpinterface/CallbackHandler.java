/*
 * Receives the result code of a task, along with the ICPClient that ran it.
 */
package com.philips.icpinterface;

import android.os.Handler;

public interface CallbackHandler
{
   public void setHandler(Handler handler);
   public void callback(int taskID, int resultCode, ICPClient client);
}

/*
 * Holds the query, offset, size and chunk settings for a native download, along with a direct
 * ByteBuffer sized to one chunk. executeCommand checks SignOn service 24 before calling the native
 * download. setDownloadDataDetails creates the buffer, and the getters read the chunk length,
 * total size and completion flag fields.
 */
package com.philips.icpinterface;

import java.nio.ByteBuffer;

public class DownloadData extends ICPClient
{
   public DownloadData(CallbackHandler callbackHandler)
   {
      this.callbackHandler = callbackHandler;
   }

   /**
    * All four fields are assigned before the chunk check. A negative chunk size therefore throws
    * after overwriting them and leaves the previous buffer in place. A chunk size of 0 is accepted
    * and gives a zero-capacity buffer; 4096 gives a 4096-byte direct buffer.
    */
   public void setDownloadDataDetails(String query, int chunkSize, int offset, int downloadDataSize) throws IllegalArgumentException
   {
      this.query = query;
      this.offset = offset;
      this.downloadDataSize = downloadDataSize;
      this.chunkSize = chunkSize;
      if(this.chunkSize < 0)
      {
           throw new IllegalArgumentException("Invalid Chunk Size");
      }
      buffer =  java.nio.ByteBuffer.allocateDirect(this.chunkSize);
   }

   /**
    * Returns null until setDownloadDataDetails has succeeded at least once.
    */
   public java.nio.ByteBuffer getBuffer()
   {
      return buffer;
   }

   public int getCurrentChunkLength()
   {
      return uiCurrentChunkLength;
   }

   public boolean getIsDownloadComplete()
   {
      return bIsDownloadComplete;
   }

   public int getTotalSize()
   {
      return responseTotalSize;
   }

   public int getMessageId()
   {
      return messageID;
   }

   public int executeCommand()
   {
      // 24: download service id; 10: service not supported
      if(SignOn.isServiceEnabled(24) == false)
      {
         return 10;
      }

      return nativeClientDownloadData();
   }

   private void callbackFunction(int iTaskId, int iMessageId)
   {
      if(callbackHandler != null)
      {
        callbackHandler.callback(iTaskId, iMessageId, this);
      }
      else
      {
          System.out.println("rDCP Callback Handler is NULL");
      }
   }

   private native int nativeClientDownloadData();

   private CallbackHandler callbackHandler;

   private ByteBuffer buffer;
   private String query;
   private int chunkSize;
   private int offset;
   private int downloadDataSize;
   private int messageID = 0;//Internal message ID for internal use only
   private int uiCurrentChunkLength;
   private int responseTotalSize;
   private boolean bIsDownloadComplete = false;
}

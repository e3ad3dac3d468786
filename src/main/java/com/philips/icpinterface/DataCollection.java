/*
 * Collects upload settings, metadata pairs and a byte buffer through plain setters. If SignOn has
 * service 9 enabled, executeCommand then runs the pending dcpCommand as a native upload or an
 * uploaded-size query. Getters read the guid, dataUploadedSize and messageID fields.
 */
package com.philips.icpinterface;

public class DataCollection extends ICPClient
{
   public DataCollection(CallbackHandler callbackHandler)
   {
      this.callbackHandler = callbackHandler;
   }

   /**
    * A size of zero or below changes nothing. A positive size replaces the array with fresh empty
    * entries, which discards any earlier pairs.
    */
   public void setMetaDataArraySize(int uiArraySize)
   {
      if(uiArraySize > 0)
      {
         // The index belongs to this instance, so resetting it here affects only this object.
         index = 0;
         metadata = new Metadata[uiArraySize];
         for(int uiTemp = 0; uiTemp < uiArraySize; uiTemp++)
         {
            metadata[uiTemp] = new Metadata();
         }
      }
   }

   public void setDeviceInformation(String aDeviceId, String aDeviceType)
   {
      deviceId = aDeviceId;
      deviceType = aDeviceType;
   }

   public void setMimeType(String aMimeType)
   {
      mimeType = aMimeType;
   }

   public void setChunkSize(int uiChunkSize)
   {
      chunkBufferSize = uiChunkSize;
   }

   /**
    * Writes the same field as setContractUID, so whichever of the two runs last wins.
    */
   public void setDataType(String aContractUID)
   {
      contractUID = aContractUID;
   }

   public void setContractUID(String aContractUID)
   {
      contractUID = aContractUID;
   }

   public void setGuid(String aGuid)
   {
      dcpGuid = aGuid;
   }

   public void setCRC(int uiCRC)
   {
      crc = uiCRC;
   }

   /**
    * Needs a prior setMetaDataArraySize with a positive size, because metadata is null until then
    * and reading its length fails. With size 2, a third call stores nothing but still raises index
    * to 3.
    */
   public void setMetaData(String tagName, String metaDataValue)
   {
      if(index < metadata.length)
      {
         metadata[index].name = tagName;
         metadata[index].value = metaDataValue;
      }
      index++;
   }

   public void setDataToUpload(byte[] dataBuffer)
   {
      data = dataBuffer;
   }

   /**
    * Reads guid, not the dcpGuid that setGuid writes; guid starts as an empty string.
    */
   public String getGuid()
   {
      return guid;
   }

   public int getUploadedSize()
   {
      return dataUploadedSize;
   }

   public int getMessageId()
   {
      return messageID;
   }

   public void setDCPServiceCommand(int iCommand)
   {
      dcpCommand = iCommand;
   }

   /**
    * A fresh object has dcpCommand 9, so its first call uploads. Each branch resets dcpCommand to
    * -1, so a repeat call without setDCPServiceCommand returns 1.
    */
   public synchronized int executeCommand()
   {
      // 9: DCP service id; 10: service not supported
      if(SignOn.isServiceEnabled(9) == false)
      {
         return 10;
      }

        // 9: upload, 11: get uploaded size; anything else is not supported
        switch (dcpCommand) {
            case 9:
                dcpCommand = -1;
                return nativeUploadData();

            case 11:
                dcpCommand = -1;
                return nativeGetUploadedSize();

            default:
                dcpCommand = -1;
                return 1;
        }
    }

   /**
    * Passes this object as the client; with no handler it prints a notice to standard output
    * instead.
    */
   private void callbackFunction(int iTaskId, int iMessageId)
   {
      if(callbackHandler != null)
      {
        callbackHandler.callback(iTaskId, iMessageId, this);
      }
      else
      {
          System.out.println("DCP Callback Handler is NULL");
      }
   }

   private native int nativeUploadData();

   private native int nativeGetUploadedSize();

   private class Metadata 
   {
      String name;
      String value;
   }

   private CallbackHandler callbackHandler;
   private String deviceId       = null;
   private String deviceType     = null;
   private String mimeType       = null;
   private String contractUID    = null;
   private int    chunkBufferSize= 1024;//chunk buffer size
   private String dcpGuid        = null;//tracking id of file to upload
   private int    crc            = 0;// crc of file to upload
   private int    messageID      = 0;
   private Metadata []metadata;
   private byte []data;
   private int    dataUploadedSize = 0;
   private int index;
   private String guid = new String();
   private int    dcpCommand = 9;
}

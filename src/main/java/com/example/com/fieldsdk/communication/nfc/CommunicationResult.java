/*
 * Holds an exchange's outcome and its byte array, both fixed at construction; the array is stored
 * and returned without copying.
 */
package com.example.com.fieldsdk.communication.nfc;

public class CommunicationResult {

    public enum ResultValue { SUCCESS, FAILED, TIME_OUT,ResultValue,NO_DATA }

    private final ResultValue Result;
    private final byte[] Data;

    public CommunicationResult(ResultValue result, byte[] data)
    {
        Result = result;
        Data = data;
    }

    public ResultValue getResult()
    {
        return Result;
    }

    public byte[] getData()
    {
        return Data;
    }
}

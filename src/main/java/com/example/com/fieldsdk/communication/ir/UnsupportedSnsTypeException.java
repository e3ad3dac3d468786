package com.example.com.fieldsdk.communication.ir;

/**
 * Exception thrown on unsupported devices
 */
public class UnsupportedSnsTypeException extends Exception {}

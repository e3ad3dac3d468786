/*
 * Error code and message passed to ProgramListener.onError when a handler lacks its script or
 * model.
 */
package com.example.com.fieldsdk.core.features;

public class FeatureErrorMessage {
    public static final int SCRIPT_ERROR = 1;
    public static final String SCRIPT_ERROR_MESSAGE = "Script or Model Not Found";
}

package com.philips.philipscomponentcloud.models;

/**
 * Base type of the response models that the handlers receive through GsonRequest.
 */
public class BaseModel {
}

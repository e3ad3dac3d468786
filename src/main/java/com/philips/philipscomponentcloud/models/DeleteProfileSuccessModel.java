package com.philips.philipscomponentcloud.models;

/**
 * Answer of a profile delete; its content is not read.
 */
public class DeleteProfileSuccessModel extends BaseModel {
}

/*
 * Root callback that every listener shown extends; failures arrive as an integer code and a
 * message.
 */
package com.philips.philipscomponentcloud.listeners;

public interface PCCBaseListener {

    void onError(int errorCode, String errorMessage);

}

package com.philips.simpleset.gui;

import java.io.Serializable;

/**
 *  Serializable base for MainActivity callbacks.
 *
 */
public abstract class MainActivityCallBack implements MainActivityCallBackInterface, Serializable
{

}

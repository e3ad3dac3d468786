/*
 * Abstract serializable base; subclasses must still implement both callback methods.
 */
package com.philips.simpleset.tracking;

import java.io.Serializable;

public abstract class TrackerCallBack implements TrackerCallBackInterface, Serializable {

    public TrackerCallBack() {


    }

}

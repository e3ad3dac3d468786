/*
 * Data handler for the ZGP switch capability feature, whose model holds no values. Reading returns
 * the model unchanged and writing is refused.
 */
package com.example.com.fieldsdk.core.features.zgpswitchcapability;

import com.example.com.fieldsdk.communication.WriteNotSupported;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.Model;

public class ZgpSwitchCapabilityDataHandler extends DataHandler {

    public ZgpSwitchCapabilityDataHandler(ZgpSwitchCapabilityScriptV1 script, ZgpSwitchCapabilityModel model) {
        super(script, model);
    }

    @Override
    public Model readValues() {
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) {
        // Every write throws WriteNotSupported, and the listener is never called.
        throw new WriteNotSupported();
    }
}

/*
 * Data handler for a read-only feature whose model carries no values, so reading needs no device
 * access and writing is refused.
 */
package com.example.com.fieldsdk.core.features.snocontrolalo;

import com.example.com.fieldsdk.communication.WriteNotSupported;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.Model;

public class SnoControlAloDataHandler extends DataHandler {

    public SnoControlAloDataHandler(SnoControlAloScriptV1 script, SnoControlAloModel model) {
        super(script, model);
    }

    @Override
    public Model readValues() {
        return model;
    }

    @Override
    public void writeValues(ProgramListener programListener) {
        // Every write attempt throws WriteNotSupported, and the listener is never called.
        throw new WriteNotSupported();
    }
}

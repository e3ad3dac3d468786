/*
 * Feature script with no steps of its own; it only passes the SimpleSet communication to the
 * FeatureScript base.
 */
package com.example.com.fieldsdk.core.features.snocontrolalo;

import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;

public class SnoControlAloScriptV1 extends FeatureScript {

    public SnoControlAloScriptV1(SimpleSetCommunication simpleSetCommunication) {
        super(simpleSetCommunication);
    }
}

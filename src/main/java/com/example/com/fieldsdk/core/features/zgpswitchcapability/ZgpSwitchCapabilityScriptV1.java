/*
 * Feature script that adds nothing to FeatureScript. Its constructor only hands the SimpleSet
 * communication to the base class.
 */
package com.example.com.fieldsdk.core.features.zgpswitchcapability;

import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;

public class ZgpSwitchCapabilityScriptV1 extends FeatureScript {

    public ZgpSwitchCapabilityScriptV1(SimpleSetCommunication simpleSetCommunication) {
        super(simpleSetCommunication);
    }
}

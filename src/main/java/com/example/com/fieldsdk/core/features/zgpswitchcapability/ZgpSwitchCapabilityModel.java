package com.example.com.fieldsdk.core.features.zgpswitchcapability;

import com.example.com.fieldsdk.core.features.Model;

/**
 * The feature is known only by its presence on the device; no values of it are read.
 */
public class ZgpSwitchCapabilityModel implements Model {
}

package com.philips.simpleset.util;

/**
 * Maps the type word of a device name ("SNS100", "SNS102", "SNS200", "SNS300", "SNH200") to its
 * SNSType. Like InterpreterEasySenseSnsType, an unknown type counts as SNS200.
 */
public class SnsTypeInterpreter {

    public static SNSType getSnsType(String type) {
        for (SNSType snsType : SNSType.values()) {
            // Compares with the constant name minus its underscore, so "SNS100" matches SNS_100.
            // Case sensitive; null matches nothing.
            if (snsType.name().replace("_", "").equals(type)) {
                return snsType;
            }
        }
        return SNSType.SNS_200;
    }
}

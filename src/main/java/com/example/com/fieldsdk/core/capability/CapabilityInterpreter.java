package com.example.com.fieldsdk.core.capability;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Interprets capabilities as subCapabilities.
 */
public class CapabilityInterpreter {

    /**
     * Interprets capabilities as subCapabilities.
     *
     * @return the result of the interpretation.
     */
    static List<SubCapability> interpretCapabilitiesAsSubCapabilities(List<Capability> capabilities) {
        // Throws IllegalArgumentException on null input.
        Preconditions.checkArgument(capabilities != null);

        List<SubCapability> subCapabilities = new ArrayList<>();

        transformOneToMany(capabilities, subCapabilities);

        return subCapabilities;
    }

    /**
     * Transforms one capability to several subCapabilities and removes the transformed capability from the input list.
     */
    private static void transformOneToMany(List<Capability> capabilities, List<SubCapability> subCapabilities) {
        Map<Capability, List<SubCapability>> layout = CapabilitiesInterpreterDefinitions.getLayout();
        List<SubCapability> temp;

        Iterator<Capability> iter = capabilities.iterator();
        while (iter.hasNext()) {
            Capability capability = iter.next();
            if (layout.containsKey(capability)) {
                temp = layout.get(capability);
                subCapabilities.addAll(temp);
                iter.remove();
            }
        }
    }
}

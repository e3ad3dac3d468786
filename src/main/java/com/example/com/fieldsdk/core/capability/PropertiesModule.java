/*
 * Builds a reader that only sees the memory banks carrying device properties, then reads those
 * properties through the communication manager. The raw bytes go to PropertiesInterpreter, which
 * fills a DeviceProperties object. The constructor filters the bank map before the reader and its
 * layout exist. readProperties may be called repeatedly, and each call rereads into the same
 * reader.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles abstract operations around device properties
 */

public class PropertiesModule {
    private final PropertiesReader propertiesReader;

    PropertiesModule(SimpleSetCommunication manager, Map<MemoryBank, Integer> mbData, List<Property> desiredProperties) {
        // Filtering comes before the reader is built, so the layout factory only ever sees
        // property banks; the caller's map is left as it was because a new map is returned.
        mbData = filterMemoryBankVersionsForProperties(mbData);
        this.propertiesReader = new PropertiesReader(manager, mbData, desiredProperties);
    }


    /**
     * Copies only entries whose bank id is one of the listed ids, keeping each bank's version
     * value, and drops every other bank; an empty input gives an empty map.
     */
    private static Map<MemoryBank, Integer> filterMemoryBankVersionsForProperties(Map<MemoryBank, Integer> mbData) {
        Map<MemoryBank, Integer> mbDataNew = new HashMap<>();
        for (Map.Entry<MemoryBank, Integer> entry : mbData.entrySet()) {
            int mbId = entry.getKey().getId();
            // keep only the memory banks that are used to read properties
            switch (mbId) {
                case 13824:
                case 25601:
                case 25655:
                case 48904:
                case 48905:
                case 51201:
                case 53042: {
                    mbDataNew.put(entry.getKey(),entry.getValue());
                    break;
                }
                default: {
                    break;
                }
            }
        }

        return mbDataNew;
    }

    void readProperties(DeviceProperties deviceProperties) throws IOException, CommunicationException, ValidationException {
        // Reading must come first, because the interpreter works from the byte map that the reader
        // has just cleared and refilled.
        propertiesReader.readProperties();
        PropertiesInterpreter.interpretProperties(propertiesReader.getProperties(), deviceProperties);
    }

}

package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.nfc.CommunicationResult;
import com.example.com.fieldsdk.core.capability.utils.PropertyBitData;
import com.example.com.fieldsdk.core.capability.utils.PropertyByteData;
import com.example.com.fieldsdk.core.capability.utils.PropertyData;
import com.philips.simpleset.log.ALog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Iterates over properties layout and gets property values
 */
public class PropertiesReader {

    /**
     * Tag for logging.
     */
    private static final String TAG = "PropertiesReader";
    private final Map<Property, byte[]> properties;
    private final PropertiesLayout layout;
    private final SimpleSetCommunication commManager;

    /**
     * The layout is fixed at construction from the memory bank versions and desired properties;
     * later reads always follow that same layout.
     */
    PropertiesReader(
            SimpleSetCommunication manager,
            Map<MemoryBank, Integer> mbData,
            List<Property> desiredProperties
    ) {
        commManager = manager;
        properties = new LinkedHashMap<>();
        layout = new PropertiesLayoutFactory(mbData).getLayout(desiredProperties);
    }

    public Map<Property, byte[]> getProperties() {
        return this.properties;
    }

    /**
     * Clears earlier results first, so the map only ever holds values from the latest call. A read
     * that does not report SUCCESS is skipped silently, leaving that property absent rather than
     * failing the whole read.
     */
    void readProperties() throws IOException, CommunicationException {
        properties.clear();

        // Get Maps of Properties
        for (MemoryBank memoryBank : layout.getProperties().keySet()) { //get the Memory bank which contains the properties

            final int memoryBankId = memoryBank.getId();

            // Logged at error level, although this is progress information.
            ALog.e("Properties Reader", "For MB:" + CapabilityUtilities.getMemoryBankIdInV2Format(memoryBankId));

            // Create a copy of all properties stored on a specific drivers memory banks
            List<PropertyData> propertyDataList = new ArrayList<>(layout.getProperties().get(memoryBank));

            // One device read per property entry, using its own address and length in the bank's
            // V2-format id.
            for (PropertyData propertyData : propertyDataList) {
                final int address = propertyData.getAddress();
                final int size = propertyData.getLength();

                CommunicationResult comResult = commManager.readMemoryBankValue(CapabilityUtilities.getMemoryBankIdInV2Format(memoryBankId), address, size);
                if (comResult.getResult() == CommunicationResult.ResultValue.SUCCESS) {
                    dataReceived(comResult.getData(), propertyData);
                }
            }
        }
    }

    /**
     * Stores the read memory bank data for the properties described by the given property data.
     *
     * @param data             The memory bank data.
     * @param rtProductPayload The data associated with the properties.
     */
    private void dataReceived(byte[] data, PropertyData rtProductPayload) {
        // A byte entry maps one property to the returned data. A bit entry maps several
        // properties, and each gets the same whole byte array, so any bit extraction happens later
        // during interpretation.
        if (rtProductPayload instanceof PropertyByteData) {
            Property property = ((PropertyByteData) rtProductPayload).getProperty();
            properties.put(property, data);
            ALog.e(TAG, "Byte data check and properties found:" + property);

        } else if (rtProductPayload instanceof PropertyBitData) {
            for (Map.Entry<Integer, Property> bm : ((PropertyBitData) rtProductPayload).getBitMapping().entrySet()) {
                properties.put(bm.getValue(), data);
                ALog.e(TAG, "Bit data check and properties found:" + bm.getValue());
            }
        }
    }
}

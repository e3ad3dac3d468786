package com.example.com.fieldsdk.core.device;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.FeatureNotSupported;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.nfc.NFCManager;
import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureListener;
import com.example.com.fieldsdk.core.features.owpenable.OwpEnableDataHandler;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;
import java.util.List;

public class Device {
    private static final String TAG = "Device";
    private final SimpleSetCommunication communication;
    private DeviceProperties properties;
    private List<DataHandler> features;

    /**
     * @param com Communication through which features can be read/write
     */
    public Device(SimpleSetCommunication com) {
        communication = com;
    }

    public SimpleSetCommunication getCommunication() {
        return communication;
    }

    /**
     * returns the list of features of the device
     * @return list of features
     */
    public List<DataHandler> getFeatures(){
        return features;
    }

    /**
     * returns the feature whose data handler is of the given class
     * @return the matching feature, or null if there is none
     */
    public <T extends DataHandler> T getFeature(Class<T> clazz){
        // Iterates features directly, so calling this before setAllFeatures throws
        // NullPointerException. Matching is by exact class; a subclass of clazz does not match,
        // and the first exact match wins if there are duplicates.
        for (DataHandler dataHandler : features) {
            if (dataHandler.getClass().equals(clazz))
                return clazz.cast(dataHandler);
        }
        return null;
    }

    public void setAllFeatures(List<DataHandler> features) {
        this.features = features;
    }


    /**
     * Reads all features that were set on this device (features must be set first by setAllFeatures())
     * @param featureListener callback which is called after all features were read
     * @throws CommunicationException
     * @throws UnsupportedMemoryBankVersionException
     * @throws ValidationException
     * @throws IOException
     */
    public void readAllFeatures(FeatureListener featureListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        // An unset feature list is reported as a communication failure rather than a null-pointer
        // error. An empty list is allowed and still notifies the listener with no entries.
        if (features == null)
            throw new CommunicationException();

        // Features are read in list order; if one throws, the later ones stay unread and the
        // listener is not called.
        for (DataHandler feature : features)
            feature.readValues();

        if (featureListener != null)
            featureListener.onFeaturesReceived(this.features);
    }

    public void setAllProperties(DeviceProperties deviceProperties) {
        this.properties = deviceProperties;
    }

    public DeviceProperties getProperties() {
        return properties;
    }


    /**
     * Tries to read an identifier that is unique for this specific device.
     *
     * A common implementation used by all {@link Device}s is not possible as
     * it is specific to the kind of communication used.
     * (e.g. {@link NFCManager} can read the UID.)
     *
     * @return An unique ID, as a Hex-String, which uniquely identifies this device.
     * @throws FeatureNotSupported When the underlying communication method does not support reading a unique ID.
     */
    public String getUniqueId() throws FeatureNotSupported, CommunicationException, IOException {
        // Only NFC communication can supply the ID; a null communication is reported the same way
        // as an unsupported one.
        if (communication == null || !(communication instanceof NFCManager)) {
            throw new FeatureNotSupported();
        }
        return ((NFCManager) communication).readUniqueId();
    }

    /**
     * The value read from the model is discarded, so this method changes no state on the device or
     * handler.
     */
    public void setOwpEnabled(OwpEnableDataHandler owpEnableDataHandler){
        owpEnableDataHandler.getModel().getOwpEnabled();
    }
}

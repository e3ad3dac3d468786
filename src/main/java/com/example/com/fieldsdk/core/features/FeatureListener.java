/*
 * Callback that Device.readAllFeatures invokes with the feature list once every feature has been
 * read.
 */
package com.example.com.fieldsdk.core.features;

import java.io.IOException;
import java.util.List;

public interface FeatureListener {
    void onFeaturesReceived(List<DataHandler> features) throws IOException;
}

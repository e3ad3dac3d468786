/*
 * Two passes over a filter settings download. The first indexes the parameters of every included
 * configuration, as text, by id. The second builds one FilterSettingsAppData per data entry with
 * its id, name, default flag and the parameter text found through the entry's device configuration
 * id.
 */
package com.philips.philipscomponentcloud.util;

import com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels.FilterSettingsAppData;
import com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels.FilterSettingsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the filter settings of a download with the device configurations they refer to.
 */
public class FilterSettingsHelper {

    public List<FilterSettingsAppData> appSideDataFilterSettings(List<FilterSettingsResponse.Data> data,
                                                                 List<FilterSettingsResponse.Included> included) {
        Map<String, String> parametersById = new HashMap<>();
        for (FilterSettingsResponse.Included configuration : included) {
            // Parameters are kept as their toString text; if an id appears twice, the later
            // entry's text wins.
            parametersById.put(configuration.getId(), configuration.getParameters().toString());
        }
        List<FilterSettingsAppData> settings = new ArrayList<>();
        for (FilterSettingsResponse.Data setting : data) {
            FilterSettingsAppData appData = new FilterSettingsAppData();
            appData.setId(setting.getId());
            appData.setName(setting.getAttributes().getName());
            appData.setDefault(setting.getAttributes().isDefault());
            // A setting whose device configuration id matches no included entry gets a null
            // parameter, because HashMap.get returns null.
            appData.setParameter(parametersById.get(setting.getDeviceConfigurationId()));
            settings.add(appData);
        }
        return settings;
    }
}

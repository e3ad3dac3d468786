package com.philips.simpleset.listeners;

import com.example.com.fieldsdk.communication.ir.irdata.FilterConfiguration;
import com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels.FilterSettingsAppData;

import java.util.List;

/**
 * Base for filter-setting listeners; errors arrive through BaseListener.onError.
 */
public interface FilterSettingsListener extends BaseListener{


    /**
     * The FilterSettingsListener for the list of Predefined FilterSetting names
     */
    public interface FilterSettingsNameListener extends FilterSettingsListener {

        /**
         * This method is called when a list of predefined FilterSetting names is received
         * @param filterSettings The list of FilterSetting data
         */
        void onFilerSettingNamesReceived(List<FilterSettingsAppData> filterSettings);

    }

    /**
     * The FilterSettingParameterListener for the FilterParameter object
     */
    public interface FilterSettingsParameterListener extends FilterSettingsListener {

        /**
         * This method is called when the FilterParameters object is received
         * @param responseObject The FilterParameters object
         */
        void onFilterSettingsParametersReceived(FilterConfiguration responseObject);

    }

}

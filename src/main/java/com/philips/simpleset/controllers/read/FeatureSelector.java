/*
 * Picks which controller should handle a scanned device, based on the sub-app the user asked for
 * and the feature data handlers found on the device. The public entry point checks the sub-app
 * type and hands off to one private chooser, which inspects the handlers by type. It returns null
 * when the sub-app is null or unknown, or when the required handlers are absent. Every chooser
 * except the energy-reporting path also records the chosen feature through
 * NfcAppApplication.setCurrentFeatureType, which LumenSelectFeatureController reads when it builds
 * its error screen.
 */
package com.philips.simpleset.controllers.read;

import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.example.com.fieldsdk.core.features.dalipsu.DaliPsuDataHandler;
import com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings.EcoControlsApplicationSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecocontrolssystemsettings.EcoControlsSystemSettingsDataHandler;
import com.example.com.fieldsdk.core.features.energydiagnostics.EnergyDiagnosticsDataHandler;
import com.example.com.fieldsdk.core.features.energymeasurement.EnergyMeasurementDataHandler;
import com.example.com.fieldsdk.core.features.fieldtasktuning.FieldTaskTuningDataHandler;
import com.example.com.fieldsdk.core.features.pirfiltersettings.PIRFilterSettingsDataHandler;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.SubAppType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureSelector
{

  public FeatureController getFeatureController( List<DataHandler> diagnosedFeatures, SubAppType requestedSubAppType, ScanDeviceActivity activity,
      Feature feature )
  {

    if ( requestedSubAppType == null )
    {
      return null;
    }

    if ( requestedSubAppType == SubAppType.TLED )
    {
      return getTLEDFeatureController( diagnosedFeatures, activity );
    }

    if ( requestedSubAppType == SubAppType.EASYSENSE )
    {
      return getSimpleSensorFeatureController( diagnosedFeatures, activity, feature );
    }


    if ( requestedSubAppType == SubAppType.LUMENSELECT )
    {
      return getLumenSelectFeatureController( diagnosedFeatures, activity );
    }

    if ( requestedSubAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP )
    {
      return getEasyairIndustryIRAppFeatureController( diagnosedFeatures, activity );
    }

    return null;

  }

  /**
   * Returns a SimpleSensorFeatureController for energy reporting only when the energy diagnostics
   * and measurement handlers together number exactly the mapped count of 2. For example, one of
   * each gives 2 - 1 - 1 = 0 and matches, while one alone leaves 1 and three leave -1, and both of
   * those give null. Unlike the other choosers, it does not set the current feature type.
   */
  private FeatureController getFeatureControllerByType( List<DataHandler> diagnosedFeatures, Feature feature, ScanDeviceActivity activity )
  {
    Map<Feature, Integer> featureMapUpdated = getFeatureScriptMapping();

    for ( DataHandler dataHandler : diagnosedFeatures )
    {
      if ( dataHandler instanceof EnergyDiagnosticsDataHandler || dataHandler instanceof EnergyMeasurementDataHandler )
      {
        featureMapUpdated.put( feature, featureMapUpdated.get( feature ).intValue() - 1 );
      }
    }

    if ( feature == Feature.ENERGY_REPORTING && featureMapUpdated.get( feature ).intValue() == 0 )
    {
      return new SimpleSensorFeatureController( activity );
    }

    return null;
  }

  private FeatureController getSimpleSensorFeatureController( List<DataHandler> diagnosedFeatures, ScanDeviceActivity activity,
      Feature feature )
  {

    // Energy reporting is decided separately, and this path returns before the current feature
    // type is set.
    if ( feature == Feature.ENERGY_REPORTING )
    {
      return getFeatureControllerByType( diagnosedFeatures, feature, activity );
    }
    FeatureController featureController;

    Feature featureType = Feature.UNKNOWN;
    Map<Feature, Integer> featureMapUpdated = getFeatureScriptMapping();

    for ( DataHandler dataHandler : diagnosedFeatures )
    {
      // Each matching handler decrements the count, so duplicates count too. The three types once
      // each, or any three matching handlers, bring 3 down to 0.
      if ( dataHandler instanceof EcoControlsSystemSettingsDataHandler ||
          dataHandler instanceof EcoControlsApplicationSettingsDataHandler ||
          dataHandler instanceof FieldTaskTuningDataHandler )
      {

        featureType = Feature.SIMPLE_SENSE;
        featureMapUpdated.put( featureType, featureMapUpdated.get( featureType ).intValue() - 1 );

      }
    }

    if ( featureType == Feature.SIMPLE_SENSE && featureMapUpdated.get( featureType ).intValue() == 0 )
    {
      featureController = new SimpleSensorFeatureController( activity );
    }
    else
    {
      // Any other count, including no matches at all, falls back to the about-device screen, and
      // the feature is still recorded as SIMPLE_SENSE.
      featureType = Feature.SIMPLE_SENSE;
      featureController = new AboutDeviceInfoController( activity );
    }

    NfcAppApplication.setCurrentFeatureType( featureType );

    return featureController;
  }


  /**
   * Either an AocDataHandler or a DaliPsuDataHandler is enough. If neither is present, it returns
   * null and leaves the current feature type unchanged.
   */
  private FeatureController getLumenSelectFeatureController( List<DataHandler> diagnosedFeatures, ScanDeviceActivity activity )
  {
    Feature featureType = null;
    for ( DataHandler dataHandler : diagnosedFeatures )
    {
      if ( dataHandler instanceof AocDataHandler )
      {
        featureType = Feature.LUMEN_SELECT;
      }
      if ( dataHandler instanceof DaliPsuDataHandler )
      {
        featureType = Feature.LUMEN_SELECT;
      }
    }
    if ( featureType == Feature.LUMEN_SELECT )
    {
      NfcAppApplication.setCurrentFeatureType( featureType );
      return new LumenSelectFeatureController( activity );
    }
    return null;
  }

  /**
   * Returns on the first AocDataHandler found. If there is none, it returns null without touching
   * the current feature type.
   */
  private FeatureController getTLEDFeatureController( List<DataHandler> diagnosedFeatures, ScanDeviceActivity activity )
  {
    for ( DataHandler dataHandler : diagnosedFeatures )
    {
      if ( dataHandler instanceof AocDataHandler )
      {
        NfcAppApplication.setCurrentFeatureType( Feature.TLED );
        return new TLEDFeatureController( activity );
      }
    }
    return null;
  }

  /**
   * Follows the same pattern as the TLED chooser, keyed on PIRFilterSettingsDataHandler.
   */
  private FeatureController getEasyairIndustryIRAppFeatureController( List<DataHandler> diagnosedFeatures, ScanDeviceActivity activity )
  {
    for ( DataHandler dataHandler : diagnosedFeatures )
    {
      if ( dataHandler instanceof PIRFilterSettingsDataHandler )
      {
        NfcAppApplication.setCurrentFeatureType( Feature.EASYAIR_INDUSTRY_IR );
        return new PIRFilterSettingsController( activity );
      }
    }
    return null;
  }

  /**
   * Builds a new map on every call, so the choosers can decrement counts without affecting later
   * calls. Each value is how many matching handlers a feature needs.
   */
  private Map<Feature, Integer> getFeatureScriptMapping()
  {
    Map<Feature, Integer> featureMapUpdated = new HashMap<>();
    featureMapUpdated.put( Feature.SIMPLE_SENSE, 3 );
    featureMapUpdated.put( Feature.ENERGY_REPORTING, 2 );
    return featureMapUpdated;
  }

}

/*
 * Handles a scanned device for the occupancy readout. It converts the PIR filter settings model to
 * JSON with Gson and passes the result to ReadoutOccupancySettingsActivity as the FILTER_SETTINGS
 * extra.
 */
package com.philips.simpleset.controllers.read;

import android.content.Intent;

import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.pirfiltersettings.PIRFilterSettingsDataHandler;
import com.example.com.fieldsdk.core.features.pirfiltersettings.PIRFilterSettingsModel;
import com.example.com.fieldsdk.util.SoundHelper;
import com.google.gson.Gson;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.industryirapp.ReadoutOccupancySettingsActivity;

import java.util.List;

public class PIRFilterSettingsController extends FeatureController
{

  /**
   * Set in execute just before the activity is started; the navigation method reads it from here.
   */
  private String filterSettingsJson;

  public PIRFilterSettingsController( ScanDeviceActivity activity )
  {
    super( activity );
  }

  public void execute( List<DataHandler> dataHandlerList, String universalUniqueIdentifier )
  {
    for ( DataHandler dataHandler : dataHandlerList )
    {
      // This compares exact classes, so a subclass of PIRFilterSettingsDataHandler is not matched,
      // unlike the instanceof test in FeatureSelector. If no handler matches, execute does
      // nothing.
      if ( dataHandler.getClass() == PIRFilterSettingsDataHandler.class )
      {
        PIRFilterSettingsModel model = ( (PIRFilterSettingsDataHandler) dataHandler ).getModel();
        Gson jsonParser = new Gson();
        filterSettingsJson = jsonParser.toJson( model );
        showReadoutOccupancySettingsActivity();
      }
    }
  }

  private void showReadoutOccupancySettingsActivity()
  {
    SoundHelper.playSound( activity, SoundHelper.SoundType.SUCCESS );
    Intent intent = new Intent( activity, ReadoutOccupancySettingsActivity.class );
    intent.putExtra( "FILTER_SETTINGS", filterSettingsJson );
    activity.startActivity( intent );
    activity.finish();
  }

}

/*
 * Handles a scanned device for the LumenSelect sub-app by finding its luminaire type in locally
 * stored associations, keyed by the device's unique identifier. On success, it builds a
 * LumenLevelDaliPsuProfile from the device's data handlers, publishes it through
 * NfcAppApplication.setProfile and opens the lumen-level screen. Otherwise it shows a
 * device-mismatch error. Both paths finish the scan activity.
 */
package com.philips.simpleset.controllers.read;

import android.content.Intent;

import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.util.SoundHelper;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.LumenLevelDaliPsuProfile;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.lumenselect.LumenLevelDaliPsuActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.LuminaireType;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.luminaire.luminaireassociation.LuminaireAssociationStorageHelper;
import com.philips.simpleset.storage.luminaire.luminairetype.LuminaireTypeStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.PreviousActivityType;

import java.util.List;

/**
 * Controller class to handle the discovery of device features for LumenSelect Sub Application.
 */

public class LumenSelectFeatureController extends FeatureController
{

  public LumenSelectFeatureController( ScanDeviceActivity activity )
  {
    super( activity );
  }

  @Override
  public void execute( List<DataHandler> dataHandlerList, String universalUniqueIdentifier )
  {
    // getLuminaireType turns lookup exceptions into null, so a thrown exception and a null result
    // both lead to the error screen.
    LuminaireType luminaireType = getLuminaireType( universalUniqueIdentifier );
    if ( luminaireType != null )
    {
      profile = new LumenLevelDaliPsuProfile( dataHandlerList, luminaireType );
      // The identifier is set on the profile before the profile is published, so the stored
      // profile carries the device identity.
      profile.setUniqueId( universalUniqueIdentifier );
      NfcAppApplication.setProfile( profile );
      showLumenDaliPsu();
    }
    else
    {
      showValidationError();
    }
  }

  private LuminaireType getLuminaireType( String universalUniqueIdentifier )
  {
    LuminaireType luminaireType = null;
    try
    {
      luminaireType = getLuminaireTypeForDriverUniqueId( universalUniqueIdentifier );
    }
    catch ( ValidationException | DataStorageException exception )
    {
      // Logs and swallows both checked exceptions, leaving the result null.
      ALog.e( "Unique id not found", "exception", exception );
    }

    return luminaireType;
  }

  /**
   * Two lookups in the association storage give the luminaire 12Nc and version for this
   * identifier, each through its own DataStorage instance. That pair then keys the lookup in the
   * luminaire type storage.
   */
  private LuminaireType getLuminaireTypeForDriverUniqueId( String universalUniqueIdentifier ) throws ValidationException, DataStorageException
  {
    String luminaire12Nc = new LuminaireAssociationStorageHelper(
        new DataStorage(
            NfcAppApplication.getAppContext(),
            FieldStrings.LuminaireAssociation.getParameters()
        )
    ).getLuminaire12Nc( universalUniqueIdentifier );
    String luminaireVersion = new LuminaireAssociationStorageHelper(
        new DataStorage(
            NfcAppApplication.getAppContext(),
            FieldStrings.LuminaireAssociation.getParameters()
        )
    ).getLuminaireVersion( universalUniqueIdentifier );

    return new LuminaireTypeStorageHelper(
        new DataStorage(
            NfcAppApplication.getAppContext(),
            FieldStrings.LuminaireType.getParameters()
        )
    ).getLuminaireType( luminaire12Nc, luminaireVersion );
  }

  private void showLumenDaliPsu()
  {
    SoundHelper.playSound( activity, SoundHelper.SoundType.SUCCESS );
    Intent intent = new Intent( activity, LumenLevelDaliPsuActivity.class );
    activity.startActivity( intent );
    activity.finish();
  }

  /**
   * Clears the current device, then names the sub-app in the error texts by using the current
   * feature type's value as a string resource id. This relies on FeatureSelector having set
   * LUMEN_SELECT before it returned this controller.
   */
  private void showValidationError()
  {
    NfcAppApplication.setDevice( null );

    String restartedApp = NfcAppApplication.getAppContext().getString( NfcAppApplication.getCurrentFeatureType().getValue() );
    Intent intent = new Intent( activity, ErrorActivity.class );
    // PreviousActivityType.READ tells the error screen which activity to restart.
    intent.putExtra( "restart_previous_activity", PreviousActivityType.READ );
    intent.putExtra( "error_screen_title", String.format( activity.getString( R.string.error_screen_title_device_mismatch ), restartedApp ) );
    intent.putExtra( "error_screen_subtitle", String.format( activity.getString( R.string.error_screen_device_mismatch ), restartedApp ) );
    activity.startActivity( intent );
    activity.finish();
  }
}

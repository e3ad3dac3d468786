/*
 * Handles a scanned device by leaving the scan screen and opening the about-device-info screen.
 * Nothing is read from the scan results.
 */
package com.philips.simpleset.controllers.read;

import android.content.Intent;

import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.util.SoundHelper;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.simplesensor.AboutDeviceInfoActivity;

import java.util.List;

class AboutDeviceInfoController extends FeatureController
{

  public AboutDeviceInfoController( ScanDeviceActivity activity )
  {
    super( activity );
  }

  public void execute( List<DataHandler> dataHandlerList, String universalUniqueIdentifier )
  {
    SoundHelper.playSound( activity, SoundHelper.SoundType.SUCCESS );
    Intent intent = new Intent( activity, AboutDeviceInfoActivity.class );
    // Only this boolean flag goes into the intent. The handler list and identifier given to
    // execute are not passed on.
    intent.putExtra( "AboutDeviceInfo", true );
    activity.startActivity( intent );
    // Finishing the scan activity removes it from the back stack, so pressing Back on the info
    // screen does not return to scanning.
    activity.finish();
  }

}

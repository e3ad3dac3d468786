/*
 * Base type for controllers that act on a scanned device's features. Each one is built around the
 * scan activity it navigates from and implements execute.
 */
package com.philips.simpleset.controllers.read;

import com.example.com.fieldsdk.core.features.DataHandler;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;

import java.util.List;

public abstract class FeatureController
{
  protected final ScanDeviceActivity activity;
  /**
   * Left null here; subclasses that build a profile assign it in execute.
   */
  protected Profile profile;

  public FeatureController( ScanDeviceActivity activity )
  {
    this.activity = activity;
  }

  public abstract void execute( List<DataHandler> dataHandlerList, String universalUniqueIdentifier );
}

/*
 * Callback that receives the downloaded fixture types together with a boolean flag named
 * isTakeStartTime.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.FixtureTypes;

import java.util.List;

public interface DownloadFixtureTypesListener extends PCCBaseListener{
    void onFinished(List<FixtureTypes> fixtureTypes, boolean isTakeStartTime);
}

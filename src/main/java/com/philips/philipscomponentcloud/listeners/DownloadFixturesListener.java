/*
 * Callback for each parsed fixture record, plus a completion call that carries a processComplete
 * flag.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.FixturesParserData;

public interface DownloadFixturesListener extends PCCBaseListener{
    void onRecordReceived(FixturesParserData fixturesParserData);
    void onFinished(boolean processComplete);
}

/*
 * Callback with one method for each parsed luminaire association record and a separate method for
 * completion.
 */
package com.philips.philipscomponentcloud.listeners;

import com.philips.philipscomponentcloud.models.LuminaireAssociationParserData;

public interface DownloadDevicesListener extends PCCBaseListener {
    void onRecordReceived(LuminaireAssociationParserData associationParserData);
    void onFinished();
}

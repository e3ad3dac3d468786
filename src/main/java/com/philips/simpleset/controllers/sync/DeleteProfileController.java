package com.philips.simpleset.controllers.sync;

import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.simpleset.log.ALog;

/**
 * This controller is responsible for deleting a profile
 * from the cloud
 */
public class DeleteProfileController {
	
	private static final String TAG = "DeleteProfileController";

	private PCCConnection pccConnection = new PCCConnection();
	private PCCListener pccListener;

	/**
	 * Constructor of the DeleteProfileController
	 */
	public DeleteProfileController(PCCListener pccListener) {
		this.pccListener = pccListener;
	}

	/**
	 * Delete profile from the cloud
	 */
	public void deleteProfile(int profileId) {
		// Both results are forwarded only when a listener was supplied; a null listener makes the
		// delete fire-and-forget, with errors still logged.
		pccConnection.deleteProfile(profileId, new PCCListener() {
			@Override
			public void onSuccess() {
				if (pccListener != null)
					pccListener.onSuccess();
			}

			@Override
			public void onError(int errorId, String error) {
				// Code and message are concatenated without a separator, e.g. 401 and
				// "Unauthorized" log as "401Unauthorized".
				ALog.e(TAG, errorId + error);

				if (pccListener != null)
					pccListener.onError(errorId, error);
			}
		});
	}
}

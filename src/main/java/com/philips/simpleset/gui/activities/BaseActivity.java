/*
 * Base for the app's activities that ties each one's lifecycle to the tracker, to the
 * application's current-activity record and to NFC-V reader mode. onCreate looks up the NFC
 * adapter and the tracker. onResume starts tracking, may finish any activity other than
 * MainActivity when no sub-app is selected, turns on reader mode and records the activity as
 * current, and onPause undoes these steps. Discovered tags are delivered to onTagDiscovered, which
 * subclasses can override.
 */
package com.philips.simpleset.gui.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.tracking.Tracker;

public class BaseActivity extends Activity implements NfcAdapter.ReaderCallback {

	private static final String TAG = "BaseActivity";
	/**
	 * Null on devices without NFC; every use checks for null and for the adapter being enabled.
	 */
	private NfcAdapter mAdapter;
	private PendingIntent pendingIntent;
	private IntentFilter[] filters;
	private String[][] mTechLists;

	/**
	 * Set in onCreate, so subclasses and the later lifecycle methods can use it.
	 */
	protected Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerforForegroundDispatch();
		tracker = NfcAppApplication.getTracker();
	}

	@Override
	protected void onPause() {
		tracker.stopTracking(this);
		// Cleared on pause and set again at the end of onResume, so it names this activity only
		// while it is resumed.
		NfcAppApplication.setCurrentActivity(null);
		if (mAdapter != null && mAdapter.isEnabled())
			try {
				mAdapter.disableReaderMode(this);
			} catch (Exception e) {
				ALog.e(TAG, "DisableForegroundDispatch" + e);
			}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.startTracking(this);
		// MainActivity is exempt; other activities are finished when no sub-app type is set.
		if (!(this instanceof MainActivity)) {
			if (killIfSharableDataNotAvailable()) {
				// The activity is finishing, so reader mode and current-activity registration are
				// skipped.
				return;
			}
		}

		if (mAdapter != null && mAdapter.isEnabled()) {
			ALog.e(TAG, "enable reader mode");
			Bundle options = new Bundle();
			// Reader mode is limited to NFC-V tags, which are delivered to this activity's
			// onTagDiscovered; the options bundle is empty.
			mAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_V, options);
		}
		NfcAppApplication.setCurrentActivity(this);
	}

	@Override
	public void onTagDiscovered(final Tag tag) {
	}

	/**
	 * The PendingIntent relaunches this same activity class with clear-top and single-top. From
	 * Android 12 (S) onward a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE
	 * there and 0 below.
	 */
	private void registerforForegroundDispatch() {
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		if (mAdapter != null && mAdapter.isEnabled()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);
			} else {
				pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			}
			filters = new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED) };

			mTechLists = new String[][] { new String[] { NfcV.class.getName() } };
		}
	}

	/**
	 * Returns true only after calling finish(). If the token check for status 401 reports true,
	 * the method returns false at once and the activity stays open; otherwise a null current
	 * sub-app type finishes it.
	 */
	public boolean killIfSharableDataNotAvailable() {
		if (ErrorController.checkIfTokenExpired(401))
			return false;
		if (NfcAppApplication.getCurrentSubAppType() == null) {
			finish();
			return true;
		}
		return false;
	}

}

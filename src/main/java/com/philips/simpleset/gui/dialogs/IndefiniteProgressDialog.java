package com.philips.simpleset.gui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.gui.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This dialog actually simulates a progress dialog. That is the value of the progress bar slowly increases over time until
 * it's run for max 5 minutes. After that the progress bar is appearing to be stuck. So we simulate the progress bar as indeterminate
 *
 * Method {@link #show(Activity, int)} gives the user feedback that something is happening. Turning the progress bar to 100% after
 * a success is up to the developer.
 */
public class IndefiniteProgressDialog {
    /**
     * Progress bar will stay on 96 percent before showing the completed state
     */
    private static final int STEP_PROGRESS_WAIT_BEFORE_COMPLETION = 96;
    /**
     * Added once per timer tick; with 3 per step the bar reaches 96 after 32 ticks, about 5
     * minutes and 11 seconds at one tick every 10 seconds.
     */
    private static final int STEP_PROGRESS = 3;
    private static final int MAX_PROGRESS = 100;
    /**
     * Static state means only one dialog exists app-wide; a non-null value marks it as shown or
     * still closing.
     */
    private static ProgressDialog progress;
    private static Timer timer;
    private static Handler handler;

    /**
     * This will show the progressbox.
     * Be sure to call close(Activity activity, boolean showRealCompletion)
     *
     * @param activity
     *            Activity the progress will appear on
     */
    public static void show(Activity activity, int messageId) {
        // A second show while one is open is ignored, so shows do not nest and one close ends them
        // all.
        if (progress != null) {
            return;
        }

        // Created on the calling thread, so show must be called from a thread with a Looper,
        // normally the UI thread.
        handler = new Handler();

        progress = new ProgressDialog(activity);
        progress.setMessage(activity.getString(messageId));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setProgress(0);
        progress.setMax(MAX_PROGRESS);
        // A null format hides the "x/100" text, leaving only the bar and percentage.
        progress.setProgressNumberFormat(null);
        progress.show();

        startTimerForUpdate(activity);
    }

    /**
     * This will close the progressbox.
     * You've got to make sure that every call to show(Activity activity, int messageId) is closed with this close method.
     *
     * @param activity
     *            Activity the progress is shown on
     * @param showRealCompletion
     *            when false, the progress is filled to 100% and kept for a second before closing
     */
    public static void close(Activity activity, boolean showRealCompletion) {
        if (progress == null) {
            return;
        }

        // Stops further steps so they cannot race with the jump to 100.
        if (timer != null) {
            timer.cancel();
        }

        long duration;
        // A false flag fills the bar and holds it for a second; true closes after 5 ms without the
        // fill.
        if (!showRealCompletion) {
            duration = 1000;
            updateProgress(activity, MAX_PROGRESS);
        } else {
            duration = 5;
        }

        timer = null;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity currentActivity = NfcAppApplication.getCurrentActivity();
                // The dialog is dismissed only while the current activity is absent or
                // MainActivity, but the reference is cleared either way so a later show can start
                // again.
                if (progress != null && (currentActivity == null || currentActivity instanceof MainActivity)) {
                    progress.dismiss();
                }
                progress = null;
            }
        }, duration);

    }

    /**
     * Only STEP_PROGRESS and MAX_PROGRESS have an effect; any other value does nothing.
     */
    private static void updateProgress(Activity activity, final int value) {
        // Timer ticks run on a background thread, so the bar is changed on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    // Progress will always wait on 96 percent before showing the completed state
                    if (value == STEP_PROGRESS && progress.getProgress() != STEP_PROGRESS_WAIT_BEFORE_COMPLETION) {
                        progress.incrementProgressBy(value);
                    }
                    if (value == MAX_PROGRESS) {
                        // Increments by the gap, e.g. 100 - 96 = 4, so the bar ends at exactly
                        // 100.
                        progress.incrementProgressBy(MAX_PROGRESS - progress.getProgress());
                    }
                }
            }
        });
    }

    private static void startTimerForUpdate(final Activity activity) {
        timer = new Timer();
        // First step after 1 second, then one every 10 seconds until close cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateProgress(activity, STEP_PROGRESS);
            }
        }, 1000, 10000);
    }

    /**
     * Dismisses at once without the completion delay; the timer is cancelled here as well.
     */
    public static void dismissProgressDialog() {
        if (progress == null) {
            return;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }
}

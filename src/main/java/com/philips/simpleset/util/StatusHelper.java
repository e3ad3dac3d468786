package com.philips.simpleset.util;

import android.content.Intent;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;

/**
 * Outcome of an NFC read or write, and the flag that keeps a second tag from starting a scan while
 * one is running (set on the worker thread, read on the main thread).
 */
public class StatusHelper {

    /**
     * volatile makes the worker thread's write visible to the main thread without locking.
     */
    private static volatile boolean scanInProgress = false;

    public enum Status {
        PROGRAMMING_SUCCESSFUL,
        PROGRAMMING_UNSUCCESSFUL,
        PROGRAMMING_DEVICE_MISMATCH,
        PROGRAMMING_PROFILE_MISMATCH,
        PROGRAMMING_OWP_FAILED,
        READING_UNSUCCESSFUL,
        READING_DEVICE_MISMATCH
    }

    public static void setIsScanInProgress(boolean inProgress) {
        scanInProgress = inProgress;
    }

    public static boolean isScanInProgress() {
        return scanInProgress;
    }

    /**
     * Opens the error screen for a failed read or write; its try again repeats the read or the
     * write. The result comes back to the scan screen, which hands a try again on to its caller.
     */
    public static void showScanError(Status status, ScanDeviceActivity activity, boolean programmingWithExistingProfile) {
        int title;
        int subtitle;
        // Every programming status keeps PROGRAM; only the two reading statuses switch to READ.
        PreviousActivityType restart = PreviousActivityType.PROGRAM;
        switch (status) {
            case READING_UNSUCCESSFUL:
                title = R.string.scan_error_read_title;
                subtitle = R.string.scan_error_read_subtitle;
                restart = PreviousActivityType.READ;
                break;
            case READING_DEVICE_MISMATCH:
                title = R.string.scan_error_device_mismatch_title;
                subtitle = R.string.scan_error_device_mismatch_subtitle;
                restart = PreviousActivityType.READ;
                break;
            case PROGRAMMING_DEVICE_MISMATCH:
                title = R.string.scan_error_device_mismatch_title;
                subtitle = R.string.scan_error_device_mismatch_subtitle;
                break;
            case PROGRAMMING_PROFILE_MISMATCH:
                title = R.string.scan_error_profile_mismatch_title;
                subtitle = R.string.scan_error_profile_mismatch_subtitle;
                break;
            case PROGRAMMING_OWP_FAILED:
                title = R.string.scan_error_owp_title;
                subtitle = R.string.scan_error_owp_subtitle;
                break;
            // PROGRAMMING_UNSUCCESSFUL, and any other status not listed, shows the generic
            // programming error.
            default:
                title = R.string.scan_error_program_title;
                subtitle = R.string.scan_error_program_subtitle;
                break;
        }
        Intent intent = new Intent(activity, ErrorActivity.class);
        // Texts are resolved here, so the error screen receives strings, not resource ids.
        intent.putExtra(ErrorActivity.ERROR_SCREEN_TITLE, activity.getString(title));
        intent.putExtra(ErrorActivity.ERROR_SCREEN_SUBTITLE, activity.getString(subtitle));
        // The enum travels as a Serializable extra.
        intent.putExtra(ErrorActivity.RESTART_PREVIOUS_ACTIVITY, restart);
        // Carried along so the try again can repeat the write with the same setting.
        intent.putExtra(ScanDeviceActivity.PROGRAM_WITH_EXISTING_PROFILE, programmingWithExistingProfile);
        // The result comes back to this activity's onActivityResult under this request code.
        activity.startActivityForResult(intent, ScanDeviceActivity.REQUEST_CODE_FOR_SCAN_WITH_NFC);
    }
}

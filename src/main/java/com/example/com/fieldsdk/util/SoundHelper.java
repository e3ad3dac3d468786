/*
 * Gives user feedback through the device: a short vibration, or a one-shot success or failure
 * sound. Each playSound call creates its own MediaPlayer, feeds it the raw resource chosen by
 * SoundType, and lets the completion listener free it. A separate static flag, set and read
 * through the accessors, records whether the last scan succeeded.
 */
package com.example.com.fieldsdk.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.example.com.fieldsdk.R;
import com.philips.simpleset.log.ALog;

import java.io.IOException;

public class SoundHelper {

    private static final String TAG = SoundHelper.class.getSimpleName();

    /**
     * Shared by all callers; false until setScanSuccess is first called.
     */
    private static boolean scanSuccess;

    /**
     * Vibrates the phone to indicate a certain state (failure, success).
     */
    public static void vibratePhone(Context ctx) {
        if (ctx != null) {
            Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds; a null context does nothing.
            vibrator.vibrate(200);
        }
    }

    /**
     * Plays the sound that corresponds to the state (SUCCESS, FAILURE).
     */
    public static void playSound(final Context ctx, final SoundType type) {
        int id;
        // Any type other than SUCCESS, including null, selects the failure sound.
        if (type == SoundType.SUCCESS) {
            id = R.raw.success;
        } else {
            id = R.raw.failure;
        }
        AssetFileDescriptor afd = ctx.getResources().openRawResourceFd(id);

        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);

        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

            mediaPlayer.prepare();
        } catch (IOException e) {
            ALog.e(TAG, "Audio sound failed to play: " + type.toString(), e);
            Thread.currentThread().interrupt();
            // Preparation did not complete, so the player is freed here and nothing is played.
            mediaPlayer.release();
            return;
        } finally {
            try {
                // The descriptor may be closed once setDataSource returns, so it is closed on
                // success and failure alike.
                afd.close();
            } catch (IOException e) {
                ALog.e(TAG, "Audio file could not be closed: " + type.toString(), e);
            }
        }

        // auto release resource
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });

        mediaPlayer.start();
    }

    /**
     * @return true if the last scan succeeded, false otherwise
     */
    public static boolean isScanSuccess() {
        return scanSuccess;
    }

    public static void setScanSuccess(boolean status) {
        scanSuccess = status;
    }

    public enum SoundType {
        SUCCESS, FAILURE
    }
}

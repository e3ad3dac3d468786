package com.example.com.fieldsdk.communication.ir.irdongle;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;

import com.philips.simpleset.log.ALog;
import com.google.common.base.Preconditions;

/**
 * Drives the phone's music stream to play a generated WAV through the headphone jack, and restores
 * the volume afterwards.
 */
public class IrDongleAudioAccess {
    private static final String TAG = "IrDongleAudioAccess";

    private final Context context;
    private final AudioManager audioManager;
    private int originalVolume;
    private MediaPlayer mediaPlayer;

    public IrDongleAudioAccess(Context context) {
        this.context = context;
        Preconditions.checkArgument(null != context, "context cannot be null");
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeToMax() throws VolumeNotModifiedException {

        // Saved before any change so restoreOriginalVolume can put it back; calling this twice
        // overwrites the saved value with the maximum.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // the max volume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Some devices ignore a silent request above a safe-listening limit, so the result is read
        // back, not assumed.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != volume) {
            // retry with the volume UI shown so the user can confirm a high volume warning dialog
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
            try {
                // Fixed five-second window for the user to confirm the dialog; this blocks the
                // calling thread, so keep it off the UI thread.
                Thread.sleep(5000L);
            } catch (InterruptedException exception) {
                ALog.e(TAG, "Waiting for user to press ok button on high volume alert dialog", exception);
                // Restores the interrupt flag so callers can still see it; the volume check below
                // still runs.
                Thread.currentThread().interrupt(); //Set current thread to be interrupted
            }
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != volume) {
                // volume has not been modified, show error message
                throw new VolumeNotModifiedException();
            }
        }
    }

    /**
     * Only meaningful after setVolumeToMax has stored originalVolume; before that it sets the
     * volume to zero.
     */
    public void restoreOriginalVolume() {
        // Set the volume back to its original value
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }

    /**
     * Blocks until playback ends, polling every 50 ms. The path is the app's external Downloads
     * directory, then the given directory, "/" and the file name, so directory must start with "/".
     */
    public void playAudioFile(String directory, String fileName) {

        mediaPlayer = MediaPlayer.create(context, Uri.parse(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + directory + "/" + fileName));

        // MediaPlayer.create returns null when the file cannot be opened or prepared; nothing
        // plays then.
        if (null != mediaPlayer) {
            mediaPlayer.start();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false lets the completion listener also fire, and isPlaying turns
                    // false, ending the wait loop.
                    closeMediaPlayer();
                    return false;
                }
            });
            while (null != mediaPlayer && mediaPlayer.isPlaying()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException exception) {
                    ALog.e(TAG, "Waiting over while playing audio file", exception);
                    // Re-setting the interrupt flag makes every later sleep throw at once, so the
                    // loop keeps spinning until playback stops.
                    Thread.currentThread().interrupt();
                }
            }
        }
        closeMediaPlayer();
    }

    /**
     * Callable twice (from the error listener and after the loop); the field is cleared after
     * release so the second call does nothing.
     */
    private void closeMediaPlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

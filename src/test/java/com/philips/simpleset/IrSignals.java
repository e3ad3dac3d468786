package com.philips.simpleset;

import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;

import com.example.com.fieldsdk.communication.ir.irdongle.IrDongleConfig;
import com.example.com.fieldsdk.standin.IrEmitterStandIn;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test side of the two IR transmitters. Installs the phone's emitter (IrEmitterStandIn) or a phone without one,
 * lets the dongle's WAV file play, and decodes what was sent back to the ALCP command bytes the app built:
 * RC6 mode 1a frames (IrManager: address 0x1D, unit 433 us) joined from their FRTP frames, checksums checked.
 */
public final class IrSignals {
    /**
     * Microseconds per RC6 unit; pattern entries are rounded to whole units of it.
     */
    private static final int T = 433;
    private static final byte ADDRESS = 0x1D;

    private IrSignals() {
    }

    public static IrEmitterStandIn installEmitter() {
        IrEmitterStandIn emitter = new IrEmitterStandIn();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        return emitter;
    }

    /** A phone whose IR service reports no emitter. */
    public static void installPhoneWithoutEmitter() {
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, new IConsumerIrService.Default());
    }

    /** The registered services outlive the test, so the emitter is taken out again. */
    public static void removeEmitter() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices")).remove(Context.CONSUMER_IR_SERVICE);
    }

    /** The ALCP commands the emitter sent, in order. */
    public static List<byte[]> commands(IrEmitterStandIn emitter) {
        List<boolean[]> frames = new ArrayList<>();
        for (IrEmitterStandIn.Transmission t : emitter.getTransmissions()) {
            StringBuilder units = new StringBuilder();
            for (int i = 0; i < t.pattern.length; i++) {
                // Even entries are marks ('1') and odd entries spaces ('0'); 866 us rounds to 2
                // units and 1299 us to 3.
                for (int u = 0; u < Math.round(t.pattern[i] / (float) T); u++) {
                    units.append(i % 2 == 0 ? '1' : '0');
                }
            }
            // Leader 6t mark + 2t space, then one half-unit pair a bit; the trailer bit (4th) is twice as long.
            List<Boolean> bits = new ArrayList<>();
            // bits.size() is checked after the add, so the 4-unit step follows the bit at index 4,
            // the one join reads as the trailer. Bits are read at 8, 10, 12, 14, 16 and then 20.
            // Units after the last bit, such as a closing space, add extra bits that join never
            // reads.
            for (int pos = 8; pos < units.length(); pos += bits.size() == 5 ? 4 : 2) {
                bits.add(units.charAt(pos) == '1');
            }
            frames.add(toArray(bits));
        }
        return join(frames);
    }

    /** The WAV file IrDongleAdapter writes and IrDongleAudioAccess plays. */
    public static File dongleWav(Context context) {
        // Built from the same IrDongleConfig constants as the app's path, so the two stay in step.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), IrDongleConfig.DATA_DIR + "/" + IrDongleConfig.TEMP_FILE);
    }

    /**
     * The media player's stand-in for the dongle: it accepts the dongle's WAV file and plays it on a thread of its
     * own (the app waits on its calling thread for the end of the sound). Returns the list that gets the content
     * of each played file.
     */
    public static List<byte[]> acceptDongleAudio(Context context) {
        final File wav = dongleWav(context);
        // Duration 0 and preparation delay 0, so playback of this file ends as soon as it starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(0, 0));
        final HandlerThread audio = new HandlerThread("dongle audio");
        // The thread is never quit; as a daemon it does not keep the JVM alive after the tests.
        audio.setDaemon(true);
        audio.start();
        final List<byte[]> played = new ArrayList<>();
        // This runs for every player the app creates. Its events move to the audio thread's
        // looper, away from the calling thread, which the app blocks while it waits for the sound
        // to end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "handler", ReflectionHelpers.callInstanceMethod(shadow, "getHandler",
                    ClassParameter.from(Looper.class, audio.getLooper())));
            try {
                // The content is taken when the player is created; a file not yet written then is
                // skipped.
                if (wav.exists()) {
                    played.add(Files.readAllBytes(wav.toPath()));
                }
            } catch (java.io.IOException e) {
                // The listener cannot throw the checked IOException, so it is wrapped.
                throw new IllegalStateException(e);
            }
        });
        return played;
    }

    /**
     * The commands in played WAV files, read in IrWaveFileAccess's layout: 44-byte header, then one slot of 20
     * stereo 16-bit frames a transmitted level, starting after the command delay; the left sample 0x7F00 is a mark,
     * 0x8000 a space (swapped when the dongle runs in anti-phase), an empty slot ends the message.
     */
    public static List<byte[]> commandsFromWavs(List<byte[]> wavs) {
        List<boolean[]> frames = new ArrayList<>();
        for (byte[] wav : wavs) {
            // Only 'R' of RIFF and 'W' of WAVE are checked.
            if (wav[0] != 'R' || wav[8] != 'W') {
                throw new IllegalStateException("not a WAV file");
            }
            List<Boolean> levels = new ArrayList<>();
            // The start is 8800 + 160 + 44 - 80 = 8924 bytes in, and each step is one 80-byte
            // slot. offset + 1 is the high byte of the little-endian left sample: 0x7F for 0x7F00
            // and 0x80 for 0x8000. Any other byte ends the message.
            for (int offset = 20 * 4 * 110 + 20 * 8 + 44 - 80; wav[offset + 1] == 0x7f || wav[offset + 1] == (byte) 0x80; offset += 80) {
                // An anti-phase dongle flips the reading, so a 0x80 sample counts as a mark.
                levels.add((wav[offset + 1] == 0x7f) != IrDongleConfig.isAntiPhase());
            }
            // Leader mark and space, then each Manchester-coded bit as its two halves, then the closing space.
            List<Boolean> bits = new ArrayList<>();
            // Here every bit, the trailer included, takes two entries. Index 2 skips the leader,
            // the step of 2 takes each bit's first half, and the bound leaves out the closing
            // space.
            for (int i = 2; i < levels.size() - 1; i += 2) {
                bits.add(levels.get(i));
            }
            frames.add(toArray(bits));
        }
        return join(frames);
    }

    private static boolean[] toArray(List<Boolean> list) {
        boolean[] bits = new boolean[list.size()];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = list.get(i);
        }
        return bits;
    }

    /** RC6 bits: 1 0 0 1 (header), trailer, address (8), 4 zeros, info length - 1 (4), info bytes. */
    private static List<byte[]> join(List<boolean[]> frames) {
        List<byte[]> commands = new ArrayList<>();
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (boolean[] bits : frames) {
            // The address is bits 5 to 12; every frame must carry 0x1D.
            if (bits(bits, 5, 8) != (ADDRESS & 0xFF)) {
                throw new IllegalStateException("wrong address");
            }
            // The field holds the info length minus one: 3 means four info bytes, one FRTP header
            // and three payload bytes.
            int length = bits(bits, 17, 4) + 1;
            int header = bits(bits, 21, 8);
            // Starting at 1 skips the FRTP header, the first info byte.
            for (int i = 1; i < length; i++) {
                payload.write(bits(bits, 21 + 8 * i, 8));
            }
            // A header whose low five bits are 0 (0x80 or 0x00) is the last frame of a PDU.
            if ((header & 0x1F) == 0) {
                byte[] all = payload.toByteArray();
                int sum = 0;
                for (byte b : all) {
                    sum += b;
                }
                // Signed bytes give the same sum modulo 256 as unsigned ones; with the checksum
                // included the total must be 0, as in 1 + 2 + 0xFD.
                if ((sum & 0xFF) != 0) {
                    throw new IllegalStateException("bad checksum");
                }
                // The last byte is the checksum and is dropped from the command.
                byte[] command = new byte[all.length - 1];
                System.arraycopy(all, 0, command, 0, command.length);
                commands.add(command);
                payload.reset();
            }
        }
        return commands;
    }

    /**
     * Most significant bit first: bits 1, 0, 1 give 5.
     */
    private static int bits(boolean[] bits, int from, int count) {
        int value = 0;
        for (int i = from; i < from + count; i++) {
            value = value << 1 | (bits[i] ? 1 : 0);
        }
        return value;
    }
}

/*
 * Transmits an IR message by building a WAV file and playing it as audio to an IR dongle. transmit
 * raises the volume to maximum, then builds the sound in a buffer: header, one fillBit per message
 * bit, right channel and end comments. It writes the buffer to a file, plays it and restores the
 * original volume in a finally block. The context is kept in a static field, so every instance
 * uses the context passed to the most recently constructed adapter.
 */
package com.example.com.fieldsdk.communication.ir.irtransmitter;

import android.content.Context;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.ir.irdongle.IrDongleAudioAccess;
import com.example.com.fieldsdk.communication.ir.irdongle.IrDongleConfig;
import com.example.com.fieldsdk.communication.ir.irdongle.IrDongleFileAccess;
import com.example.com.fieldsdk.communication.ir.irdongle.IrWaveFileAccess;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.example.com.fieldsdk.communication.ir.rc6mode1a.TimedBit;
import com.philips.simpleset.log.ALog;

public class IrDongleAdapter implements IrTransmitter {
    private static final String TAG = "IrDongleAdapter";
    private static final int LENGTH_BIT_RC6 = 20;
    private static final int LENGTH_END_COMMENTS = 330;
    private static final int PERIOD_BETWEEN_RC6_MESSAGES = 881;
    private static final int BYTE_RATE = 176400;
    private static final int RECORDER_BPP = 16;
    private static final int FREQUENCY = 44100;
    private static final int CHANNELS = 2;
    private final IrDongleFileAccess irDongleFileAccess;
    private final IrDongleAudioAccess irDongleAudioAccess;
    private final IrWaveFileAccess irWaveFileAccess;
    private boolean invertIr=false; //set to true if host needs inverted ir signal opposite to reference rc6 chip
    private static Context activityContext;

    public IrDongleAdapter(Context appContext) {
        IrDongleAdapter.activityContext=appContext;
        this.irDongleAudioAccess = new IrDongleAudioAccess(appContext);
        this.irWaveFileAccess = new IrWaveFileAccess();
        this.irDongleFileAccess = new IrDongleFileAccess();
    }

    @Override
    public void transmit(TimedBit[] message, int nominalTiming) throws CommunicationException, VolumeNotModifiedException {
        // This call is outside the try, so if it throws, restoreOriginalVolume is not called.
        irDongleAudioAccess.setVolumeToMax();
        try {

            int numBits = message.length;
            // Example for 10 bits: (56 + 10*16) * 20 + 881 * 20 = 4320 + 17620 = 21940.
            int periodBetweenMessages = (((56 + (numBits * RECORDER_BPP)) * LENGTH_BIT_RC6) + PERIOD_BETWEEN_RC6_MESSAGES * LENGTH_BIT_RC6);
            irDongleFileAccess.openFileForWriting(activityContext,"/SimpleSetIR", "testwav.WAV");
            // The same length 53470 is used for emptying, channel insertion, end comments and
            // writing; these four must change together.
            irWaveFileAccess.emptyBuffer(53470);
            irWaveFileAccess.waveFileHeader(53096, 53462, FREQUENCY, CHANNELS, BYTE_RATE, RECORDER_BPP);
            // The polarity is read from the config on every call, so a change applies to the next
            // transmission.
            invertIr = IrDongleConfig.isAntiPhase();
            ALog.e(TAG, "Inverted Bits Sent?" + invertIr);
            for (int i = 0; i < numBits; i++) {
                // XOR with invertIr: when it is true, every bit's level is flipped before it is
                // written.
                irWaveFileAccess.fillBit(0, i, (invertIr != message[i].getValue()), LENGTH_BIT_RC6, periodBetweenMessages);
            }
            irWaveFileAccess.insertRChannel(53470);
            irWaveFileAccess.waveFileEndComments(53470);
            irDongleFileAccess.writeBuffer(irWaveFileAccess.getBuffer(), 53470);
            // The file is written and closed before playback, which opens it again by the same
            // directory and name.
            irDongleFileAccess.closeFileForWriting();
            irDongleAudioAccess.playAudioFile("/SimpleSetIR", "testwav.WAV");
            ALog.i(TAG, "IR Dongle Transmission Over:");
        } finally {
            irDongleAudioAccess.restoreOriginalVolume();
        }
    }


}

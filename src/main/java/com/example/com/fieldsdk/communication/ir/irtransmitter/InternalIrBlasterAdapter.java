/*
 * Sends an IR message through Android's ConsumerIrManager. InternalIrBlasterPatternCreator turns
 * the timed bits into a duration pattern, which is transmitted on a fixed 36 kHz carrier and then
 * logged.
 */
package com.example.com.fieldsdk.communication.ir.irtransmitter;

import android.hardware.ConsumerIrManager;

import com.example.com.fieldsdk.communication.ir.rc6mode1a.TimedBit;
import com.philips.simpleset.log.ALog;

import java.util.Arrays;

public class InternalIrBlasterAdapter implements IrTransmitter {
    private static final String TAG = "InternalIrBlasterAdapter";
    private static final int CARRIER_FREQUENCY = 36000;
    private final ConsumerIrManager irEmitter;

    public InternalIrBlasterAdapter(ConsumerIrManager irBlaster) {
        irEmitter = irBlaster;
    }

    @Override
    public void transmit(TimedBit[] message, int nominalTiming) {
        int[] pattern = InternalIrBlasterPatternCreator.createPattern(message, nominalTiming);
        // ConsumerIrManager takes the carrier in Hz and alternating on/off durations starting with
        // on; the pattern creator drops leading off bits, so entry 0 is always an on period.
        irEmitter.transmit(CARRIER_FREQUENCY, pattern);
        ALog.i(TAG, "IR Transmission Over" + Arrays.toString(pattern));
    }
}

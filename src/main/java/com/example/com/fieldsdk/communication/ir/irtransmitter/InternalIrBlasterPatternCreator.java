/*
 * Converts a TimedBit sequence into the alternating on/off duration array that an IR emitter
 * expects. The public method rejects a null or empty message, a timing below 1 and an all-off
 * message, and skips leading off bits. The private overload then merges runs of equal value and
 * scales each run by nominalTiming.
 */
package com.example.com.fieldsdk.communication.ir.irtransmitter;

import com.example.com.fieldsdk.communication.ir.rc6mode1a.TimedBit;

public class InternalIrBlasterPatternCreator {
    private InternalIrBlasterPatternCreator() {  }

    public static int[] createPattern(TimedBit[] message, int nominalTiming) {
        if (message == null) {
            throw new IllegalArgumentException("bits cannot be null");
        }

        if (message.length < 1) {
            throw new IllegalArgumentException("bits must contain at least one element");
        }

        if (nominalTiming < 1) {
            throw new IllegalArgumentException("nominalTiming must be at least 1");
        }

        int start = 0;
        // Leading off bits carry no signal; the scan starts the pattern at the first on bit.
        while (start < message.length && !message[start].getValue()) {
            start++;
        }

        if (start == message.length) {
            throw new IllegalArgumentException("nothing to transmit");
        }

        return createPattern(message, start, nominalTiming);
    }

    private static int[] createPattern(TimedBit[] message, int start, int nominalTiming) {
        // Runs of equal value are summed into one slot, and a new slot starts on each value
        // change, so consecutive entries alternate on and off.
        int[] pattern = new int[message.length]; // the pattern has at most as many positions as the message itself
        boolean currentState = message[start].getValue();
        int patternIndex = 0;

        for (int messageIndex = start; messageIndex < message.length; messageIndex++) {
            if (message[messageIndex].getValue() != currentState) {
                patternIndex++;
                currentState = message[messageIndex].getValue();
            }

            // Example with nominalTiming 444: (on,1) (on,2) (off,1) (on,1) gives slots 3, 1, 1 and
            // the pattern [1332, 444, 444].
            pattern[patternIndex] += message[messageIndex].getRelativeDuration();
        }

        // patternIndex pointed at the last filled slot, so adding one gives the run count used to
        // trim the array.
        patternIndex++;
        int[] pattern2 = new int[patternIndex];

        for (int i = 0; i < patternIndex; i++) {
            pattern2[i] = pattern[i] * nominalTiming;
        }

        return pattern2;
    }
}

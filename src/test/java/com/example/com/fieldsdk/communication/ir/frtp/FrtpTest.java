/*
 * Checks FRTP framing and the IR blaster's pulse pattern on small hand-worked inputs.
 * Frtp.createFrtpFrames splits a PDU into frames whose first byte counts down the frames still to
 * follow, with 0x80 set on the first frame, and it puts a checksum byte after the last data byte.
 * createPattern turns Manchester-coded RC6 bits into alternating mark and space durations.
 */
package com.example.com.fieldsdk.communication.ir.frtp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.example.com.fieldsdk.communication.ir.irtransmitter.InternalIrBlasterPatternCreator;
import com.example.com.fieldsdk.communication.ir.rc6mode1a.ManchesterEncoding;
import com.example.com.fieldsdk.communication.ir.rc6mode1a.TimedBit;

import org.junit.Test;

public class FrtpTest {

    private static byte[] range(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i + 1);
        }
        return b;
    }

    @Test
    public void shortPduIsOneStartFrameWithChecksum() {
        FrtpFrame[] frames = Frtp.createFrtpFrames(new byte[]{0x01, 0x02}, 10);
        assertEquals(1, frames.length);
        // One frame: header 0x80 (first frame, none to follow), the two data bytes, then 0xFD,
        // since 1 + 2 + 0xFD = 256 brings the sum to zero mod 256.
        assertArrayEquals(new byte[]{(byte) 0x80, 0x01, 0x02, (byte) 0xFD}, frames[0].asByteArray());
    }

    @Test
    public void longPduIsSplitWithCountdownAndChecksumOnTheLastFrame() {
        // 20 bytes in frames of 10: 9 + 9 + 2 data bytes, countdown 2, 1, 0; sum 1..20 = 210 -> checksum 256 - 210 = 46
        FrtpFrame[] frames = Frtp.createFrtpFrames(range(20), 10);
        assertEquals(3, frames.length);
        // The first frame is 0x80 plus a countdown of 2, and it is full: one header byte and nine
        // data bytes.
        assertEquals((byte) 0x82, frames[0].asByteArray()[0]);
        assertEquals(10, frames[0].asByteArray().length);
        assertEquals(0x01, frames[1].asByteArray()[0]);
        assertArrayEquals(new byte[]{0x00, 19, 20, 46}, frames[2].asByteArray());
    }

    @Test
    public void fullLastChunkGetsAnEmptyFrameForTheChecksum() {
        // 18 bytes: 9 + 9 fill both frames, a third frame carries only the checksum of 1..18 (171 -> 85)
        FrtpFrame[] frames = Frtp.createFrtpFrames(range(18), 10);
        assertEquals(3, frames.length);
        assertArrayEquals(new byte[]{0x00, 85}, frames[2].asByteArray());
    }

    @Test
    public void manchesterBitsBecomeAlternatingPulseDurations() {
        // leader mark 6t, space 2t; bit 1 (2t) -> mark 1t, space 1t; bit 0 (4t) -> space 2t, mark 2t; trailer space 6t
        TimedBit[] bits = ManchesterEncoding.createManchesterEncodedRc6BitString(
                new TimedBit[]{new TimedBit(true, 2), new TimedBit(false, 4)});
        int[] pattern = InternalIrBlasterPatternCreator.createPattern(bits, 444);
        // The pattern starts with a mark and then alternates. The 1t space that closes the 1 bit
        // and the 2t space that opens the 0 bit merge into one 3t entry, so six durations remain.
        assertArrayEquals(new int[]{6 * 444, 2 * 444, 444, 3 * 444, 2 * 444, 6 * 444}, pattern);
    }
}

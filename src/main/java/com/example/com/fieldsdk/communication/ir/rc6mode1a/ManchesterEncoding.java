/*
 * Expands RC6 bits into half-bit timed levels. The output is a 6t-on, 2t-off leader, then each bit
 * as its value followed by its inverse at half its duration, then a 6t off trailer.
 */
package com.example.com.fieldsdk.communication.ir.rc6mode1a;

public class ManchesterEncoding {
    private ManchesterEncoding() { }

    /**
     * @param rc6bits rc6 bits to encode
     * @return ManchesterEncoded rc6bit String
     */

    public static TimedBit[] createManchesterEncodedRc6BitString(TimedBit[] rc6bits) {
        if (rc6bits == null) {
            throw new IllegalArgumentException("bits cannot be null");
        }

        if (rc6bits.length < 1) {
            throw new IllegalArgumentException("bits must at least contain 1 element");
        }

        // Size 2n + 3: two leader entries, two halves per input bit and one trailer.
        TimedBit[] bits = new TimedBit[rc6bits.length * 2 + 3];
        int pos = 0;
        bits[pos++] = new TimedBit(true, 6);
        bits[pos++] = new TimedBit(false, 2);

        for (TimedBit rc6bit : rc6bits) {
            boolean value = rc6bit.getValue();
            int relativeDuration = rc6bit.getRelativeDuration();

            // Only 2t and 4t bits are accepted. A 4t bit becomes two 2t halves, a 2t bit two 1t
            // halves, and a 3t bit throws.
            if (relativeDuration == 2 || relativeDuration == 4) {
                relativeDuration = relativeDuration / 2;
            } else {
                throw new IllegalArgumentException(String.format("Relative duration %dt is not supported", relativeDuration));
            }

            bits[pos++] = new TimedBit(value, relativeDuration);
            bits[pos++] = new TimedBit(!value, relativeDuration);
        }

        bits[pos++] = new TimedBit(false, 6);
        return bits;
    }
}

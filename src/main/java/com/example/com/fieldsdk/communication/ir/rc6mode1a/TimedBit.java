/*
 * Mutable pair of a signal level and a duration in units of t. Only the constructor enforces the
 * minimum of 1; setRelativeDuration stores any value.
 */
package com.example.com.fieldsdk.communication.ir.rc6mode1a;

public class TimedBit {
    private boolean value;
    private int relativeDuration;

    /**
     * The pattern creator multiplies this relative duration by nominalTiming to get absolute time.
     */
    public TimedBit(boolean value, int relativeDuration) {
        if (relativeDuration < 1) {
            throw new IllegalArgumentException("relativeDuration must be at least 1t");
        }

        this.value = value;
        this.relativeDuration = relativeDuration;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public int getRelativeDuration() {
        return relativeDuration;
    }

    public void setRelativeDuration(int relativeDuration) {
        this.relativeDuration = relativeDuration;
    }
}

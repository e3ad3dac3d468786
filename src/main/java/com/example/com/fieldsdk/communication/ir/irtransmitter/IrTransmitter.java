/*
 * Common contract for IR senders: they take timed bits plus a nominal timing unit and may fail
 * with communication or volume errors.
 */
package com.example.com.fieldsdk.communication.ir.irtransmitter;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.example.com.fieldsdk.communication.ir.rc6mode1a.TimedBit;

public interface IrTransmitter {
    void transmit(TimedBit[] message, int nominalTiming) throws CommunicationException, VolumeNotModifiedException;
}

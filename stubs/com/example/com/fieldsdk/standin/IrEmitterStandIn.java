// Stand-in for the phone's IR emitter: the consumer IR system service behind
// android.hardware.ConsumerIrManager. It reports an emitter and records each transmitted pattern
// (carrier frequency and on/off durations in microseconds) instead of sending light. Registered
// as the "consumer_ir" service, it is what Context.getSystemService(CONSUMER_IR_SERVICE) talks to.
package com.example.com.fieldsdk.standin;

import android.hardware.IConsumerIrService;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class IrEmitterStandIn implements IConsumerIrService {

    public static class Transmission {
        public final int carrierFrequency;
        public final int[] pattern;

        Transmission(int carrierFrequency, int[] pattern) {
            this.carrierFrequency = carrierFrequency;
            this.pattern = pattern;
        }
    }

    private final List<Transmission> transmissions = new ArrayList<>();

    public List<Transmission> getTransmissions() {
        return transmissions;
    }

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        // Unlike the platform service, this skips the TRANSMIT_IR permission check and keeps
        // non-positive durations.
        transmissions.add(new Transmission(carrierFrequency, pattern.clone()));
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[]{30000, 60000};
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}

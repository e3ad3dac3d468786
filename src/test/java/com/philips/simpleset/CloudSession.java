package com.philips.simpleset;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** What the job tests share for the cloud stand-in: waiting on the main looper. */
public final class CloudSession {

    private CloudSession() {
    }

    /**
     * Idles the main looper (where Volley and the NFC thread report) until the condition holds.
     * The condition is asked once a round, so it may take what it finds (e.g. a started intent).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean done;
        // The condition is asked before each idle, so one that already holds costs no idling; the
        // limit is 15 s by the system clock, with 10 ms sleeps for Volley and the NFC thread to
        // post.
        for (long end = System.currentTimeMillis() + 15000; !(done = condition.getAsBoolean()) && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // done keeps the last answer, so the condition is not asked again after the loop.
        assertTrue("timed out", done);
    }
}

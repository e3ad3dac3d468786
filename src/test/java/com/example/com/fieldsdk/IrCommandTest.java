package com.example.com.fieldsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.hardware.IConsumerIrService;

import com.example.com.fieldsdk.communication.Communicator;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.command.LightOnCommand;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.LocalNetworkEnabledParameter;
import com.example.com.fieldsdk.standin.IrEmitterStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IrCommandTest {
    /**
     * Length of one time unit in the pattern; each duration is read as a whole number of these
     * units.
     */
    private static final int T = 433;

    @After
    public void removeEmitter() {
        // The registered services outlive the test, so the emitter is taken out again.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices")).remove(Context.CONSUMER_IR_SERVICE);
    }

    @Test
    public void lightOnIsSentAsOneRc6FrameCarryingTheCommand() throws Exception {
        IrEmitterStandIn emitter = new IrEmitterStandIn();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        SimpleSetCommunication ir = Communicator.setup(Communicator.IR_COMMUNICATION, RuntimeEnvironment.getApplication(),
                Communicator.IrCommunicationType.BLASTER);

        ir.sendCommand(IrCommandType.LIGHT_ON);

        assertEquals(1, emitter.getTransmissions().size());
        assertEquals(36000, emitter.getTransmissions().get(0).carrierFrequency);
        byte[] command = new LightOnCommand(new AlcpParameter[]{new LocalNetworkEnabledParameter(true)}).asByteArray();
        // Expected frame: the address, a fixed second byte, the command bytes and a checksum byte.
        byte[] expected = new byte[command.length + 3];
        expected[0] = 0x1D;
        expected[1] = (byte) 0x80;
        int sum = 0;
        for (int i = 0; i < command.length; i++) {
            expected[2 + i] = command[i];
            sum += command[i];
        }
        // Makes the command bytes plus the checksum sum to zero modulo 256, e.g. command bytes
        // 0x01 and 0x02 give 0xFD; the fixed second byte is not in the sum.
        expected[expected.length - 1] = (byte) -sum;
        assertArrayEquals(expected, decodeRc6(emitter.getTransmissions().get(0).pattern));
    }

    /** Returns the destination address followed by the information bytes of one RC6 mode 1a frame. */
    private static byte[] decodeRc6(int[] pattern) {
        // Expands the pattern into one character per unit: even indexes are marks ('1') and odd
        // ones are spaces ('0'); integer division drops any remainder shorter than T.
        StringBuilder units = new StringBuilder();
        for (int i = 0; i < pattern.length; i++) {
            for (int u = 0; u < pattern[i] / T; u++) {
                units.append(i % 2 == 0 ? '1' : '0');
            }
        }
        // Skips the 8-unit leader, the start bit and three mode bits at two units each, and the
        // 4-unit double-length trailer bit, landing on the address.
        int pos = 8 + 4 * 2 + 4;
        int address = bits(units, pos, 8);
        // Skips the 8 address bits and four more bits to reach the 4-bit length field, which holds
        // the byte count minus one.
        pos += 8 * 2 + 4 * 2;
        int length = bits(units, pos, 4) + 1;
        pos += 4 * 2;
        byte[] frame = new byte[length + 1];
        frame[0] = (byte) address;
        // Each information byte spans 16 units, two per bit.
        for (int i = 1; i <= length; i++, pos += 16) {
            frame[i] = (byte) bits(units, pos, 8);
        }
        return frame;
    }

    private static int bits(CharSequence units, int pos, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // Reads only the first half of each two-unit bit: a mark first means 1, a space first
            // means 0.
            value = value << 1 | (units.charAt(pos + 2 * i) - '0');
        }
        return value;
    }
}

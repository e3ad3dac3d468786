/*
 * Measures the phone's clock offset against a time server by sending one request and timing the
 * reply with the monotonic elapsed-realtime clock. The result is a pair, the corrected time and
 * the elapsed-realtime tick at which it held, and both are set together only when a reply is
 * accepted.
 */
package com.philips.simpleset.util;

import android.os.SystemClock;

import com.philips.simpleset.log.ALog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks a time server for the current time with one SNTP (RFC 4330) request over UDP port 123.
 * After a successful requestTime, the time now is getNtpTime() + (SystemClock.elapsedRealtime()
 * - getNtpTimeReference()).
 */
public class SntpClient {

    private static final String TAG = "SntpClient";
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    private static final int VERSION_3_CLIENT_MODE = 0x1B;
    private static final int SERVER_MODE = 4;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // Seconds from 1900-01-01 (NTP era 0) to 1970-01-01.
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    /**
     * Corrected wall-clock time in Unix milliseconds; 0 until the first successful request, and a
     * failed request keeps the earlier pair.
     */
    private long ntpTime;
    private long ntpTimeReference;

    public boolean requestTime(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[PACKET_SIZE];
            // The first byte packs leap indicator, version and mode; this value asks as a version
            // 3 client.
            buffer[0] = VERSION_3_CLIENT_MODE;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The server copies this transmit time into the originate field of its reply, where it
            // becomes the start point of the offset calculation.
            writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));

            // The reply is read into the same buffer, overwriting the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Derives the arrival time from the monotonic tick difference, so a change of the wall
            // clock during the round trip does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            // A reply that is not from a server, or with stratum 0 (a "kiss-o'-death"), carries no time.
            if ((buffer[0] & 0x7) != SERVER_MODE || buffer[1] == 0) {
                return false;
            }
            long originateTime = readTimestamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET);
            // Averages the two one-way differences. Example: request 1000, server receive 1600,
            // server transmit 1610, arrival 1100 gives (600 + 510) / 2 = 555, so ntpTime becomes
            // 1655.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (IOException e) {
            // IOException also covers a timeout set by setSoTimeout and a host name that does not
            // resolve.
            ALog.e(TAG, "Time request failed: " + e);
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        // The fraction counts units of 1/2^32 second, e.g. 0x80000000 gives 500 ms; the seconds
        // move from the 1900 epoch to Unix time.
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000 + SECONDS_1900_TO_1970;
        // Turns milliseconds into 1/2^32 second units, e.g. 250 ms gives 0x40000000; the loop
        // stores both 32-bit words big-endian.
        long fraction = (time % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            // Masking with 0xFF stops the signed byte from sign-extending, so byte 0x80 adds 128
            // rather than -128.
            value = (value << 8) | (buffer[offset + i] & 0xFF);
        }
        return value;
    }
}

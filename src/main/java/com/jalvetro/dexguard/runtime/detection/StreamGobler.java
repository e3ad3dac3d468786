/*
 * Runs as a thread that reads an InputStream line by line into a buffer until end of stream or an
 * IOException. After each line it appends a one-char string decoded by decryptChars, and getOutput
 * returns the buffered text. decryptChars builds its chars from key, multiplier and an XOR key
 * under SharedState.lock.
 */
package com.jalvetro.dexguard.runtime.detection;

import android.graphics.Color;
import android.text.TextUtils;

import com.jalvetro.dexguard.runtime.SharedState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamGobler extends Thread {
    private final BufferedReader reader;
    private final StringBuilder output;

    public StreamGobler(InputStream inputStream) {
        this.reader = new BufferedReader(new InputStreamReader(inputStream));
        this.output = new StringBuilder();
    }

    /**
     * Returns what has been buffered so far; joining the thread first gives the complete output.
     */
    public String getOutput() {
        int i = state;
        savedState = (i + 35) % 128;
        int i2 = i % 2;
        String sb = this.output.toString();
        int i3 = savedState;
        state = (i3 + 123) % 128;
        int i4 = i3 % 2;
        int i5 = i4 != 0 ? (char) 0xf : 'O';
        if (i5 == 15) {
            ((StreamGobler) null).superHashCode();
        }
        return sb;
    }

    @Override
    public void run() {
        while (true) {
            try {
                String str = this.reader.readLine();
                if (str == null) {
                    // End of stream closes the reader and leaves the loop.
                    this.reader.close();
                    break;
                }
                StringBuilder sb = this.output;
                sb.append(new StringBuilder().append(str).append((String) decryptChars((char) ('\u11c2' + TextUtils.indexOf("", '0', 0)), android.os.Process.myTid() >> 22, 1 - Color.alpha(0), new Object[1])[0]).toString());
            } catch (IOException unused) {
                return;
            }
            int i3 = savedState;
            state = (i3 + 119) % 128;
        }
        int i = state;
        savedState = (i + 29) % 128;
    }


    private static long multiplier = 3442961626487817387L;

    private static char[] key = {'\u11cb'};

    private static Object[] decryptChars(char xorKey, int keyStart, int length, Object[] objArr) {
        String str;
        // The loop counter is the shared static SharedState.counter, so the lock is required.
        synchronized (SharedState.lock) {
            char[] cArr = new char[length];
            SharedState.counter = 0;
            while (SharedState.counter < length) {
                // XORs the key char, counter * multiplier and xorKey, keeping the low 16 bits;
                // keyStart + length must not exceed key.length, and the first char has counter 0,
                // so multiplier does not affect it.
                cArr[SharedState.counter] = (char) (StreamGobler.key[SharedState.counter + keyStart]
                        ^ (SharedState.counter * multiplier) ^ xorKey);


                SharedState.counter++;
            }
            str = new String(cArr);
        }
        objArr[0] = str;
        return objArr;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private static int state = 1;

    private static int savedState = 0;


}

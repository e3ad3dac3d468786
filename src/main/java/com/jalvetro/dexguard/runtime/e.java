/*
 * Runs a command in a child process and returns everything it printed. AppIntegrityChecker starts
 * the process from a decoded command string. It writes the caller's text plus a decoded suffix and
 * a decoded closing line to the process's input, waits for it to exit, then joins the output and
 * error text gathered by two StreamGobler threads. Every fixed string comes from values, which
 * decodes with a key computed at run time under the lock in checkStackTraceExperimentalInternal.
 */
package com.jalvetro.dexguard.runtime;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import com.jalvetro.dexguard.runtime.detection.StreamGobler;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class e {
    /**
     * Mixed into every character that values decodes, alongside the per-call key.
     */
    private static long About = -128071253739855333L;
    private static int getMalicious = 1;
    private static int values;

    /**
     * Starts a process, writes the given command to its input and returns its
     * output followed by its error output.
     */
    public static String AppIntegrityChecker(String cmd) throws IOException {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Each key is a platform call result plus a constant, and is passed straight to
            // values.
            int commandKey = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 5381;
            Object[] command = new Object[1];
            values("", commandKey, command);
            // Null environment and directory make the child inherit those of the app process.
            Process process = runtime.exec((String) command[0], null, null);

            // Reading both streams keeps the process from blocking on full buffers
            InputStream istr = process.getInputStream();
            StreamGobler outputGobbler = new StreamGobler(istr);
            InputStream estr = process.getErrorStream();
            StreamGobler errorGobbler = new StreamGobler(estr);

            // Send data
            OutputStream ostr = process.getOutputStream();
            OutputStream out = new DataOutputStream(ostr);

            // Start collecting output
            outputGobbler.start();
            errorGobbler.start();

            StringBuilder builder = new StringBuilder().append(cmd);
            int suffixKey = Gravity.getAbsoluteGravity(0, 0) + 1889;
            Object[] suffix = new Object[1];
            values("", suffixKey, suffix);
            String line = builder.append((String) suffix[0]).toString();
            int charsetKey = Color.red(0) + 17011;
            Object[] charset = new Object[1];
            values("", charsetKey, charset);
            out.write(line.getBytes((String) charset[0]));
            out.flush();
            int closingKey = 35380 - TextUtils.lastIndexOf("", '0');
            Object[] closing = new Object[1];
            values("", closingKey, closing);
            String closingLine = (String) closing[0];
            int closingCharsetKey = TextUtils.indexOf("", "", 0, 0) + 17011;
            Object[] closingCharset = new Object[1];
            values("", closingCharsetKey, closingCharset);
            out.write(closingLine.getBytes((String) closingCharset[0]));
            out.flush();

            int counter = values + 113;
            getMalicious = counter % 128;
            int parity = counter % 2;

            try {
                // Wait to get exit value
                process.waitFor();
                try {
                    out.close();
                    int closeCounter = values + 15;
                    getMalicious = closeCounter % 128;
                    int closeParity = closeCounter % 2;
                } catch (IOException ignore) {
                    // The stream could not be closed, the output is still collected
                }
                // Waits at most 100 ms and 10 ms for the collectors to finish before their output
                // is read.
                outputGobbler.join(100L);
                errorGobbler.join(10L);
            } catch (RuntimeException | Error failure) {
                try {
                    process.destroy();
                } catch (Exception ignored) {
                    // Something goes wrong, but no impact to application
                }
                throw failure;
            }

            try {
                process.destroy();
            } catch (Exception ignored) {
                // Something goes wrong, but no impact to application
            }
            // Standard output comes first, then error output, with no separator between them.
            return outputGobbler.getOutput() + errorGobbler.getOutput();
        } catch (Exception ex) {
            int messageKey = TextUtils.indexOf("", "", 0, 0) + 56239;
            Object[] message = new Object[1];
            values("", messageKey, message);
            throw new IOException((String) message[0]);
        }
    }

    // Decodes an obfuscated string with the given key and stores it in out[0].
    private static void values(String encoded, int key, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (checkStackTraceExperimentalInternal.getMalicious) {
            checkStackTraceExperimentalInternal.valueOf = key;
            char[] result = new char[chars.length];
            checkStackTraceExperimentalInternal.About = 0;
            while (checkStackTraceExperimentalInternal.About < chars.length) {
                result[checkStackTraceExperimentalInternal.About] = (char) (int) (chars[checkStackTraceExperimentalInternal.About]
                        ^ checkStackTraceExperimentalInternal.About * checkStackTraceExperimentalInternal.valueOf
                        ^ About);
                checkStackTraceExperimentalInternal.About++;
            }
            decoded = new String(result);
        }
        out[0] = decoded;
    }

    private static native String b(String value, long key);
}

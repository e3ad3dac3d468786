/*
 * Checks a file's contents for a substring. values returns 1 only when the path exists, is a
 * regular file and can be opened, and the first token read with a decoded delimiter contains the
 * given text; it returns 0 when one of these checks fails. The delimiter comes from
 * AppIntegrityChecker, a pair-wise decoder keyed by the four char constants and guarded by the
 * lock in CheckCondition.
 */
package com.jalvetro.dexguard.runtime;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Scanner;

public final class i {
    /**
     * These four chars act as the key words of the pair decoder below.
     */
    private static char About = '\u6c5b';
    private static char AppIntegrityChecker = '\ubb58';
    private static int checkSignedAppIntegrityInternal = 1;
    private static char getMalicious = '\u991b';
    private static char valueOf = '\ude1d';
    private static int values;

    /**
     * Returns 1 if the file at path exists and its first token contains text, 0 otherwise.
     */
    public static int values(String path, String text) {
        String content = "";
        File file = new File(path);
        if (file.exists()) {
            int counter = checkSignedAppIntegrityInternal + 99;
            values = counter % 128;
            if (counter % 2 == 0) {
                if (!file.isFile()) {
                    return 0;
                }
            } else {
                boolean isFile = file.isFile();
                int length = ((Object[]) null).length;
                if (!isFile) {
                    return 0;
                }
            }
            Scanner scanner;
            try {
                int delimiterLength = 2 - TextUtils.getOffsetBefore("", 0);
                Object[] delimiter = new Object[1];
                AppIntegrityChecker("", delimiterLength, delimiter);
                // A file that cannot be opened raises FileNotFoundException, which is an
                // IOException, so it counts as no match.
                scanner = new Scanner(new FileInputStream(file)).useDelimiter((String) delimiter[0]);
            } catch (IOException e) {
                return 0;
            }
            // For an empty file the content stays empty, so the result is 1 only when text is
            // empty too.
            if (scanner.hasNext()) {
                int nextCounter = checkSignedAppIntegrityInternal + 25;
                values = nextCounter % 128;
                if (nextCounter % 2 == 0) {
                    content = scanner.next();
                } else {
                    content = scanner.next();
                    ((i) null).super$hashCode();
                }
            }
            // Closing the scanner also closes the underlying FileInputStream.
            scanner.close();
            if (!content.contains(text)) {
                return 0;
            }
            int matchCounter = checkSignedAppIntegrityInternal + 79;
            values = matchCounter % 128;
            int parity = matchCounter % 2;
            return 1;
        }
        return 0;
    }

    // Decodes an obfuscated string in pairs of characters and stores the first length characters in out[0].
    private static void AppIntegrityChecker(String encoded, int length, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (CheckCondition.AppIntegrityChecker) {
            char[] result = new char[chars.length];
            // The index lives in a shared static field, so the whole loop stays inside the lock.
            CheckCondition.About = 0;
            char[] block = new char[2];
            while (CheckCondition.About < chars.length) {
                block[0] = chars[CheckCondition.About];
                block[1] = chars[CheckCondition.About + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + getMalicious ^ (block[0] >>> 5) + valueOf;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + About ^ (block[1] >>> 5) + AppIntegrityChecker;
                    sum -= 40503;
                }
                result[CheckCondition.About] = block[0];
                result[CheckCondition.About + 1] = block[1];
                CheckCondition.About += 2;
            }
            decoded = new String(result, 0, length);
        }
        out[0] = decoded;
    }

    public static native int d(String path, String text);

    private int super$hashCode() {
        return super.hashCode();
    }
}

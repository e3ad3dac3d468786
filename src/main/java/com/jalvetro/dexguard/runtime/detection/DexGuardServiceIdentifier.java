/*
 * Checks whether a decoded marker string appears in process information, trying two sources in
 * order. The first is the result of a static, parameterless method found by reflection. The
 * second, read only if the first lacks the marker, is a file whose path is built from decoded
 * pieces around the current pid. Every string constant is recovered by decryptString, a 16-round
 * Feistel routine with table as round keys and Scrambler.substitute as round function. Either
 * source yields null on any exception, which counts as no match. The static state and savedState
 * counters are advanced modulo 128 along the way.
 */
package com.jalvetro.dexguard.runtime.detection;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.jalvetro.dexguard.runtime.Scrambler;

import java.io.File;
import java.util.Scanner;

public class DexGuardServiceIdentifier {
    /**
     * Eighteen round keys: 16 for the rounds and two for output whitening; decryptString works on
     * a clone, so its reversals never touch this array.
     */
    private static int[] table;

    private static int state = 1;
    private static int savedState = 0;

    static {
        // initTable must run before any decryptString call, so it comes first in the class
        // initializer.
        initTable();
        Color.red(0);
        int i = state + 45;
        savedState = i % 128;
        if (i % 2 != 0) {
            ((Object[]) null).getClass();
        }
    }

    private static String queryProcessInfo() {
        int i = savedState + 31;
        state = i % 128;
        int i2 = i % 2;
        String result;
        try {
            Class<?> clazz;
            boolean useAlternative;
            if (i2 == 0) {
                clazz = Class.forName((String) decryptString(new int[]{106780050, -350382783, -1904854047, -927381431, 465977576, 266070823, -1359974695, -2091627029, 602067315, -1039159163, 1745507989, -1711415364, 1709151505, -2137237044}, 59 % (ViewConfiguration.getPressedStateDuration() >>> 27), new Object[1])[0]);
                useAlternative = Build.VERSION.SDK_INT < 43;
            } else {
                // getPressedStateDuration() >> 16 is 0 for durations under 65536 ms, giving a
                // length of 26.
                clazz = Class.forName((String) decryptString(new int[]{106780050, -350382783, -1904854047, -927381431, 465977576, 266070823, -1359974695, -2091627029, 602067315, -1039159163, 1745507989, -1711415364, 1709151505, -2137237044}, 26 - (ViewConfiguration.getPressedStateDuration() >> 16), new Object[1])[0]);
                // useAlternative is true only below API 18, since 21 never equals '\f'.
                useAlternative = (Build.VERSION.SDK_INT >= 18 ? (char) 21 : '\f') == '\f';
            }
            String methodName;
            if (!useAlternative) {
                // lastIndexOf on an empty string returns -1, so the length is 17 + 1 = 18.
                methodName = (String) decryptString(new int[]{-815146352, -720390154, -228913734, 1472389684, 1396007103, -41684387, 379972951, 205983058, 833163008, 320297143}, 17 - TextUtils.lastIndexOf("", '0', 0), new Object[1])[0];
            } else {
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                // A child packed position has its top bit set, so signum is -1 and the length is
                // again 18.
                methodName = (String) decryptString(new int[]{-815146352, -720390154, -228913734, 1472389684, 2135380234, -234400246, 31654434, 982272879, 833163008, 320297143}, 17 - Long.signum(packedPosition), new Object[1])[0];
            }
            // A missing class or method, or an exception thrown by the method, lands in the catch
            // and yields null.
            result = (String) clazz.getDeclaredMethod(methodName, new Class[0]).invoke((Object) null, new Object[0]);
        } catch (Exception unused) {
            return null;
        }
        int i5 = state + 3;
        savedState = i5 % 128;
        return result;
    }

    private static String readProcFile() {
        String str;
        try {
            int myPid = android.os.Process.myPid();
            StringBuilder sb = new StringBuilder();
            // The signum of the elapsed CPU time is 1 once it is positive, giving a length of 6.
            sb.append((String) decryptString(new int[]{2088104625, 910931099, 1445339491, 62829755}, Long.signum(android.os.Process.getElapsedCpuTime()) + 5, new Object[1])[0]);
            sb.append(myPid);
            // getLongPressTimeout() >> 16 is 0 for timeouts under 65536 ms, giving a length of 8.
            sb.append((String) decryptString(new int[]{-1620832122, -1790062988, -996423079, -1850940856}, (ViewConfiguration.getLongPressTimeout() >> 16) + 8, new Object[1])[0]);
            Scanner scanner = new Scanner(new File(sb.toString()));
            str = "";
            while (scanner.hasNextLine()) {
                // Lines are joined without separators, so a marker split across a line break does
                // not match.
                str = str + scanner.nextLine();
            }
            scanner.close();
        } catch (Exception unused) {
            // A missing or unreadable file yields null, which the caller treats as no match.
            return null;
        }
        int i2 = savedState + 27;
        state = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public static boolean isRootDetectionProcess() {
        int i = savedState + 73;
        state = i % 128;
        boolean z = false;
        String queryProcessInfo = queryProcessInfo();
        if (queryProcessInfo != null) {
            // getOffsetAfter("", 0) returns 0, so the marker is decoded to 10 chars.
            z = queryProcessInfo.contains(((String) decryptString(new int[]{136154582, -1814064666, -1859823201, -211488676, -808643127, 594434568}, 10 - TextUtils.getOffsetAfter("", 0), new Object[1])[0]).intern());
        }
        // The file is read only when the reflection source is null or lacks the marker.
        if (!z) {
            String procFile = readProcFile();
            if (procFile != null) {
                int i5 = state + 113;
                savedState = i5 % 128;
                int i52 = i5 % 2;
                // MeasureSpec.getMode(0) is UNSPECIFIED, which is 0, so this decodes the same
                // 10-char marker as above.
                z = procFile.contains(((String) decryptString(new int[]{136154582, -1814064666, -1859823201, -211488676, -808643127, 594434568}, 10 + View.MeasureSpec.getMode(0), new Object[1])[0]).intern());
                int i6 = savedState + 57;
                state = i6 % 128;
                int i62 = i6 % 2;
            }
        }
        int i7 = state + 105;
        savedState = i7 % 128;
        int i72 = i7 % 2;
        return z;
    }

    // Decrypts the encoded blocks with the round keys in table; the string is stored in the first slot.
    private static Object[] decryptString(int[] iArr, int i, Object[] objArr) {
        String str;
        // index, left and right are shared statics, so concurrent callers must hold Scrambler.lock
        // or they would overwrite each other's blocks.
        synchronized (Scrambler.lock) {
            char[] cArr = new char[4];
            // Each int carries two chars, so n ints give 2n chars; the length argument i trims
            // this and must not exceed 2n.
            char[] cArr2 = new char[(iArr.length * 2)];
            int[] iArr2 = (int[]) DexGuardServiceIdentifier.table.clone();
            Scrambler.index = 0;
            // A block is a pair of ints, so the input length must be even.
            while (Scrambler.index < iArr.length) {
                cArr[0] = (char) (iArr[Scrambler.index] >> 16);
                cArr[1] = (char) iArr[Scrambler.index];
                cArr[2] = (char) (iArr[Scrambler.index + 1] >> 16);
                cArr[3] = (char) iArr[Scrambler.index + 1];
                // Rebuilding from the two chars gives back the original int, because each cast
                // keeps the low 16 bits.
                Scrambler.left = (cArr[0] << 16) + cArr[1];
                Scrambler.right = (cArr[2] << 16) + cArr[3];
                // Reversing the key copy makes the rounds use the keys last to first, as Feistel
                // decryption needs; the second reverse restores the order for the next block.
                Scrambler.reverse(iArr2);
                // Each round XORs a key into left, mixes substitute(left) into right, then swaps
                // the halves.
                for (int i2 = 0; i2 < 16; i2++) {
                    Scrambler.left = Scrambler.left ^ iArr2[i2];
                    Scrambler.right = Scrambler.right ^ Scrambler.substitute(Scrambler.left);
                    int temp = Scrambler.left;
                    Scrambler.left = Scrambler.right;
                    Scrambler.right = temp;
                }

                // Undoes the final round's swap, then whitens with the last two keys of the
                // reversed copy.
                int temp2 = Scrambler.left;
                Scrambler.left = Scrambler.right;
                Scrambler.right = temp2;
                Scrambler.right = Scrambler.right ^ iArr2[16];
                Scrambler.left = Scrambler.left ^ iArr2[17];
                cArr[0] = (char) (Scrambler.left >>> 16);
                cArr[1] = (char) Scrambler.left;
                cArr[2] = (char) (Scrambler.right >>> 16);
                cArr[3] = (char) Scrambler.right;


                Scrambler.reverse(iArr2);
                // index steps by 2, so block k fills chars 4k to 4k + 3.
                cArr2[Scrambler.index * 2] = cArr[0];
                cArr2[(Scrambler.index * 2) + 1] = cArr[1];
                cArr2[(Scrambler.index * 2) + 2] = cArr[2];
                cArr2[(Scrambler.index * 2) + 3] = cArr[3];
                Scrambler.index = Scrambler.index + 2;
            }
            // A 14-int input decodes to 28 chars, and i keeps only the leading i of them.
            str = new String(cArr2, 0, i);
        }
        // The string goes back through the caller's one-element array, which is also returned.
        objArr[0] = str;
        return objArr;
    }

    static void initTable() {
        table = new int[]{1304422512, 1584347882, -1312481694, -1424669402, 1069364424, 1167294836, -1027933249, -746636989, 1188140756, 1261196036, -127625676, 1491514058, -1483077961, 2059529743, -1334060328, -1475048156, 1607943216, -873838774};
    }
}

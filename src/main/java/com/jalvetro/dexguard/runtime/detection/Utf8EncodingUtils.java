package com.jalvetro.dexguard.runtime.detection;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalvetro.dexguard.runtime.checkSignedAppIntegrityInternal;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class Utf8EncodingUtils {
    private static int flowState;
    private static int charShift = 175;
    private static int flowSeed = 1;

    public static String partiallyConvertToUtf8(byte[] unsafe) {
        StringBuilder safe = new StringBuilder();
        int i = 0;
        while (i < unsafe.length) {
            int flow = flowSeed + 49;
            flowState = flow % 128;
            byte lead = unsafe[i];
            boolean valid = isValidLeadByte(lead);
            if (flow % 2 != 0) {
                try {
                    int trap = 36 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            if (!valid) {
                safe.append(formatByte(lead));
                i++;
                continue;
            }
            int sequenceLength = Math.min(continuationCount(lead) + 1, unsafe.length - i);
            byte[] sequence = new byte[sequenceLength];
            System.arraycopy(unsafe, i, sequence, 0, sequenceLength);
            try {
                Object[] charsetName = new Object[1];
                decode(AndroidCharacter.getMirror('0') - 43, true, TextUtils.getTrimmedLength("") + 5,
                        "\ufff4\uffe9\u0002\u0010\u0011", Color.rgb(0, 0, 0) + 16777459, charsetName);
                safe.append(Charset.forName((String) charsetName[0]).newDecoder().decode(ByteBuffer.wrap(sequence)));
                i += sequenceLength;
            } catch (CharacterCodingException e) {
                // Not decodable: escape the lead byte and every following byte up to the next valid lead byte.
                safe.append(formatByte(sequence[0]));
                int offset = 1;
                int consumed = 1;
                while (offset < sequenceLength) {
                    int flow2 = flowSeed + 89;
                    flowState = flow2 % 128;
                    byte next = sequence[offset];
                    boolean nextValid = isValidLeadByte(next);
                    if (flow2 % 2 != 0) {
                        try {
                            int length = ((Object[]) null).length;
                        } catch (Throwable e1) {
                            throw e1;
                        }
                    }
                    if (nextValid) {
                        break;
                    }
                    int flow3 = flowSeed + 95;
                    flowState = flow3 % 128;
                    safe.append(formatByte(next));
                    if (flow3 % 2 != 0) {
                        consumed += 83;
                        offset += 46;
                    } else {
                        consumed++;
                        offset++;
                    }
                }
                i += consumed;
            }
        }
        return safe.toString();
    }

    // Number of continuation bytes announced by a UTF-8 lead byte, or -1 if it is no lead byte.
    private static int continuationCount(byte leadByte) {
        int flow = flowSeed + 35;
        flowState = flow % 128;
        int parity = flow % 2;
        if (bitAt(leadByte, 7) == 0) {
            return 0;
        }
        if (bitAt(leadByte, 7) == 1 && bitAt(leadByte, 6) == 1) {
            int flow2 = flowSeed + 47;
            flowState = flow2 % 128;
            if (flow2 % 2 == 0 ? bitAt(leadByte, 5) == 0 : bitAt(leadByte, 4) == 0) {
                return 1;
            }
        }
        if (bitAt(leadByte, 7) == 1) {
            int flow2 = flowState + 87;
            flowSeed = flow2 % 128;
            if ((flow2 % 2 == 0 ? bitAt(leadByte, 81) == 0 : bitAt(leadByte, 6) == 1)
                    && bitAt(leadByte, 5) == 1) {
                int flow3 = flowSeed + 95;
                flowState = flow3 % 128;
                if (flow3 % 2 != 0 ? bitAt(leadByte, 2) == 0 : bitAt(leadByte, 4) == 0) {
                    int flow4 = flowState + 91;
                    flowSeed = flow4 % 128;
                    if (flow4 % 2 == 0) {
                        return 5;
                    }
                    return 2;
                }
            }
        }
        if (bitAt(leadByte, 7) == 1 && bitAt(leadByte, 6) == 1 && bitAt(leadByte, 5) == 1
                && bitAt(leadByte, 4) == 1 && bitAt(leadByte, 3) == 0) {
            int flow2 = flowState + 93;
            flowSeed = flow2 % 128;
            int parity2 = flow2 % 2;
            return 3;
        }
        return -1;
    }

    private static boolean isValidLeadByte(byte leadByte) {
        int flow = flowState + 75;
        flowSeed = flow % 128;
        int parity = flow % 2;
        if (continuationCount(leadByte) != -1) {
            int flow2 = flowState + 107;
            flowSeed = flow2 % 128;
            if (flow2 % 2 != 0) {
                return true;
            }
            try {
                int trap = 12 / 0;
                return true;
            } catch (Throwable e) {
                throw e;
            }
        }
        return false;
    }

    private static int bitAt(byte b, int n) {
        int flow = flowSeed + 55;
        int state = flowState = flow % 128;
        int parity = flow % 2;
        int flow2 = state + 113;
        flowSeed = flow2 % 128;
        int parity2 = flow2 % 2;
        return b >> n & 1;
    }

    private static String formatByte(byte b) {
        StringBuilder sb = new StringBuilder();
        Object[] prefix = new Object[1];
        decode(View.combineMeasuredStates(0, 0) + 2, true, 2 - (ViewConfiguration.getPressedStateDuration() >> 16),
                "\u000e\ufff2", Color.rgb(0, 0, 0) + 16777497, prefix);
        sb.append((String) prefix[0]);
        float minVolume = AudioTrack.getMinVolume();
        Object[] format = new Object[1];
        decode(4 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), false,
                (ViewConfiguration.getPressedStateDuration() >> 16) + 2, "\ufffb!\uffee\ufff9",
                229 - TextUtils.lastIndexOf("", '0', 0, 0), format);
        String formatted = sb.append(String.format((String) format[0], Byte.valueOf(b))).toString();
        int flow = flowState + 69;
        flowSeed = flow % 128;
        int parity = flow % 2;
        return formatted;
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void decode(int length, boolean reverse, int rotation, String encoded, int offset, Object[] result) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (checkSignedAppIntegrityInternal.AppIntegrityChecker) {
            char[] shifted = new char[length];
            checkSignedAppIntegrityInternal.valueOf = 0;
            while (checkSignedAppIntegrityInternal.valueOf < length) {
                checkSignedAppIntegrityInternal.values = chars[checkSignedAppIntegrityInternal.valueOf];
                shifted[checkSignedAppIntegrityInternal.valueOf] = (char) (checkSignedAppIntegrityInternal.values + offset);
                shifted[checkSignedAppIntegrityInternal.valueOf] -= charShift;
                checkSignedAppIntegrityInternal.valueOf++;
            }
            if (rotation > 0) {
                checkSignedAppIntegrityInternal.getMalicious = rotation;
                char[] copy = new char[length];
                System.arraycopy(shifted, 0, copy, 0, length);
                System.arraycopy(copy, 0, shifted, length - checkSignedAppIntegrityInternal.getMalicious,
                        checkSignedAppIntegrityInternal.getMalicious);
                System.arraycopy(copy, checkSignedAppIntegrityInternal.getMalicious, shifted, 0,
                        length - checkSignedAppIntegrityInternal.getMalicious);
            }
            if (reverse) {
                char[] reversed = new char[length];
                checkSignedAppIntegrityInternal.valueOf = 0;
                while (checkSignedAppIntegrityInternal.valueOf < length) {
                    reversed[checkSignedAppIntegrityInternal.valueOf] = shifted[length
                            - checkSignedAppIntegrityInternal.valueOf - 1];
                    checkSignedAppIntegrityInternal.valueOf++;
                }
                shifted = reversed;
            }
            decoded = new String(shifted);
        }
        result[0] = decoded;
    }
}

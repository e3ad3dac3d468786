/*
 * Builds a PCM WAV image in one fixed byte array, which callers fetch with getBuffer and write out
 * themselves. waveFileHeader puts the 44-byte RIFF header at offset 0. fillBit writes 4-byte
 * sample frames for IR bits at computed offsets after the header, and insertRChannel overwrites
 * the right-channel half of those frames with a square wave. waveFileEndComments stamps a fixed
 * 331-byte trailer that ends at filelength. All methods mutate the same array, so old bytes stay
 * until emptyBuffer clears them, and each writer overwrites whatever earlier calls left in its
 * range.
 */
package com.example.com.fieldsdk.communication.ir.irdongle;

public class IrWaveFileAccess {

    /**
     * Counted in 4-byte frames: fillBit skips k * 4 * 110 bytes for the commands before the
     * current one.
     */
    private static final int COMMAND_DELAY = 110;

    /**
     * Holds the whole WAV image from header through trailer; every index computed below must stay
     * under 1765000, or the write throws ArrayIndexOutOfBoundsException.
     */
    private final byte buffer[] = new byte[1765000];
    /**
     * Scratch space for the RIFF header; only its first 44 bytes are filled and copied.
     */
    private final byte header[] = new byte[45];
    /**
     * Scratch space for the trailer; all 331 bytes are set and then copied into buffer.
     */
    private final byte endcomments[] = new byte[331];

    /**
     * Returns the field itself rather than a copy, so the caller sees every later write and can
     * change the bytes.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * Zeroes indices 0 through len inclusive, that is len + 1 bytes; len 9999 clears 10000 bytes.
     * len must be at most 1764999, and the header bytes are cleared too.
     */
    public void emptyBuffer(int len) {
        int k;
        for (k = 0; k < (len + 1); k++) {
            buffer[k] = 0;
        }
    }

    /**
     * Writes k consecutive 4-byte frames, all for one bit value, starting at an offset built from
     * k, len and the IR sizes. Because k is both the frame count and a factor in the offset, a
     * larger k moves the run later as well as lengthening it. Example: irframesize 10, irdatasize
     * 3, k 2 and len 1 give 880 + 40 + 0 + 16 + 44 + 16 = 996 for n 0 and 1000 for n 1, so bytes
     * 996 to 1003 change. Nothing is written when k is 0 or negative.
     */
    public void fillBit(int irframesize, int irdatasize, boolean signal, int k, int len) {
        int n;
        int irSeq;

        for (n = 0; n < k; n++) {
            // Every term except 44 is a multiple of 4, and 44 is one too, so frames start on
            // 4-byte boundaries and byte 2 of each frame is the right sample that insertRChannel
            // targets.
            irSeq = (k * 4 * COMMAND_DELAY) + //the previous command
                    (irframesize * len * 4) +           //the previous packet
                    (n * 4) +                             //the previous bit
                    (k * 8) +                             //the end previous bit
                    44 +                                  //plus the file header(44bytes)
                    ((irdatasize - 1) * 4 * k);           //plus the previous data


            // Each frame holds a left sample in bytes 0-1 and a right sample in bytes 2-3,
            // little-endian: 0x00,0x7f reads as 0x7F00, near the positive peak, and 0x00,0x80
            // reads as 0x8000, the negative peak. With anti-phase on, the two channels get
            // opposite peaks, and signal decides which channel is positive.
            if (IrDongleConfig.isAntiPhase()) {
                if (signal) {
                    buffer[irSeq + 0] = (byte) (0x00);
                    buffer[irSeq + 1] = (byte) (0x7f);
                    buffer[irSeq + 2] = (byte) (0x00);
                    buffer[irSeq + 3] = (byte) (0x80);
                } else {
                    buffer[irSeq + 0] = (byte) (0x00);
                    buffer[irSeq + 1] = (byte) (0x80);
                    buffer[irSeq + 2] = (byte) (0x00);
                    buffer[irSeq + 3] = (byte) (0x7f);
                }
            } else { //anti-phase disabled
                // With anti-phase off, both channels carry the same peak: positive for true,
                // negative for false.
                if (signal) {
                    buffer[irSeq + 0] = (byte) (0x00);
                    buffer[irSeq + 1] = (byte) (0x7f);
                    buffer[irSeq + 2] = (byte) (0x00);
                    buffer[irSeq + 3] = (byte) (0x7f);
                } else {
                    buffer[irSeq + 0] = (byte) (0x00);
                    buffer[irSeq + 1] = (byte) (0x80);
                    buffer[irSeq + 2] = (byte) (0x00);
                    buffer[irSeq + 3] = (byte) (0x80);
                }
            }
        }
    }


    /**
     * Overwrites bytes 2 and 3 of each 4-byte frame, the right channel, with a square wave of 10
     * frames at one peak and then 10 at the other. mm is k mod 4 and nn is k mod 80. Since 80 is a
     * multiple of 4, mm == 2 forces nn to 2, 6, ..., 78, so nn <= 40 selects 2 to 38 and nn > 40
     * selects 42 to 78. Example with anti-phase off: k 62 gives nn 62, so 0x00,0x7f; k 82 gives nn
     * 2, so 0x00,0x80.
     */
    public void insertRChannel(int filelength) {
        int k, nn;
        // The first write is at k 62, since 60 mod 4 is 0. The last byte written is at most
        // filelength - 349, which stays below the trailer that waveFileEndComments places from
        // filelength - 330. A filelength under 412 writes nothing.
        for (k = 60; k < (filelength - 330 - 20 + 1); k++) {
            nn = k - ((k / 80) * 80);
            int mm = k - ((k / 4) * 4);
            // Anti-phase swaps which half of each 20-frame period is positive; the left-channel
            // bytes from fillBit are not touched.
            if (IrDongleConfig.isAntiPhase()) {
                if ((nn <= 40) && (mm == 2)) {
                    buffer[k + 0] = (byte) 0x00;
                    buffer[k + 1] = (byte) 0x7f;
                }
                if ((nn > 40) && (mm == 2)) {
                    buffer[k + 0] = (byte) 0x00;
                    buffer[k + 1] = (byte) 0x80;
                }
            } else {
                if ((nn <= 40) && (mm == 2)) {
                    buffer[k + 0] = (byte) 0x00;
                    buffer[k + 1] = (byte) 0x80;
                }
                if ((nn > 40) && (mm == 2)) {
                    buffer[k + 0] = (byte) 0x00;
                    buffer[k + 1] = (byte) 0x7f;
                }
            }
        }
    }

    //create wav file header
    public void waveFileHeader(long totallen, long filelen, long isample, int nchannel, long nrate, int nBitWidth) {
        // Multi-byte fields are little-endian and keep only the low 32 bits of each long; filelen
        // 0x12345 becomes 45 23 01 00. Sizes are stored exactly as given and nothing is computed
        // here. filelen goes in the RIFF size slot, which the standard defines as file size minus
        // 8, and totallen goes in the data-chunk size slot.
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (filelen & 0xff);
        header[5] = (byte) (filelen >> 8 & 0xff);
        header[6] = (byte) (filelen >> 16 & 0xff);
        header[7] = (byte) (filelen >> 24 & 0xff);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 0x10;//fmt chunk length
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 0x01;//pcm format
        header[21] = 0;
        // nchannel and nBitWidth are each stored as one byte with a zero high byte, so only values
        // up to 255 survive.
        header[22] = (byte) nchannel;//number of channels
        header[23] = 0;
        // In the standard layout, offset 24 is the sample rate and offset 28 the byte rate, so
        // isample is frames per second and nrate is bytes per second. With 4-byte frames, a
        // consistent header has nrate equal to 4 * isample.
        header[24] = (byte) (isample & 0xff);
        header[25] = (byte) (isample >> 8 & 0xff);
        header[26] = (byte) (isample >> 16 & 0xff);
        header[27] = (byte) (isample >> 24 & 0xff);
        header[28] = (byte) (nrate & 0xff);
        header[29] = (byte) (nrate >> 8 & 0xff);
        header[30] = (byte) (nrate >> 16 & 0xff);
        header[31] = (byte) (nrate >> 24 & 0xff);
        // Block align is fixed at 4 bytes per frame whatever nchannel and nBitWidth are, matching
        // the 4-byte frames that fillBit and insertRChannel write.
        header[32] = 0x04;
        header[33] = 0;
        header[34] = (byte) nBitWidth;//bits per sample
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totallen & 0xff);           //data length
        header[41] = (byte) (totallen >> 8 & 0xff);
        header[42] = (byte) (totallen >> 16 & 0xff);
        header[43] = (byte) (totallen >> 24 & 0xff);
        // Copies only the first 44 bytes to buffer offset 0, the space that fillBit's +44 term
        // leaves free.
        System.arraycopy(header, 0, buffer, 0, 44);
    }

    /**
     * Fills a fixed 331-byte trailer; no byte depends on the argument, which only decides where
     * the trailer lands in buffer.
     */
    public void waveFileEndComments(int filelength) {
        endcomments[0] = (byte) 0x4c;
        endcomments[1] = (byte) 0x49;
        endcomments[2] = (byte) 0x53;
        endcomments[3] = (byte) 0x54;
        endcomments[4] = (byte) 0x6e;
        endcomments[5] = (byte) 0x00;
        endcomments[6] = (byte) 0x00;
        endcomments[7] = (byte) 0x00;
        endcomments[8] = (byte) 0x49;
        endcomments[9] = (byte) 0x4e;
        endcomments[10] = (byte) 0x46;
        endcomments[11] = (byte) 0x4f;
        endcomments[12] = (byte) 0x49;
        endcomments[13] = (byte) 0x4e;
        endcomments[14] = (byte) 0x41;
        endcomments[15] = (byte) 0x4d;
        endcomments[16] = (byte) 0x02;
        endcomments[17] = (byte) 0x00;
        endcomments[18] = (byte) 0x00;
        endcomments[19] = (byte) 0x00;
        endcomments[20] = (byte) 0x58;
        endcomments[21] = (byte) 0x00;
        endcomments[22] = (byte) 0x49;
        endcomments[23] = (byte) 0x50;
        endcomments[24] = (byte) 0x52;
        endcomments[25] = (byte) 0x44;
        endcomments[26] = (byte) 0x02;
        endcomments[27] = (byte) 0x00;
        endcomments[28] = (byte) 0x00;
        endcomments[29] = (byte) 0x00;
        endcomments[30] = (byte) 0x58;
        endcomments[31] = (byte) 0x00;
        endcomments[32] = (byte) 0x49;
        endcomments[33] = (byte) 0x41;
        endcomments[34] = (byte) 0x52;
        endcomments[35] = (byte) 0x54;
        endcomments[36] = (byte) 0x02;
        endcomments[37] = (byte) 0x00;
        endcomments[38] = (byte) 0x00;
        endcomments[39] = (byte) 0x00;
        endcomments[40] = (byte) 0x58;
        endcomments[41] = (byte) 0x00;
        endcomments[42] = (byte) 0x49;
        endcomments[43] = (byte) 0x43;
        endcomments[44] = (byte) 0x4d;
        endcomments[45] = (byte) 0x54;
        endcomments[46] = (byte) 0x02;
        endcomments[47] = (byte) 0x00;
        endcomments[48] = (byte) 0x00;
        endcomments[49] = (byte) 0x00;
        endcomments[50] = (byte) 0x58;
        endcomments[51] = (byte) 0x00;
        endcomments[52] = (byte) 0x49;
        endcomments[53] = (byte) 0x43;
        endcomments[54] = (byte) 0x52;
        endcomments[55] = (byte) 0x44;
        endcomments[56] = (byte) 0x06;

        endcomments[57] = (byte) 0x00;
        endcomments[58] = (byte) 0x00;
        endcomments[59] = (byte) 0x00;
        endcomments[60] = (byte) 0x31;
        endcomments[61] = (byte) 0x39;
        endcomments[62] = (byte) 0x39;
        endcomments[63] = (byte) 0x35;
        endcomments[64] = (byte) 0x00;
        endcomments[65] = (byte) 0x00;
        endcomments[66] = (byte) 0x49;
        endcomments[67] = (byte) 0x47;
        endcomments[68] = (byte) 0x4e;
        endcomments[69] = (byte) 0x52;
        endcomments[70] = (byte) 0x04;
        endcomments[71] = (byte) 0x00;
        endcomments[72] = (byte) 0x00;
        endcomments[73] = (byte) 0x00;
        endcomments[74] = (byte) 0x50;
        endcomments[75] = (byte) 0x6f;
        endcomments[76] = (byte) 0x70;
        endcomments[77] = (byte) 0x00;
        endcomments[78] = (byte) 0x49;
        endcomments[79] = (byte) 0x53;
        endcomments[80] = (byte) 0x46;
        endcomments[81] = (byte) 0x54;
        endcomments[82] = (byte) 0x16;
        endcomments[83] = (byte) 0x00;
        endcomments[84] = (byte) 0x00;
        endcomments[85] = (byte) 0x00;
        endcomments[86] = (byte) 0x58;
        endcomments[87] = (byte) 0x20;
        endcomments[88] = (byte) 0x28;
        endcomments[89] = (byte) 0x6c;
        endcomments[90] = (byte) 0x69;
        endcomments[91] = (byte) 0x62;
        endcomments[92] = (byte) 0x73;
        endcomments[93] = (byte) 0x6e;
        endcomments[94] = (byte) 0x64;
        endcomments[95] = (byte) 0x66;
        endcomments[96] = (byte) 0x69;
        endcomments[97] = (byte) 0x6c;
        endcomments[98] = (byte) 0x65;
        endcomments[99] = (byte) 0x2d;
        endcomments[100] = (byte) 0x31;
        endcomments[101] = (byte) 0x2e;
        endcomments[102] = (byte) 0x30;
        endcomments[103] = (byte) 0x2e;
        endcomments[104] = (byte) 0x32;
        endcomments[105] = (byte) 0x34;
        endcomments[106] = (byte) 0x29;
        endcomments[107] = (byte) 0x00;
        endcomments[108] = (byte) 0x49;
        endcomments[109] = (byte) 0x54;
        endcomments[110] = (byte) 0x52;
        endcomments[111] = (byte) 0x4b;
        endcomments[112] = (byte) 0x02;
        endcomments[113] = (byte) 0x00;
        endcomments[114] = (byte) 0x00;
        endcomments[115] = (byte) 0x00;
        endcomments[116] = (byte) 0x31;
        endcomments[117] = (byte) 0x00;
        endcomments[118] = (byte) 0x69;
        endcomments[119] = (byte) 0x64;
        endcomments[120] = (byte) 0x33;
        endcomments[121] = (byte) 0x20;
        endcomments[122] = (byte) 0xcc;
        endcomments[123] = (byte) 0x00;
        endcomments[124] = (byte) 0x00;
        endcomments[125] = (byte) 0x00;
        endcomments[126] = (byte) 0x49;
        endcomments[127] = (byte) 0x44;
        endcomments[128] = (byte) 0x33;
        endcomments[129] = (byte) 0x03;
        endcomments[130] = (byte) 0x00;
        endcomments[131] = (byte) 0x00;
        endcomments[132] = (byte) 0x00;
        endcomments[133] = (byte) 0x00;
        endcomments[134] = (byte) 0x01;
        endcomments[135] = (byte) 0x42;
        endcomments[136] = (byte) 0x54;
        endcomments[137] = (byte) 0x41;
        endcomments[138] = (byte) 0x4c;
        endcomments[139] = (byte) 0x42;
        endcomments[140] = (byte) 0x00;
        endcomments[141] = (byte) 0x00;
        endcomments[142] = (byte) 0x00;
        endcomments[143] = (byte) 0x02;
        endcomments[144] = (byte) 0x00;
        endcomments[145] = (byte) 0x00;
        endcomments[146] = (byte) 0x00;
        endcomments[147] = (byte) 0x58;
        endcomments[148] = (byte) 0x54;
        endcomments[149] = (byte) 0x49;
        endcomments[150] = (byte) 0x54;
        endcomments[151] = (byte) 0x32;
        endcomments[152] = (byte) 0x00;
        endcomments[153] = (byte) 0x00;
        endcomments[154] = (byte) 0x00;
        endcomments[155] = (byte) 0x02;
        endcomments[156] = (byte) 0x00;
        endcomments[157] = (byte) 0x00;
        endcomments[158] = (byte) 0x00;
        endcomments[159] = (byte) 0x58;
        endcomments[160] = (byte) 0x54;
        endcomments[161] = (byte) 0x52;
        endcomments[162] = (byte) 0x43;
        endcomments[163] = (byte) 0x4b;
        endcomments[164] = (byte) 0x00;
        endcomments[165] = (byte) 0x00;
        endcomments[166] = (byte) 0x00;
        endcomments[167] = (byte) 0x02;
        endcomments[168] = (byte) 0x00;
        endcomments[169] = (byte) 0x00;
        endcomments[170] = (byte) 0x00;
        endcomments[171] = (byte) 0x31;
        endcomments[172] = (byte) 0x43;
        endcomments[173] = (byte) 0x4f;
        endcomments[174] = (byte) 0x4d;
        endcomments[175] = (byte) 0x4d;
        endcomments[176] = (byte) 0x00;
        endcomments[177] = (byte) 0x00;
        endcomments[178] = (byte) 0x00;
        endcomments[179] = (byte) 0x06;
        endcomments[180] = (byte) 0x00;
        endcomments[181] = (byte) 0x00;
        endcomments[182] = (byte) 0x00;
        endcomments[183] = (byte) 0x00;
        endcomments[184] = (byte) 0x00;
        endcomments[185] = (byte) 0x00;
        endcomments[186] = (byte) 0x00;
        endcomments[187] = (byte) 0x58;
        endcomments[188] = (byte) 0x54;
        endcomments[189] = (byte) 0x58;
        endcomments[190] = (byte) 0x58;
        endcomments[191] = (byte) 0x58;
        endcomments[192] = (byte) 0x00;
        endcomments[193] = (byte) 0x00;
        endcomments[194] = (byte) 0x00;
        endcomments[195] = (byte) 0x0c;
        endcomments[196] = (byte) 0x00;
        endcomments[197] = (byte) 0x00;
        endcomments[198] = (byte) 0x00;
        endcomments[199] = (byte) 0x50;
        endcomments[200] = (byte) 0x75;
        endcomments[201] = (byte) 0x62;
        endcomments[202] = (byte) 0x6c;
        endcomments[203] = (byte) 0x69;
        endcomments[204] = (byte) 0x73;
        endcomments[205] = (byte) 0x68;
        endcomments[206] = (byte) 0x65;
        endcomments[207] = (byte) 0x72;
        endcomments[208] = (byte) 0x00;
        endcomments[209] = (byte) 0x58;
        endcomments[210] = (byte) 0x54;
        endcomments[211] = (byte) 0x58;
        endcomments[212] = (byte) 0x58;
        endcomments[213] = (byte) 0x58;
        endcomments[214] = (byte) 0x00;
        endcomments[215] = (byte) 0x00;
        endcomments[216] = (byte) 0x00;
        endcomments[217] = (byte) 0x1f;
        endcomments[218] = (byte) 0x00;
        endcomments[219] = (byte) 0x00;
        endcomments[220] = (byte) 0x00;
        endcomments[221] = (byte) 0x72;
        endcomments[222] = (byte) 0x65;
        endcomments[223] = (byte) 0x70;
        endcomments[224] = (byte) 0x6c;
        endcomments[225] = (byte) 0x61;
        endcomments[226] = (byte) 0x79;
        endcomments[227] = (byte) 0x67;
        endcomments[228] = (byte) 0x61;
        endcomments[229] = (byte) 0x69;
        endcomments[230] = (byte) 0x6e;
        endcomments[231] = (byte) 0x5f;
        endcomments[232] = (byte) 0x74;
        endcomments[233] = (byte) 0x72;
        endcomments[234] = (byte) 0x61;
        endcomments[235] = (byte) 0x63;
        endcomments[236] = (byte) 0x6b;
        endcomments[237] = (byte) 0x5f;
        endcomments[238] = (byte) 0x67;
        endcomments[239] = (byte) 0x61;
        endcomments[240] = (byte) 0x69;
        endcomments[241] = (byte) 0x6e;
        endcomments[242] = (byte) 0x00;
        endcomments[243] = (byte) 0x2d;
        endcomments[244] = (byte) 0x37;
        endcomments[245] = (byte) 0x2e;
        endcomments[246] = (byte) 0x34;
        endcomments[247] = (byte) 0x30;
        endcomments[248] = (byte) 0x20;
        endcomments[249] = (byte) 0x64;
        endcomments[250] = (byte) 0x42;
        endcomments[251] = (byte) 0x54;
        endcomments[252] = (byte) 0x58;
        endcomments[253] = (byte) 0x58;
        endcomments[254] = (byte) 0x58;
        endcomments[255] = (byte) 0x00;
        endcomments[256] = (byte) 0x00;
        endcomments[257] = (byte) 0x00;
        endcomments[258] = (byte) 0x0b;
        endcomments[259] = (byte) 0x00;
        endcomments[260] = (byte) 0x00;
        endcomments[261] = (byte) 0x00;
        endcomments[262] = (byte) 0x53;
        endcomments[263] = (byte) 0x6f;
        endcomments[264] = (byte) 0x66;
        endcomments[265] = (byte) 0x74;
        endcomments[266] = (byte) 0x77;
        endcomments[267] = (byte) 0x61;
        endcomments[268] = (byte) 0x72;
        endcomments[269] = (byte) 0x65;
        endcomments[270] = (byte) 0x00;
        endcomments[271] = (byte) 0x58;
        endcomments[272] = (byte) 0x54;
        endcomments[273] = (byte) 0x50;
        endcomments[274] = (byte) 0x45;
        endcomments[275] = (byte) 0x31;
        endcomments[276] = (byte) 0x00;
        endcomments[277] = (byte) 0x00;
        endcomments[278] = (byte) 0x00;
        endcomments[279] = (byte) 0x02;
        endcomments[280] = (byte) 0x00;
        endcomments[281] = (byte) 0x00;
        endcomments[282] = (byte) 0x00;
        endcomments[283] = (byte) 0x58;
        endcomments[284] = (byte) 0x54;
        endcomments[285] = (byte) 0x44;
        endcomments[286] = (byte) 0x52;
        endcomments[287] = (byte) 0x43;
        endcomments[288] = (byte) 0x00;
        endcomments[289] = (byte) 0x00;
        endcomments[290] = (byte) 0x00;
        endcomments[291] = (byte) 0x05;
        endcomments[292] = (byte) 0x00;
        endcomments[293] = (byte) 0x00;
        endcomments[294] = (byte) 0x00;
        endcomments[295] = (byte) 0x31;
        endcomments[296] = (byte) 0x39;
        endcomments[297] = (byte) 0x39;
        endcomments[298] = (byte) 0x35;
        endcomments[299] = (byte) 0x54;
        endcomments[300] = (byte) 0x58;
        endcomments[301] = (byte) 0x58;
        endcomments[302] = (byte) 0x58;
        endcomments[303] = (byte) 0x00;
        endcomments[304] = (byte) 0x00;
        endcomments[305] = (byte) 0x00;
        endcomments[306] = (byte) 0x07;
        endcomments[307] = (byte) 0x00;
        endcomments[308] = (byte) 0x00;
        endcomments[309] = (byte) 0x00;
        endcomments[310] = (byte) 0x42;
        endcomments[311] = (byte) 0x61;
        endcomments[312] = (byte) 0x6e;
        endcomments[313] = (byte) 0x64;
        endcomments[314] = (byte) 0x00;
        endcomments[315] = (byte) 0x58;
        endcomments[316] = (byte) 0x54;
        endcomments[317] = (byte) 0x43;
        endcomments[318] = (byte) 0x4f;
        endcomments[319] = (byte) 0x4e;
        endcomments[320] = (byte) 0x00;
        endcomments[321] = (byte) 0x00;
        endcomments[322] = (byte) 0x00;
        endcomments[323] = (byte) 0x04;
        endcomments[324] = (byte) 0x00;
        endcomments[325] = (byte) 0x00;
        endcomments[326] = (byte) 0x00;
        endcomments[327] = (byte) 0x50;
        endcomments[328] = (byte) 0x6f;
        endcomments[329] = (byte) 0x70;
        endcomments[330] = (byte) 0x00;
        // Places the trailer at filelength - 330 through filelength inclusive, so filelength 10000
        // fills bytes 9670 to 10000. filelength must be between 330 and 1764999, and the trailer
        // overwrites any samples already there.
        System.arraycopy(endcomments, 0, buffer, filelength - 330, 331);
    }

}

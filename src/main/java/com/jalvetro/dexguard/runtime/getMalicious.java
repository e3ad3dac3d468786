package com.jalvetro.dexguard.runtime;

public class getMalicious {
    /**
     * Runs the Feistel rounds on the block (left, right) and stores the swapped
     * result in out; the round keys are used in reverse when encrypt is false.
     */
    public static void values(int left, int right, boolean encrypt, int rounds, int[] key, int[][] sBoxes, int[] out) {
        if (!encrypt) {
            About(key);
        }
        int round = 0;
        while (round < rounds) {
            int mixed = left ^ key[round];
            int sum = sBoxes[0][mixed >>> 24] + sBoxes[1][mixed >>> 16 & 0xff];
            left = right ^ (sBoxes[2][mixed >>> 8 & 0xff] ^ sum) + sBoxes[3][mixed & 0xff];
            round++;
            right = mixed;
        }
        int resultLeft = left ^ key[key.length - 2];
        int resultRight = right ^ key[key.length - 1];
        if (!encrypt) {
            About(key);
        }
        out[0] = resultRight;
        out[1] = resultLeft;
    }

    /**
     * Reverse the round key.
     */
    private static void About(int[] key) {
        for (int index = 0; index < key.length / 2; index++) {
            int temp = key[index];
            key[index] = key[key.length - index - 1];
            key[key.length - index - 1] = temp;
        }
    }
}

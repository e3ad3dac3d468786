/*
 * Converts byte positions into 4-byte block positions.
 */
package com.philips.simpleset.util;

class BlockHelper {

    private static final int BYTES_IN_BLOCK = 4;

    private BlockHelper() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }

    /**
     * Offset inside the block, e.g. byte 6 gives 2.
     */
    public static int getIndexInBlockFromByteIndex(int byteIndex) {
        return byteIndex % BYTES_IN_BLOCK;
    }

    /**
     * Block number, e.g. byte 6 gives block 1.
     */
    public static int getBlockIndexFromByteIndex(int byteIndex) {
        return byteIndex / BYTES_IN_BLOCK;
    }

    public static int getBlockCount(int byteIndex, int byteCount) {
        int numbersOfBlocks = 0;
        // Adds the start offset inside the first block, then rounds up. For example, index 6 and
        // count 5 give (2+5)/4 = 1.75, which is 2 blocks.
        numbersOfBlocks = (int) Math.ceil((byteIndex % BYTES_IN_BLOCK + byteCount) / (double) BYTES_IN_BLOCK);
        return numbersOfBlocks;
    }
}

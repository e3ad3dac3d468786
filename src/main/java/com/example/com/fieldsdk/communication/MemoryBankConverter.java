/*
 * Translates between sub memory bank numbers and memory bank numbers using one static table of
 * pairs that is built on first use. Each init method appends one group, and the group name matches
 * the sub number's high byte, so 0xC8 rows are the 200 group. Lookups scan the list in order in
 * either direction and stop at the first match. No value repeats within either column, so every
 * table entry converts one-to-one and converts back to itself.
 */
package com.example.com.fieldsdk.communication;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemoryBankConverter {
    /**
     * Pairs of (sub memory bank, memory bank). The field stays null until the first conversion,
     * which creates and fills it once for the life of the process.
     */
    private static List<Pair<Integer, Integer>> _subMemorybankMemorybankLookupTable;

    private MemoryBankConverter() {
    }

    // Maps a sub memory bank number to its memory bank number, or the reverse when isSubMemoryBank is false.
    // Numbers without an entry are returned unchanged.
    public static int convertMemorybankNumber(int differentMembankNumber, boolean isSubMemoryBank) {
        // Starts as the input so that a number with no row passes through unchanged; e.g. 0x6418
        // comes back as 0x6418 in either direction.
        int returnValue = differentMembankNumber;
        // The list is assigned before initLookupTable runs because every init method appends to
        // this field.
        if (_subMemorybankMemorybankLookupTable == null) {
            _subMemorybankMemorybankLookupTable = new ArrayList();
            initLookupTable();
        }
        Iterator iterator;
        Pair pair;
        // When true, the scan matches the first (sub) column and returns the second; when false,
        // it matches the second and returns the first. A number found only in the other column is
        // not converted.
        if (isSubMemoryBank) {
            iterator = _subMemorybankMemorybankLookupTable.iterator();

            while (iterator.hasNext()) {
                pair = (Pair) iterator.next();
                // Unboxes the Integer and compares numerically; e.g. 0xC803 matches its 200 group
                // row and yields 0x4400.
                if ((Integer) pair.first == differentMembankNumber) {
                    returnValue = (Integer) pair.second;
                    break;
                }
            }
        } else {
            iterator = _subMemorybankMemorybankLookupTable.iterator();

            while (iterator.hasNext()) {
                pair = (Pair) iterator.next();
                // Reverse example: 0x4F00 matches only the 100 group row for 0x6438, so 0x6438 is
                // returned.
                if ((Integer) pair.second == differentMembankNumber) {
                    returnValue = (Integer) pair.first;
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * Appends groups 100, 200, 201, 203, 207 and 209 in that order. Because no value repeats in
     * either column, the order changes only how far a scan runs, not its result.
     */
    private static void initLookupTable() {
        initSubMemoryBank100LookupTable();
        initSubMemoryBank200LookupTable();
        initSubMemoryBank201LookupTable();
        initSubMemoryBank203LookupTable();
        initSubMemoryBank207LookupTable();
        initSubMemoryBank209LookupTable();
    }

    private static void initSubMemoryBank209LookupTable() {
        List<Pair<Integer, Integer>> membanks = new ArrayList<Pair<Integer, Integer>>();
        membanks.add(new Pair(0xD101, 0x7600));
        membanks.add(new Pair(0xD102, 0x7700));
        membanks.add(new Pair(0xD103, 0x7800));
        membanks.add(new Pair(0xD104, 0x7900));
        membanks.add(new Pair(0xD105, 0x7A00));

        _subMemorybankMemorybankLookupTable.addAll(membanks);
    }

    /**
     * Sub numbers such as 0xCF03 and 0xCF04 have no row, and memory banks 0x6E00 and 0x6F00 are
     * absent, so these pass through unconverted.
     */
    private static void initSubMemoryBank207LookupTable() {
        List<Pair<Integer, Integer>> membanks = new ArrayList<Pair<Integer, Integer>>();
        membanks.add(new Pair(0xCF01, 0x6C00));
        membanks.add(new Pair(0xCF02, 0x6D00));
        membanks.add(new Pair(0xCF05, 0x7000));
        membanks.add(new Pair(0xCF06, 0x7100));
        membanks.add(new Pair(0xCF07, 0x7200));
        membanks.add(new Pair(0xCF0C, 0x7300));
        membanks.add(new Pair(0xCF0D, 0x7400));
        membanks.add(new Pair(0xCF32, 0x7500));

        _subMemorybankMemorybankLookupTable.addAll(membanks);
    }

    private static void initSubMemoryBank203LookupTable() {
        List<Pair<Integer, Integer>> membanks = new ArrayList<Pair<Integer, Integer>>();
        membanks.add(new Pair(0xCB01, 0x6800));
        membanks.add(new Pair(0xCB02, 0x6900));
        membanks.add(new Pair(0xCB03, 0x6A00));
        membanks.add(new Pair(0xCB05, 0x6B00));

        _subMemorybankMemorybankLookupTable.addAll(membanks);
    }

    private static void initSubMemoryBank201LookupTable() {
        List<Pair<Integer, Integer>> membanks = new ArrayList<Pair<Integer, Integer>>();
        membanks.add(new Pair(0xC901, 0x6500));
        membanks.add(new Pair(0xC902, 0x6600));
        membanks.add(new Pair(0xC903, 0x6700));

        _subMemorybankMemorybankLookupTable.addAll(membanks);
    }

    /**
     * 0xC807 has no row, so both 0xC807 and 0x4800 pass through unconverted.
     */
    private static void initSubMemoryBank200LookupTable() {
        List<Pair<Integer, Integer>> membanks = new ArrayList<Pair<Integer, Integer>>();
        membanks.add(new Pair(0xC801,  0x4200));
        membanks.add(new Pair(0xC802, 0x4300));
        membanks.add(new Pair(0xC803, 0x4400));
        membanks.add(new Pair(0xC804, 0x4500));
        membanks.add(new Pair(0xC805, 0x4600));
        membanks.add(new Pair(0xC806, 0x4700));
        membanks.add(new Pair(0xC808, 0x4900));
        membanks.add(new Pair(0xC809, 0x4A00));
        membanks.add(new Pair(0xC80A, 0x4B00));
        membanks.add(new Pair(0xC80B, 0x4C00));
        membanks.add(new Pair(0xC80C, 0x4D00));
        membanks.add(new Pair(0xC80D, 0x4E00));

        _subMemorybankMemorybankLookupTable.addAll(membanks);
    }

    /**
     * 0x6401 to 0x6417 map to 0xB00 to 0x2100 in steps of 0x100 (0x6417 - 0x6401 = 22, and 0xB00 +
     * 22 × 0x100 = 0x2100). From 0x6432 on, rows skip numbers and 0x6438 maps out of sequence to
     * 0x4F00, so the memory bank cannot be computed from the low byte.
     */
    private static void initSubMemoryBank100LookupTable() {
        List<Pair<Integer, Integer>> membanks = new ArrayList<Pair<Integer, Integer>>();
        membanks.add(new Pair(0x6401, 0xB00));
        membanks.add(new Pair(0x6402, 0xC00));
        membanks.add(new Pair(0x6403, 0xD00));
        membanks.add(new Pair(0x6404, 0xE00));
        membanks.add(new Pair(0x6405, 0xF00));
        membanks.add(new Pair(0x6406, 0x1000));
        membanks.add(new Pair(0x6407, 0x1100));
        membanks.add(new Pair(0x6408, 0x1200));
        membanks.add(new Pair(0x6409, 0x1300));
        membanks.add(new Pair(0x640A, 0x1400));
        membanks.add(new Pair(0x640B, 0x1500));
        membanks.add(new Pair(0x640C, 0x1600));
        membanks.add(new Pair(0x640D, 0x1700));
        membanks.add(new Pair(0x640E, 0x1800));
        membanks.add(new Pair(0x640F, 0x1900));
        membanks.add(new Pair(0x6410, 0x1A00));
        membanks.add(new Pair(0x6411, 0x1B00));
        membanks.add(new Pair(0x6412, 0x1C00));
        membanks.add(new Pair(0x6413, 0x1D00));
        membanks.add(new Pair(0x6414, 0x1E00));
        membanks.add(new Pair(0x6415, 0x1F00));
        membanks.add(new Pair(0x6416, 0x2000));
        membanks.add(new Pair(0x6417, 0x2100));
        membanks.add(new Pair(0x6432, 0x3200));
        membanks.add(new Pair(0x6433, 0x3300));
        membanks.add(new Pair(0x6434, 0x3400));
        membanks.add(new Pair(0x6437, 0x3500));
        membanks.add(new Pair(0x6438, 0x4F00));
        membanks.add(new Pair(0x643C, 0x3700));
        membanks.add(new Pair(0x643D, 0x3800));
        membanks.add(new Pair(0x643E, 0x3900));
        membanks.add(new Pair(0x643F, 0x3A00));
        membanks.add(new Pair(0x6440, 0x3B00));
        membanks.add(new Pair(0x6441, 0x3C00));
        membanks.add(new Pair(0x6442, 0x3D00));
        membanks.add(new Pair(0x6443, 0x3E00));
        membanks.add(new Pair(0x6444, 0x3F00));
        membanks.add(new Pair(0x6445, 0x4000));
        membanks.add(new Pair(0x6446, 0x4100));

        _subMemorybankMemorybankLookupTable.addAll(membanks);

    }

}

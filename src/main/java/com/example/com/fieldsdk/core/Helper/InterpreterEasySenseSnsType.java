/*
 * Maps a memory bank version, held in a static field that every instance shares, to an EasySense
 * sensor type title.
 */
package com.example.com.fieldsdk.core.Helper;

public class InterpreterEasySenseSnsType {

    /**
     * Static, so a value set through setMemoryBankVersion applies to every instance until it is
     * set again.
     */
    private static int MemoryBankVersion;

    public static int getMemoryBankVersion() {
        return MemoryBankVersion;
    }

    public static void setMemoryBankVersion(int memoryBankVersion) {
        MemoryBankVersion = memoryBankVersion;
    }

    public String interpretEasySenseSnsTypeFromMemoryBankVersion() {
        String title;
        switch (getMemoryBankVersion()) {
            case (0):
                title = "Unknown";
                break;
            case (1):
                title = "SNS100";
                break;

            case (2):
                title = "SNS102";
                break;
            case (3):
                title = "Unknown";
                break;
            // Versions 0 and 3 give Unknown and versions 1 and 2 name a type; every other value,
            // including negatives, gives SNS200.
            default:
                title = "SNS200";
        }

        return title;

    }
}

// Stand-in for the protection library's (not served) APK tamper check: the APK's classes.dex must carry the
// CRC the protection step recorded.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;

import com.jalvetro.dexguard.runtime.report.TamperDetectorReport;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class TamperDetector {
    /** Recorded by the protection step; declared without content here. */
    public static long dexCrc;

    /** Same contract as AppIntegrityChecker's reports: the return value differs from j when tampered. */
    public static TamperDetectorReport checkApkInternal(Context context, int j) {
        boolean tampered;
        try (ZipFile apk = new ZipFile(context.getPackageCodePath())) {
            ZipEntry dex = apk.getEntry("classes.dex");
            tampered = dex == null || dex.getCrc() != dexCrc;
        } catch (IOException e) {
            tampered = true;
        }
        return new TamperDetectorReport(j, tampered ? j ^ 1 : j);
    }
}

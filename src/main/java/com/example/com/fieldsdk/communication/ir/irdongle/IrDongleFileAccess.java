/*
 * Writes raw bytes to a file under the app's external Downloads directory and reports I/O and
 * null-stream failures as a CommunicationException carrying the IR error string. One stream is
 * held in a field, so calls go open, then any number of writeBuffer calls, then close. A second
 * open replaces the field without closing the earlier stream.
 */
package com.example.com.fieldsdk.communication.ir.irdongle;

import android.content.Context;
import android.os.Environment;

import com.example.com.fieldsdk.R;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.philips.simpleset.log.ALog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IrDongleFileAccess {
    private static final String TAG = "IrDongleFileAccess";
    private static final String EXCEPTION_TAG = "File Exception: ";

    private FileOutputStream fileOutputStream;

    public void openFileForWriting(final Context context, final String dataDir, final String fileName) throws CommunicationException {
        try {
            File downLoadDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // dataDir is appended as a plain string, so it needs a leading "/" as DATA_DIR has. A
            // failed mkdirs is ignored and only shows up when the stream fails to open.
            File outputDirectory = new File(downLoadDirectory.getAbsolutePath() + dataDir);
            outputDirectory.mkdirs();
            File file = new File(outputDirectory, fileName);
            fileOutputStream = new FileOutputStream(file);
        } catch (Exception ex) {
            ALog.i(TAG, EXCEPTION_TAG + ex);
            throw new CommunicationException(R.string.ir_communication_error);
        }

    }

    public void writeBuffer(byte[] buffer, int length) throws CommunicationException {
        try {
            fileOutputStream.write(buffer, 0, length);
        } catch (IOException ex) {
            ALog.i(TAG, EXCEPTION_TAG + ex);
            throw new CommunicationException(R.string.ir_communication_error);
        } catch (NullPointerException ex) {
            ALog.i(TAG, "NullPointerException: " + ex);
            throw new CommunicationException(R.string.ir_communication_error);
        }
    }

    public void closeFileForWriting() throws CommunicationException {
        try {
            fileOutputStream.close();
        } catch (Exception ex) {
            ALog.i(TAG, EXCEPTION_TAG + ex);
            throw new CommunicationException(R.string.ir_communication_error);
        }
    }
}

package com.philips.simpleset.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Simple logger that logs directly to logcat using Android.util.Log but also logs to the SD card
 * on demand.
 *
 * Use enableSDCardLogging() and setIsSDCardLoggingEnabled(true) to enable writing logs to SD card
 * Use disableLogging() to disable logcat logging globally
 */
public class ALog {

	/**
	 * Set only by enableSDCardLogging; nothing here resets it to false.
	 */
	private static boolean externalStorageAvailableAndWriteable = false;

	private static boolean isLoggingEnabled = true;
	/**
	 * File logging needs both this flag and writable storage; either alone is not enough.
	 */
	private static boolean isSDCardLoggingEnabled = false;

	private static final String TAG = "ALog";
	private static final String LOG_FILE_EXT = ".txt";
	private static final String LOG_FILE_NAME = "simplesetLog";
	private static final String LOG_DEBUG = "D";
	private static final String LOG_ERROR = "E";
	private static final String LOG_INFO = "I";
	private static final String LOG_VERBOSE = "V";
	private static final String LOG_WARNING = "W";


	/**
	 * Throwing here also stops instantiation through reflection.
	 */
	private ALog() {
		throw new UnsupportedOperationException("This class is non-instantiable");
	}

	/**
	 * This method is called to enable logging to Logcat
	 */
	public static void enableLogging() {

		isLoggingEnabled = true;
	}

	/**
	 * This method is called to disable logging to Logcat
	 */
	public static void disableLogging() {

		isLoggingEnabled = false;
	}

	/**
	 * This method is called to allow writing logs to the SD card if external storage is mounted
	 */

	public static void enableSDCardLogging() {

		String state = Environment.getExternalStorageState();

		// Only the fully mounted state counts; read-only mounts leave file logging off.
		if (state != null && state.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
		{
			externalStorageAvailableAndWriteable = true;
		}
	}


	/**
	 * Debug logging.
	 * @param tag This is the activity's or fragments name
	 * @param message This is the debugging message
	 */

	public static void d(String tag, String message) {

		// Logcat and file output are gated independently, so a message can go to either, both or
		// neither.
		if (isLoggingEnabled)
		{
			Log.d(tag, message);
		}
		if (isSDCardLoggingEnabled)
		{
			logToFile(tag, message, LOG_DEBUG);
		}
	}

	/**
	 * Errored logging.
	 * @param tag This is the activity's or fragments name
	 * @param message This is the errored message
	 * @param throwable which is a throwable
	 */

	public static void e(String tag, String message, Throwable throwable) {

		if (isLoggingEnabled)
		{
			Log.e(tag, message, throwable);
		}
		if (isSDCardLoggingEnabled)
		{
			// The throwable is passed only to logcat; the file line holds just the message.
			logToFile(tag, message, LOG_ERROR);
		}
	}

	/**
	 * Errored logging.
	 * @param tag This is the activity's or fragments name
	 * @param message This is the errored message
	 */

	public static void e(String tag, String message) {

		if (isLoggingEnabled)
		{
			Log.e(tag, message);
		}
		if (isSDCardLoggingEnabled)
		{
			logToFile(tag, message, LOG_ERROR);
		}
	}

	/**
	 * Informational logging.
	 * @param tag This is the activity's or fragments name
	 * @param message This is the informative message
	 */

	public static void i(String tag, String message) {

		if (isLoggingEnabled)
		{
			Log.i(tag, message);
		}
		if (isSDCardLoggingEnabled)
		{
			logToFile(tag, message, LOG_INFO);
		}
	}

	/**
	 * Verbose logging.
	 * @param tag This is the activity's or fragments name
	 * @param message This is the verbose message
	 */

	public static void v(String tag, String message) {

		if (isLoggingEnabled)
		{
			Log.v(tag, message);
		}
		if (isSDCardLoggingEnabled)
		{
			logToFile(tag, message, LOG_VERBOSE);
		}
	}

	/**
	 * Warning logging.
	 * @param tag This is the activity's or fragments name
	 * @param message This is the warning message
	 */

	public static void w(String tag, String message) {
		if (isLoggingEnabled)
		{
			Log.w(tag, message);
		}
		if (isSDCardLoggingEnabled)
		{
			logToFile(tag, message, LOG_WARNING);
		}
	}

	/**
	 * Write to the log file. This creates and appends log lines to the simplesetLog<date>.txt file that is found
	 * on the SD card in a folder called SimpleSet.
	 * @param tag This is a tag of the action
	 * @param message This is message or the complete log details
	 * @param logLevel This is the log level for each log
	 */

	private static synchronized void logToFile(final String tag, final String message, final String logLevel) {

	// Checked before spawning a thread, so disabled storage costs no thread.
	if (!externalStorageAvailableAndWriteable)
	{
		return;
	}

		// Each message starts its own thread, so file lines can land out of order; synchronized
		// only covers thread creation, not the writes.
		new Thread(new Runnable() {
			public void run() {
		try
		{
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			File sdCard = Environment.getExternalStorageDirectory();                // Get SD Card directory
			File dir = new File(sdCard, "SimpleSet");            // Make folder called SimpleSet
			// The mkdir result is ignored; an existing folder is fine, and any other failure shows
			// up later as an IOException.
			dir.mkdir();

			// The date in the name gives one file per day, e.g. simplesetLog2020-01-31.txt.
			File logFile = new File(sdCard + "/SimpleSet", LOG_FILE_NAME + sdf.format(now) + LOG_FILE_EXT);         // One log file per day

			// The true flag appends instead of truncating the day's file.
			FileOutputStream fOut = new FileOutputStream(logFile, true);            // FileOutputStream is needed to append to the file
																					// Make sure you add "true"
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			BufferedWriter bw = new BufferedWriter(myOutWriter);
			bw.write(new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(now) + ": " + logLevel + "/" + tag + ": " + message);           // Add breadcrumb
			bw.newLine();
			// Closing the BufferedWriter flushes the line; the later closes are repeats on closed
			// streams.
			bw.close();
			myOutWriter.close();
			fOut.close();
		}
		catch (IOException e)
		{
			// Logged to logcat only, so a failed write does not start another file write.
			if (isLoggingEnabled)
			{
				Log.i(TAG, "IOException" + e);
			}
		}
	}
	} ).start();

}
	/**
	 * Set is SD Card logging is enabled or disabled
	 * @param isSDCardLoggingEnabled This is a boolean that indicates if logging is enabled or not.
	 */

	public static void setIsSDCardLoggingEnabled(boolean isSDCardLoggingEnabled) {
		ALog.isSDCardLoggingEnabled = isSDCardLoggingEnabled;
	}
}

/*
 * Sends each message to Android's log under one fixed tag, prefixed with the calling thread's name
 * and the caller's tag. It then passes the message to write(), which may also copy it to a file on
 * external storage. init() opens the file stream lazily and keeps it in a static field. It is
 * reopened after a write fails or finds the stream in error. A message reaches the file only when
 * its level value is at least FILE_LOG_LEVEL.
 */
package com.gardevik.constructioncalculators.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class LogUtil {
	public static final boolean DEBUG = true;
	public static final boolean INFO = true;
	public static final boolean WARN = true;
	public static final boolean ERROR = true;

	/**
	 * Level values are powers of two, 2, 4, 8 and 16, and write() compares them numerically
	 * against FILE_LOG_LEVEL.
	 */
	static final int LOG_LEVEL_DEBUG = 0x2;
	static final int LOG_LEVEL_INFO = 0x4;
	static final int LOG_LEVEL_WARN = 0x8;
	static final int LOG_LEVEL_ERROR = 0x10;

	static final int LOGCAT_LEVEL = LOG_LEVEL_DEBUG;
	static final int FILE_LOG_LEVEL = 17;

	/**
	 * %tF and %tT each consume their own argument, which is why write() passes the same Date
	 * twice. An entry reads as [date time][level letter][thread:tag]message.
	 */
	static final String LOG_ENTRY_FORMAT = ("[%tF %tT][%s][%s]%s");
	private static final String LOG_TAG_STRING = "CloudBuilding";

	static final String LOG_FILE_NAME = "CloudBuilding.log";

	public static void d(String tag, String msg) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.d(LOG_TAG_STRING, targetStr + " : " + msg);
		write(LOG_LEVEL_DEBUG, targetStr, msg, null);
	}

	public static void d(String tag, String msg, Throwable error) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.d(LOG_TAG_STRING, targetStr + " : " + msg, error);
		write(LOG_LEVEL_DEBUG, targetStr, msg, error);
	}
	
	/**
	 * Verbose messages share the debug level, so in the file they carry the same V letter as debug
	 * ones.
	 */
	public static void v(String tag, String msg) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.v(LOG_TAG_STRING, targetStr + " : " + msg);
		write(LOG_LEVEL_DEBUG, targetStr, msg, null);
	}

	public static void v(String tag, String msg, Throwable error) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.v(LOG_TAG_STRING, targetStr + " : " + msg, error);
		write(LOG_LEVEL_DEBUG, targetStr, msg, error);
	}

	public static void i(String tag, String msg) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.i(LOG_TAG_STRING, targetStr + " : " + msg);
		write(LOG_LEVEL_INFO, targetStr, msg, null);
	}
	/**
	 * Unlike i(), this makes the thread-prefixed tag the Android log tag itself rather than a
	 * prefix under the fixed tag.
	 */
	public static void I(String tag, String msg){
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.i(targetStr, msg);
		write(LOG_LEVEL_INFO, targetStr, msg, null);
	}
	/**
	 * The caller's tag becomes the Android log tag, and subTag takes the place of the tag in the
	 * thread prefix.
	 */
	public static void i(String tag, String subTag, String msg) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + subTag;
		Log.i(tag, targetStr + " : " + msg);
		write(LOG_LEVEL_INFO, targetStr, msg, null);
	}

	public static void i(String tag, String msg, Throwable error) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.i(LOG_TAG_STRING, targetStr + " : " + msg, error);
		write(LOG_LEVEL_INFO, targetStr, msg, error);
	}
	
	

	public static void w(String tag, String msg) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.w(LOG_TAG_STRING, targetStr + " : " + msg);
		write(LOG_LEVEL_WARN, targetStr, msg, null);
	}

	public static void w(String tag, String msg, Throwable error) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.w(LOG_TAG_STRING, targetStr + " : " + msg, error);
		write(LOG_LEVEL_WARN, targetStr, msg, error);
	}

	public static void e(String tag, String msg) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.e(LOG_TAG_STRING, targetStr + " : " + msg);
		write(LOG_LEVEL_ERROR, targetStr, msg, null);
	}

	public static void e(String tag, String msg, Throwable error) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.e(LOG_TAG_STRING, targetStr + " : " + msg, error);
		write(LOG_LEVEL_ERROR, targetStr, msg, error);
	}

	public static void wtf(String tag, String msg) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.wtf(LOG_TAG_STRING, targetStr + " : " + msg);
		write(LOG_LEVEL_ERROR, targetStr, msg, null);
	}

	public static void wtf(String tag, String msg, Throwable error) {
		String targetStr = "" + Thread.currentThread().getName() + ":" + tag;
		Log.wtf(LOG_TAG_STRING, targetStr + " : " + msg, error);
		write(LOG_LEVEL_ERROR, targetStr, msg, error);
	}

	static PrintStream logStream;
	static final String TAG = LogUtil.class.getSimpleName();
	static boolean initialized = false;

	/**
	 * Unknown levels map to an empty string; debug and verbose both print as V.
	 */
	private static String levelToString(int level) {
		String tag = "";
		switch (level) {
		case LOG_LEVEL_DEBUG:
			tag = "V";
			break;
		case LOG_LEVEL_INFO:
			tag = "I";
			break;
		case LOG_LEVEL_WARN:
			tag = "W";
			break;
		case LOG_LEVEL_ERROR:
			tag = "E";
			break;
		default:
			;
		}
		return tag;
	}

	private static void write(int level, String tag, String msg, Throwable error) {

		// Messages below the threshold skip the file and leave the stream untouched.
		if (FILE_LOG_LEVEL <= level) {
			if (init() && null != logStream
					&& (false == logStream.checkError())) {
				Date now = new Date();
				logStream.printf(LOG_ENTRY_FORMAT, now, now,
						levelToString(level), tag, msg);
				logStream.println();
				if (null != error) {
					error.printStackTrace(logStream);
					logStream.println();
				}
			} else {
				// Clearing the flag makes the next qualifying write call init() again, which
				// closes the old stream and opens a fresh one.
				initialized = false;
			}
		}

	}

	/**
	 * Synchronized so that concurrent first writes do not each open a stream. Returns false,
	 * leaving the flag unset, when external storage is not mounted or opening the file fails.
	 */
	public synchronized static boolean init() {
		if (initialized) {
			// have inited
		} else {
			try {
				File rootFile = getSDRootFile();
				if (null != rootFile) {
					File logFile = new File(rootFile, LOG_FILE_NAME);
					logFile.createNewFile();
					Log.d(LOG_TAG_STRING, TAG + " : Log to file : " + logFile);

					if (logStream != null) {
						logStream.close();
					}
					// Append mode keeps earlier entries across sessions, and auto-flush writes
					// each println out at once.
					logStream = new PrintStream(new FileOutputStream(logFile,
							true), true);

					initialized = true;
				}

			} catch (Exception e) {
				Log.e(LOG_TAG_STRING, "init log stream failed", e);
			}

		}
		return initialized;
	}

	public static boolean isSdCardAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static File getSDRootFile() {
		File rootDir = null;
		if (isSdCardAvailable()) {
			rootDir = Environment.getExternalStorageDirectory();
		}
		return rootDir;
	}

	/**
	 * Closes the class-wide static stream, not one owned by the instance being finalized.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		if (logStream != null) {
			logStream.close();
		}
	}
}

/*
 * Every log call goes to logcat and is also appended, with a timestamp, to LogConfig.logCache.
 * Once the cache reaches maxCacheLines and no write is running, a copy of it is handed to a
 * LogFileWriter thread.
 */
package cn.jiguang.logwriter;

import android.util.Log;

import cn.jiguang.util.TimeUtil;

import java.util.ArrayList;

/** Logs to logcat and caches each line; a full cache is written to a file by LogFileWriter. */
public final class LogUtil {

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
		cache("I", tag, msg);
	}

	public static void info(String tag, String msg, Throwable tr) {
		Log.i(tag, msg, tr);
		cache("I", tag, msg + "\n" + Log.getStackTraceString(tr));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
		cache("W", tag, msg);
	}

	private static void cache(String level, String tag, String msg) {
		ArrayList<String> lines = null;
		// Locks LogConfig.class, which is the same monitor as the static synchronized
		// onFileWritten, so the writing flag and the list change together.
		synchronized (LogConfig.class) {
			LogConfig.logCache.add(TimeUtil.currentTime() + " " + level + "/" + tag + ": " + msg);
			// With maxCacheLines at 100, the hundredth line starts a write; while writing is set,
			// later lines only pile up.
			if (!LogConfig.writing && LogConfig.logCache.size() >= LogConfig.maxCacheLines) {
				LogConfig.writing = true;
				lines = new ArrayList<String>(LogConfig.logCache);
			}
		}
		// The thread starts outside the lock, so logging threads don't wait on thread creation.
		if (lines != null) {
			new Thread(new LogFileWriter(lines)).start();
		}
	}
}

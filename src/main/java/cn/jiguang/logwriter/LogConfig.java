package cn.jiguang.logwriter;

import java.util.ArrayList;

/** Settings of the file log and the lines waiting to be written. */
public final class LogConfig {
	/** Path and start of the log file names: each file is prefix-time_n.txt. */
	public static String logFilePrefix;
	/** Number of cached lines at which they are written to a file. */
	public static int maxCacheLines = 100;

	static final ArrayList<String> logCache = new ArrayList<String>();
	static boolean writing;

	/** Called by LogFileWriter when its file is done, so the next full cache is written. */
	static synchronized void onFileWritten() {
		writing = false;
	}
}

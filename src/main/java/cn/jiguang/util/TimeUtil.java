package cn.jiguang.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/** The current time as yyyyMMdd-HHmmss, usable in a file name. */
	public static String currentTime() {
		return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
	}
}

package com.example.THJJWGH.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/** Creates the folder dirName (relative to external storage) with its parents. */
	public static void creatSDDir(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		dir.mkdirs();
	}
}

/*
 * Empties the app's internal and external cache folders, deleting depth-first so each folder is
 * emptied before its own delete; the two root folders stay.
 */
package com.example.THJJWGH.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

	/** Deletes everything in the app's internal and external cache folders. */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		// A missing external cache (null) or a plain file yields no listing, which ends the
		// recursion.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteContents(child);
			child.delete();
		}
	}
}

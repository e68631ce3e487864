package com.example.THJJWGH.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Intents that pick or take a photo, the file path of the photo they return, and the "|" list of
 * uploaded photo paths that the enterprise forms save.
 */
public class ImageUtil {

	/** Folder that taken photos are saved in. */
	public static String getDirPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/woyeapp/Pic";
	}

	public static Intent choosePicture() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	/** Camera intent that saves the full-size photo to a new file in getDirPath(). */
	public static Intent takeBigPicture() {
		File dir = new File(getDirPath());
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/**
	 * Path of the photo: the file the camera intent sourceIntent wrote, or the picked image of
	 * the result data.
	 */
	public static String retrievePath(Activity activity, Intent sourceIntent, Intent data) {
		Uri output = sourceIntent == null ? null : (Uri) sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			return output.getPath();
		}
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The "|" list of photo paths without the index-th of its last newPhotos entries, the paths of a
	 * form's new photos, which follow its stored ones.
	 */
	public static String dropNewPath(String paths, int newPhotos, int index) {
		return dropPath(paths, paths.split("\\|").length - newPhotos + index);
	}

	/** The "|" list of photo paths without its entry at index; an index outside the list drops none. */
	public static String dropPath(String paths, int index) {
		List<String> left = new ArrayList<String>(Arrays.asList(paths.split("\\|")));
		if (index >= 0 && index < left.size()) {
			left.remove(index);
		}
		String out = "";
		for (String s : left) {
			if (!s.equals("")) {
				out = out + s + "|";
			}
		}
		return out;
	}
}

/*
 * Holds a picked picture's name, suffix, path and bitmap; only the path has a getter, the other
 * values are only set.
 */
package com.example.THJJWGHNew2.util;

import android.graphics.Bitmap;

/** A picked picture: its name, suffix, path and a reduced bitmap. */
public class ImageHandleBean {
	private String picname;
	private String picsuf;
	private Bitmap bitmap;
	/**
	 * The one value that can be read back from the bean.
	 */
	private String picturePath;

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public void setPicsuf(String picsuf) {
		this.picsuf = picsuf;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
}

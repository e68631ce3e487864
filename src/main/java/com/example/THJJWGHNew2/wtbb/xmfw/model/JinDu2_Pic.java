/*
 * Serializable record for an attachment entry: an int group id plus full-name and file-name
 * strings. Each field is public and also has a getter and setter.
 */
package com.example.THJJWGHNew2.wtbb.xmfw.model;

import java.io.Serializable;

public class JinDu2_Pic implements Serializable {

	/**
	 * Defaults to 0 until set.
	 */
	public int SJWSFJ_GRPID;

	public int getSJWSFJ_GRPID() {
		return this.SJWSFJ_GRPID;
	}

	public void setSJWSFJ_GRPID(int value) {
		this.SJWSFJ_GRPID = value;
	}

	public String SJWSFJ_FullName;

	public String getSJWSFJ_FullName() {
		return this.SJWSFJ_FullName;
	}

	public void setSJWSFJ_FullName(String value) {
		this.SJWSFJ_FullName = value;
	}

	/**
	 * 文件名
	 */
	public String SJWSFJ_FileName;

	public String getSJWSFJ_FileName() {
		return this.SJWSFJ_FileName;
	}

	public void setSJWSFJ_FileName(String value) {
		this.SJWSFJ_FileName = value;
	}
}

/*
 * Serializable record of three strings, WPID, WPName and IsCountersign, each a public field with a
 * getter and setter. All start out null.
 */
package com.example.THJJWGHNew2.wtbb.xmfw.model;

import java.io.Serializable;

public class WPbean implements Serializable {
	public String WPID;

	public String getWPID() {
		return this.WPID;
	}

	public void setWPID(String value) {
		this.WPID = value;
	}

	public String WPName;

	public String getWPName() {
		return this.WPName;
	}

	public void setWPName(String value) {
		this.WPName = value;
	}

	public String IsCountersign;

	public String getIsCountersign() {
		return this.IsCountersign;
	}

	public void setIsCountersign(String value) {
		this.IsCountersign = value;
	}
}

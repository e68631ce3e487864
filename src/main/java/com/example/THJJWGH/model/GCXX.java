/*
 * Holds one record of XMInfo_ values as private fields with plain getters and setters that store
 * and return values unchanged, with no checks or shared state. Two fields, XMInfo_id and
 * XMInfo_zls, are int, so unset they read as 0; every other field is a String and reads as null
 * until set.
 */
package com.example.THJJWGH.model;

import java.io.Serializable;

public class GCXX implements Serializable {

	/**
	 * Fields are declared in alphabetical order, while the accessors below follow a different
	 * order; adding a field means adding it in both places.
	 */
	private String XMInfo_bjsj;
	private String XMInfo_cs;
	private String XMInfo_dd;
	/**
	 * Being int, XMInfo_id cannot hold null, so an unset record and one stored with 0 look the
	 * same to callers.
	 */
	private int XMInfo_id;
	private String XMInfo_jdz;
	private String XMInfo_jglx;
	private String XMInfo_jhjgsj;
	private String XMInfo_jhkgsj;
	private String XMInfo_jzwlx1;
	private String XMInfo_jzwlx2;
	private String XMInfo_lsdq;
	private String XMInfo_mc;
	private String XMInfo_sm;
	private String XMInfo_smcl;
	private String XMInfo_wdz;
	private String XMInfo_whsj;
	private String XMInfo_xmbh;
	private int XMInfo_zls;
	private String XMInfo_zmj;

	/**
	 * getXMInfo_id maps to JavaBeans property XMInfo_id unchanged, because the first two letters
	 * after get, X and M, are both capitals.
	 */
	public void setXMInfo_id(int value) {
		this.XMInfo_id = value;
	}

	public int getXMInfo_id() {
		return this.XMInfo_id;
	}

	public void setXMInfo_mc(String value) {
		this.XMInfo_mc = value;
	}

	public String getXMInfo_mc() {
		return this.XMInfo_mc;
	}

	public void setXMInfo_dd(String value) {
		this.XMInfo_dd = value;
	}

	public String getXMInfo_dd() {
		return this.XMInfo_dd;
	}

	public void setXMInfo_xmbh(String value) {
		this.XMInfo_xmbh = value;
	}

	public String getXMInfo_xmbh() {
		return this.XMInfo_xmbh;
	}

	public void setXMInfo_lsdq(String value) {
		this.XMInfo_lsdq = value;
	}

	public String getXMInfo_lsdq() {
		return this.XMInfo_lsdq;
	}

	public void setXMInfo_jglx(String value) {
		this.XMInfo_jglx = value;
	}

	public String getXMInfo_jglx() {
		return this.XMInfo_jglx;
	}

	public void setXMInfo_cs(String value) {
		this.XMInfo_cs = value;
	}

	public String getXMInfo_cs() {
		return this.XMInfo_cs;
	}

	public void setXMInfo_smcl(String value) {
		this.XMInfo_smcl = value;
	}

	public String getXMInfo_smcl() {
		return this.XMInfo_smcl;
	}

	public void setXMInfo_zmj(String value) {
		this.XMInfo_zmj = value;
	}

	public String getXMInfo_zmj() {
		return this.XMInfo_zmj;
	}

	public void setXMInfo_jzwlx1(String value) {
		this.XMInfo_jzwlx1 = value;
	}

	public String getXMInfo_jzwlx1() {
		return this.XMInfo_jzwlx1;
	}

	public void setXMInfo_jzwlx2(String value) {
		this.XMInfo_jzwlx2 = value;
	}

	public String getXMInfo_jzwlx2() {
		return this.XMInfo_jzwlx2;
	}

	public void setXMInfo_jhkgsj(String value) {
		this.XMInfo_jhkgsj = value;
	}

	public String getXMInfo_jhkgsj() {
		return this.XMInfo_jhkgsj;
	}

	public void setXMInfo_jhjgsj(String value) {
		this.XMInfo_jhjgsj = value;
	}

	public String getXMInfo_jhjgsj() {
		return this.XMInfo_jhjgsj;
	}

	public void setXMInfo_bjsj(String value) {
		this.XMInfo_bjsj = value;
	}

	public String getXMInfo_bjsj() {
		return this.XMInfo_bjsj;
	}

	public void setXMInfo_sm(String value) {
		this.XMInfo_sm = value;
	}

	public String getXMInfo_sm() {
		return this.XMInfo_sm;
	}

	/**
	 * XMInfo_zls is int, unlike XMInfo_zmj beside it, which is a String, so numeric-looking text
	 * in XMInfo_zmj is never parsed here.
	 */
	public void setXMInfo_zls(int value) {
		this.XMInfo_zls = value;
	}

	public int getXMInfo_zls() {
		return this.XMInfo_zls;
	}

	public void setXMInfo_whsj(String value) {
		this.XMInfo_whsj = value;
	}

	public String getXMInfo_whsj() {
		return this.XMInfo_whsj;
	}

	/**
	 * XMInfo_jdz and XMInfo_wdz are plain Strings; no numeric form or range is enforced on them.
	 */
	public void setXMInfo_jdz(String value) {
		this.XMInfo_jdz = value;
	}

	public String getXMInfo_jdz() {
		return this.XMInfo_jdz;
	}

	public void setXMInfo_wdz(String value) {
		this.XMInfo_wdz = value;
	}

	public String getXMInfo_wdz() {
		return this.XMInfo_wdz;
	}

}

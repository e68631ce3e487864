/*
 * Holds one record of nine public String fields with plain accessors; since the fields are public,
 * callers may read or write them directly, bypassing the accessors.
 */
package com.example.THJJWGH.model;

import java.io.Serializable;

public class QQZL_Bean implements Serializable {
	public String sj;
	public String wjs;
	public String fjs;
	/**
	 * id is a String, not a number, so any comparison is textual: "10" sorts before "9".
	 */
	public String id;
           public String MC;
           public String fj;
           public String tz;
           public String zl;
           /**
            * child holds a single String, not a list, so nesting several records would require
            * packing them into text.
            */
           public String child ;
           
           
           
           
        
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getWjs() {
		return wjs;
	}
	public void setWjs(String wjs) {
		this.wjs = wjs;
	}
	public String getFjs() {
		return fjs;
	}
	public void setFjs(String fjs) {
		this.fjs = fjs;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getMC() {
		return MC;
	}
	/**
	 * getMC and setMC give the JavaBeans property MC, since both leading letters are capitals; the
	 * parameter name mC does not differ from the field, so the this qualifier is not needed here.
	 */
	public void setMC(String mC) {
		this.MC = mC;
	}
	public String getFj() {
		return fj;
	}
	public void setFj(String fj) {
		this.fj = fj;
	}
	public String getTz() {
		return tz;
	}
	public void setTz(String tz) {
		this.tz = tz;
	}
	public String getZl() {
		return zl;
	}
	public void setZl(String zl) {
		this.zl = zl;
	}
	public String getChild() {
		return child;
	}
	public void setChild(String child) {
		this.child = child;
	}
           
}

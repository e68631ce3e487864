/*
 * Holds one record of six String values; its fields are public, so code can skip the getters and
 * setters, which only read and assign the field.
 */
package com.example.THJJWGH.model;

import java.io.Serializable;

public class MsgBean implements Serializable {
	
	/**
	 * Public fields let callers change state without the setters, so no setter can be relied on to
	 * see every write.
	 */
	public String SMS_ID; 
	public String SMS_FromName;
	public String SMS_ToName;
	public String SMS_Content;
	public String SMD_SendTime;
	public String SMS_Subject;

	public String getSMS_ID() {
		return SMS_ID;
	}
	public void setSMS_ID(String SMS_ID) {
		this.SMS_ID = SMS_ID;
	}
	public String getSMS_FromName() {
		return SMS_FromName;
	}
	public void setSMS_FromName(String SMS_FromName) {
		this.SMS_FromName = SMS_FromName;
	}
	public String getSMS_ToName() {
		return SMS_ToName;
	}
	public void setSMS_ToName(String SMS_ToName) {
		this.SMS_ToName = SMS_ToName;
	}
	public String getSMS_Content() {
		return SMS_Content;
	}
	public void setSMS_Content(String SMS_Content) {
		this.SMS_Content = SMS_Content;
	}
	public String getSMD_SendTime() {
		return SMD_SendTime;
	}
	/**
	 * The accessor name keeps the field's SMD_ prefix, so the JavaBeans property is SMD_SendTime,
	 * not SMS_SendTime.
	 */
	public void setSMD_SendTime(String SMD_SendTime) {
		this.SMD_SendTime = SMD_SendTime;
	}
	public String getSMS_Subject() {
		return SMS_Subject;
	}
	public void setSMS_Subject(String SMS_Subject) {
		this.SMS_Subject = SMS_Subject;
	}
	
	}

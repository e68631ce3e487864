/*
 * Holds one person's record as plain String fields, each with a getter and a setter. It implements
 * Serializable, so an instance can travel in an Intent extra or a Bundle. No method checks or
 * converts a value: each setter stores exactly what it is given, null included, and each getter
 * returns it unchanged, or null until set.
 */
package com.example.THJJWGH.ld.zsxd;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field changes it and makes copies serialized earlier unreadable.
 */
public class ZSXDD implements Serializable
{
	private String Person_ID;// 领导信息ID
	private String Person_Name;// 姓名
	private String Person_DepartmentID;// 部门职务名称
	private String Person_ZP;// 领导头像
	private String Users_ID;
	private String recentimage;
	private String bmmc;
	private String dsjxms;
	private String xdjrxms;
	private String csxxxms;
	private String qtxms;
	private String bfxms;
	/**
	 * The counts and orders here are all Strings, so sorting them as text puts "10" before "9";
	 * callers that need numbers must parse them and handle null.
	 */
	private String xmsOrder;
	private String ccts;
	private String cctsOrder;
	private String cccs;
	private String cccsOrder;
	private String ggxms;
	
	public String getGgxms() {
		return ggxms;
	}

	public void setGgxms(String ggxms) {
		this.ggxms = ggxms;
	}

	public String getPerson_ID()
	{
		return Person_ID;
	}

	/**
	 * Setters for the capitalised fields assign without "this." because their parameter names
	 * start in lower case and do not shadow the fields.
	 */
	public void setPerson_ID(String person_ID)
	{
		Person_ID = person_ID;
	}

	public String getPerson_Name()
	{
		return Person_Name;
	}

	public void setPerson_Name(String person_Name)
	{
		Person_Name = person_Name;
	}

	public String getPerson_DepartmentID()
	{
		return Person_DepartmentID;
	}

	public void setPerson_DepartmentID(String person_DepartmentID)
	{
		Person_DepartmentID = person_DepartmentID;
	}

	public String getPerson_ZP()
	{
		return Person_ZP;
	}

	public void setPerson_ZP(String person_ZP)
	{
		Person_ZP = person_ZP;
	}

	public String getUsers_ID()
	{
		return Users_ID;
	}

	public void setUsers_ID(String users_ID)
	{
		Users_ID = users_ID;
	}

	public String getRecentimage() {
		return recentimage;
	}

	public void setRecentimage(String recentimage) {
		this.recentimage = recentimage;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public String getDsjxms() {
		return dsjxms;
	}

	public void setDsjxms(String dsjxms) {
		this.dsjxms = dsjxms;
	}

	public String getXdjrxms() {
		return xdjrxms;
	}

	public void setXdjrxms(String xdjrxms) {
		this.xdjrxms = xdjrxms;
	}

	public String getCsxxxms() {
		return csxxxms;
	}

	public void setCsxxxms(String csxxxms) {
		this.csxxxms = csxxxms;
	}

	public String getQtxms() {
		return qtxms;
	}

	public void setQtxms(String qtxms) {
		this.qtxms = qtxms;
	}

	public String getBfxms() {
		return bfxms;
	}

	public void setBfxms(String bfxms) {
		this.bfxms = bfxms;
	}

	public String getXmsOrder() {
		return xmsOrder;
	}

	public void setXmsOrder(String xmsOrder) {
		this.xmsOrder = xmsOrder;
	}

	public String getCcts() {
		return ccts;
	}

	public void setCcts(String ccts) {
		this.ccts = ccts;
	}

	public String getCctsOrder() {
		return cctsOrder;
	}

	public void setCctsOrder(String cctsOrder) {
		this.cctsOrder = cctsOrder;
	}

	public String getCccs() {
		return cccs;
	}

	public void setCccs(String cccs) {
		this.cccs = cccs;
	}

	public String getCccsOrder() {
		return cccsOrder;
	}

	public void setCccsOrder(String cccsOrder) {
		this.cccsOrder = cccsOrder;
	}

}

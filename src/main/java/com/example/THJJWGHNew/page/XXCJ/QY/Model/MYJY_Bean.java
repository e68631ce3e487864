/*
 * Carries one row of a list response as plain String fields with getters and setters. Gson fills
 * it by field name, so every field name must match its JSON key exactly, including case. Being
 * Serializable, a row can be handed to another screen in an Intent extra.
 */
package com.example.THJJWGHNew.page.XXCJ.QY.Model;

import java.io.Serializable;

/**
 * One suggestion or carrier row ("rows" of myjylist / jytslist / wgyztxxlist), read with Gson.
 * FJList holds the attachment file names joined by "|".
 */
public class MYJY_Bean implements Serializable {

    /**
     * Kept as text like every other field; Gson's String handling also accepts a JSON number here
     * and keeps its digits.
     */
    private String seq;
    private String proName;
    private String prodq;
    private String proProfession;
    private String buildContent;
    private String imageProcess;
    private String whr;
    private String whsj;
    /**
     * Upper-case name matches the key "FJList"; renaming it to camel case would leave it null
     * after parsing.
     */
    private String FJList;
    /**
     * The numbered suffixes of this and later fields are part of the JSON keys and must stay as
     * they are.
     */
    private String unitName1;
    private String unitName2;
    /**
     * JD and WD are read as strings, so any numeric use needs parsing, which fails on null or
     * empty values.
     */
    private String JD;
    private String WD;
    private String address;
    private String locationNumber;
    /**
     * Stored unparsed; no date format is applied in this class.
     */
    private String beginDate;
    private String landBuildArea;
    private String landNum;
    private String relationPerson1;
    private String dutyHeadship1;
    private String dutyPerson2;
    /**
     * Any key missing from a row leaves its field null, so getters can return null.
     */
    private String relationPhone2;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProdq() {
        return prodq;
    }

    public void setProdq(String prodq) {
        this.prodq = prodq;
    }

    public String getProProfession() {
        return proProfession;
    }

    public void setProProfession(String proProfession) {
        this.proProfession = proProfession;
    }

    public String getBuildContent() {
        return buildContent;
    }

    public void setBuildContent(String buildContent) {
        this.buildContent = buildContent;
    }

    public String getImageProcess() {
        return imageProcess;
    }

    public void setImageProcess(String imageProcess) {
        this.imageProcess = imageProcess;
    }

    public String getWhr() {
        return whr;
    }

    public void setWhr(String whr) {
        this.whr = whr;
    }

    public String getWhsj() {
        return whsj;
    }

    public void setWhsj(String whsj) {
        this.whsj = whsj;
    }

    /**
     * Returns the joined text as it came; String.split treats "|" as a regex, so splitting needs
     * "\\|", turning "a.jpg|b.jpg" into two names.
     */
    public String getFJList() {
        return FJList;
    }

    public void setFJList(String FJList) {
        this.FJList = FJList;
    }

    public String getUnitName1() {
        return unitName1;
    }

    public void setUnitName1(String unitName1) {
        this.unitName1 = unitName1;
    }

    public String getUnitName2() {
        return unitName2;
    }

    public void setUnitName2(String unitName2) {
        this.unitName2 = unitName2;
    }

    public String getJD() {
        return JD;
    }

    public void setJD(String JD) {
        this.JD = JD;
    }

    public String getWD() {
        return WD;
    }

    public void setWD(String WD) {
        this.WD = WD;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public void setLocationNumber(String locationNumber) {
        this.locationNumber = locationNumber;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getLandBuildArea() {
        return landBuildArea;
    }

    public void setLandBuildArea(String landBuildArea) {
        this.landBuildArea = landBuildArea;
    }

    public String getLandNum() {
        return landNum;
    }

    public void setLandNum(String landNum) {
        this.landNum = landNum;
    }

    public String getRelationPerson1() {
        return relationPerson1;
    }

    public void setRelationPerson1(String relationPerson1) {
        this.relationPerson1 = relationPerson1;
    }

    public String getDutyHeadship1() {
        return dutyHeadship1;
    }

    public void setDutyHeadship1(String dutyHeadship1) {
        this.dutyHeadship1 = dutyHeadship1;
    }

    public String getDutyPerson2() {
        return dutyPerson2;
    }

    public void setDutyPerson2(String dutyPerson2) {
        this.dutyPerson2 = dutyPerson2;
    }

    public String getRelationPhone2() {
        return relationPhone2;
    }

    public void setRelationPhone2(String relationPhone2) {
        this.relationPhone2 = relationPhone2;
    }
}

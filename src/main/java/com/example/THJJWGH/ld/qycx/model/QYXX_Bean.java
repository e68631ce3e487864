/*
 * Plain holder of thirty-one String fields, each with a getter and setter that only copy the
 * value. It is Serializable, so an instance can travel in an intent extra. Gson fills it through
 * the fields themselves, matched by name, not through the setters. Renaming a getter therefore
 * leaves parsing unchanged, but renaming a field does not.
 */
package com.example.THJJWGH.ld.qycx.model;

import java.io.Serializable;

/**
 * An enterprise row (qylist2 / qyxxxq "body"), read with Gson or filled from org.json.
 * totalCount, scCount, ybCount and gtCount carry the reply's "page" counts.
 */
public class QYXX_Bean implements Serializable {

    /**
     * No field carries a renaming annotation, so Gson needs each JSON key to equal the field name
     * exactly; a key absent from a row leaves its field null.
     */
    private String uid;
    private String enterprise;
    /**
     * Gson reads this from a key spelled tittle; correcting the spelling here would leave the
     * field null.
     */
    private String tittle;
    private String areaname;
    private String address;
    private String name;
    private String phone;
    private String eno;
    private String epic;
    private String retime;
    private String checkflg;
    private String content;
    private String linkman;
    private String linkphone;
    /**
     * The upper-case names and the Unit_ names below keep their exact case because Gson's matching
     * is case-sensitive: GGLD would not fill from a key ggld, nor Unit_zd1 from unit_zd1.
     */
    private String GGLD;
    private String GGDH;
    private String ZRBM;
    private String Unit_DWXZ;
    private String Unit_Email;
    private String Unit_FRDBLXFS;
    private String Unit_JSFZRAQKHZH;
    private String Unit_QYBM;
    private String Unit_YYZZ;
    private String Unit_ZCIP;
    private String Unit_zd1;
    private String Unit_zd2;
    private String Unit_zd3;
    /**
     * The four counts are strings like the rest, so a caller must parse them before any
     * arithmetic; "12" needs Integer.parseInt, and a missing count is null.
     */
    private String totalCount;
    private String scCount;
    private String ybCount;
    private String gtCount;

    /**
     * None of the accessors trims, converts or checks for null.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEno() {
        return eno;
    }

    public void setEno(String eno) {
        this.eno = eno;
    }

    public String getEpic() {
        return epic;
    }

    public void setEpic(String epic) {
        this.epic = epic;
    }

    public String getRetime() {
        return retime;
    }

    public void setRetime(String retime) {
        this.retime = retime;
    }

    public String getCheckflg() {
        return checkflg;
    }

    public void setCheckflg(String checkflg) {
        this.checkflg = checkflg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getGGLD() {
        return GGLD;
    }

    public void setGGLD(String GGLD) {
        this.GGLD = GGLD;
    }

    public String getGGDH() {
        return GGDH;
    }

    public void setGGDH(String GGDH) {
        this.GGDH = GGDH;
    }

    public String getZRBM() {
        return ZRBM;
    }

    public void setZRBM(String ZRBM) {
        this.ZRBM = ZRBM;
    }

    public String getUnit_DWXZ() {
        return Unit_DWXZ;
    }

    public void setUnit_DWXZ(String Unit_DWXZ) {
        this.Unit_DWXZ = Unit_DWXZ;
    }

    public String getUnit_Email() {
        return Unit_Email;
    }

    public void setUnit_Email(String Unit_Email) {
        this.Unit_Email = Unit_Email;
    }

    public String getUnit_FRDBLXFS() {
        return Unit_FRDBLXFS;
    }

    public void setUnit_FRDBLXFS(String Unit_FRDBLXFS) {
        this.Unit_FRDBLXFS = Unit_FRDBLXFS;
    }

    public String getUnit_JSFZRAQKHZH() {
        return Unit_JSFZRAQKHZH;
    }

    public void setUnit_JSFZRAQKHZH(String Unit_JSFZRAQKHZH) {
        this.Unit_JSFZRAQKHZH = Unit_JSFZRAQKHZH;
    }

    public String getUnit_QYBM() {
        return Unit_QYBM;
    }

    public void setUnit_QYBM(String Unit_QYBM) {
        this.Unit_QYBM = Unit_QYBM;
    }

    public String getUnit_YYZZ() {
        return Unit_YYZZ;
    }

    public void setUnit_YYZZ(String Unit_YYZZ) {
        this.Unit_YYZZ = Unit_YYZZ;
    }

    public String getUnit_ZCIP() {
        return Unit_ZCIP;
    }

    public void setUnit_ZCIP(String Unit_ZCIP) {
        this.Unit_ZCIP = Unit_ZCIP;
    }

    public String getUnit_zd1() {
        return Unit_zd1;
    }

    public void setUnit_zd1(String Unit_zd1) {
        this.Unit_zd1 = Unit_zd1;
    }

    public String getUnit_zd2() {
        return Unit_zd2;
    }

    public void setUnit_zd2(String Unit_zd2) {
        this.Unit_zd2 = Unit_zd2;
    }

    public String getUnit_zd3() {
        return Unit_zd3;
    }

    public void setUnit_zd3(String Unit_zd3) {
        this.Unit_zd3 = Unit_zd3;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getScCount() {
        return scCount;
    }

    public void setScCount(String scCount) {
        this.scCount = scCount;
    }

    public String getYbCount() {
        return ybCount;
    }

    public void setYbCount(String ybCount) {
        this.ybCount = ybCount;
    }

    public String getGtCount() {
        return gtCount;
    }

    public void setGtCount(String gtCount) {
        this.gtCount = gtCount;
    }
}

/*
 * Holds one project as read by Gson, which matches JSON keys to these field names exactly, case
 * included. Renaming a field such as DSHR or seq without an annotation leaves it null after
 * parsing. Each field is public and also behind a getter and setter that pass the value through
 * unchanged. Being Serializable lets JDXX_Add receive it as the "JBXX" extra and read getSeq() and
 * getProName(). With no declared serialVersionUID, changing the fields changes the computed stream
 * id.
 */
package com.example.THJJWGHNew2.wtbb.xmfw.model;

import java.io.Serializable;

/**
 * One project row of ZDXMGetList3 ("rows"), read with Gson; records carries the reply's total.
 */
public class XMXX_Bean implements Serializable {

    /**
     * The project key that JDXX_Add sends as proSeq.
     */
    public String seq;
    public String proName;
    public String prodq;
    public String proProfession;
    public String unitName1;
    public String unitName2;
    public String address;
    public String beginDate;
    public String investTotal;
    public String wantTo;
    public String DSHR;
    public String FJList;
    public String BY2;
    public String BY3;
    public String economicBenefit;
    public String relationFax1;
    public String jhcentralityFund;
    /**
     * farmArea and farmNotArea are int, so a missing key leaves 0, and 0 cannot be told apart from
     * absent. A fractional number such as 12.5 makes Gson's int reading fail and the whole parse
     * throw.
     */
    public int farmArea;
    public int farmNotArea;
    /**
     * Kept as text even though it is a count; parse it before comparing with a list size.
     */
    public String records;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getInvestTotal() {
        return investTotal;
    }

    public void setInvestTotal(String investTotal) {
        this.investTotal = investTotal;
    }

    public String getWantTo() {
        return wantTo;
    }

    public void setWantTo(String wantTo) {
        this.wantTo = wantTo;
    }

    public String getDSHR() {
        return DSHR;
    }

    public void setDSHR(String DSHR) {
        this.DSHR = DSHR;
    }

    public String getFJList() {
        return FJList;
    }

    public void setFJList(String FJList) {
        this.FJList = FJList;
    }

    public String getBY2() {
        return BY2;
    }

    public void setBY2(String BY2) {
        this.BY2 = BY2;
    }

    public String getBY3() {
        return BY3;
    }

    public void setBY3(String BY3) {
        this.BY3 = BY3;
    }

    public String getEconomicBenefit() {
        return economicBenefit;
    }

    public void setEconomicBenefit(String economicBenefit) {
        this.economicBenefit = economicBenefit;
    }

    public String getRelationFax1() {
        return relationFax1;
    }

    public void setRelationFax1(String relationFax1) {
        this.relationFax1 = relationFax1;
    }

    public String getJhcentralityFund() {
        return jhcentralityFund;
    }

    public void setJhcentralityFund(String jhcentralityFund) {
        this.jhcentralityFund = jhcentralityFund;
    }

    public int getFarmArea() {
        return farmArea;
    }

    public void setFarmArea(int farmArea) {
        this.farmArea = farmArea;
    }

    public int getFarmNotArea() {
        return farmNotArea;
    }

    public void setFarmNotArea(int farmNotArea) {
        this.farmNotArea = farmNotArea;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}

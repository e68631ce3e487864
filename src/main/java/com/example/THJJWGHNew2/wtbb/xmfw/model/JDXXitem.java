/*
 * Plain holder for one progress entry: every field is a public String, reachable directly or
 * through a getter and setter pair that stores and returns the value unchanged, with no conversion
 * or check. Fields not filled stay null, so readers must allow for null in every field. The class
 * is Serializable with no declared serialVersionUID, so its stream id is computed from the class
 * shape. Adding, removing or retyping a field therefore breaks reading of instances serialized
 * under the old shape.
 */
package com.example.THJJWGHNew2.wtbb.xmfw.model;

import java.io.Serializable;

/**
 * One progress entry of ZDXMJDGetList1: the "pmodel" keys, and the "tp" attachments' SJWSFJ_* values
 * joined by ","; filled key by key from org.json.
 */
public class JDXXitem implements Serializable {

    public String id;
    /**
     * Shares its key name with the proSeq parameter that JDXX_Add fills from XMXX_Bean.getSeq().
     */
    public String proSeq;
    public String proName;
    /**
     * yearND and yearYF are stored as given; JDXX_Add sends the same key names from its first two
     * text fields without checking their format.
     */
    public String yearND;
    public String yearYF;
    /**
     * The amounts and percentages from here through zjsyThisyearInvestPercent are text, so any
     * arithmetic needs parsing first. As strings, "10" sorts before "9".
     */
    public String yearPlanFundSum;
    public String totalInvestFromBegin;
    public String monthInvest;
    public String lastInvestThisYear;
    public String zjsyLastyearInvestPercent;
    public String finishInvestThisYear;
    public String zjsyThisyearInvestPercent;
    public String buildStep;
    /**
     * approSeq, deferReason, proSchedule, existProblem and changeCondition share their key names
     * with fields JDXX_Add posts. Of those, only proSchedule is required there.
     */
    public String approSeq;
    public String preceiptCode;
    /**
     * Nothing here parses values such as beginDatestr, overDate, stime or etime, so they compare
     * and sort as plain text.
     */
    public String beginDatestr;
    public String overDate;
    public String deferReason;
    public String proSchedule;
    public String existProblem;
    public String adviseDo;
    public String changeCondition;
    public String proLinkMan;
    public String officeTel;
    public String mobileTel;
    /**
     * JDXX_Add sends the stored login "name" preference under this key name.
     */
    public String qqNumber;
    public String fax;
    /**
     * The five pmMonthScheduleBase_ fields are set one by one and held independently; nothing in
     * this class keeps them consistent with one another.
     */
    public String pmMonthScheduleBase_WFID;
    public String pmMonthScheduleBase_WFInst;
    public String pmMonthScheduleBase_WPID;
    public String pmMonthScheduleBase_Awaiter;
    public String pmMonthScheduleBase_Handler;
    public String stime;
    public String etime;
    /**
     * zd1 to zd8 are kept as given; JDXX_Add sends zd1 and zd2 under the same key names as "1" or
     * "0" from its two checkboxes.
     */
    public String zd1;
    public String zd2;
    public String zd3;
    public String zd4;
    public String zd5;
    public String zd6;
    public String zd7;
    public String zd8;
    /**
     * Each SJWSFJ_ field is a single string. Splitting on "," recovers parts in step across fields
     * only when no part itself contains a comma. String.split drops trailing empty parts unless
     * given a negative limit, which would leave lists of different lengths.
     */
    public String SJWSFJ_GRPID;
    public String SJWSFJ_XH;
    public String SJWSFJ_FileName;
    public String SJWSFJ_FileType;
    public String SJWSFJ_FilePath;
    public String SJWSFJ_WHRID;
    public String SJWSFJ_WHR;
    public String SJWSFJ_WHSJ;
    public String SJWSFJ_FullName;
    public String SJWSFJ_WJJ;
    public String SJWSFJ_DID;
    public String SJWSFJ_XID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProSeq() {
        return proSeq;
    }

    public void setProSeq(String proSeq) {
        this.proSeq = proSeq;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getYearND() {
        return yearND;
    }

    public void setYearND(String yearND) {
        this.yearND = yearND;
    }

    public String getYearYF() {
        return yearYF;
    }

    public void setYearYF(String yearYF) {
        this.yearYF = yearYF;
    }

    public String getYearPlanFundSum() {
        return yearPlanFundSum;
    }

    public void setYearPlanFundSum(String yearPlanFundSum) {
        this.yearPlanFundSum = yearPlanFundSum;
    }

    public String getTotalInvestFromBegin() {
        return totalInvestFromBegin;
    }

    public void setTotalInvestFromBegin(String totalInvestFromBegin) {
        this.totalInvestFromBegin = totalInvestFromBegin;
    }

    public String getMonthInvest() {
        return monthInvest;
    }

    public void setMonthInvest(String monthInvest) {
        this.monthInvest = monthInvest;
    }

    public String getLastInvestThisYear() {
        return lastInvestThisYear;
    }

    public void setLastInvestThisYear(String lastInvestThisYear) {
        this.lastInvestThisYear = lastInvestThisYear;
    }

    public String getZjsyLastyearInvestPercent() {
        return zjsyLastyearInvestPercent;
    }

    public void setZjsyLastyearInvestPercent(String zjsyLastyearInvestPercent) {
        this.zjsyLastyearInvestPercent = zjsyLastyearInvestPercent;
    }

    public String getFinishInvestThisYear() {
        return finishInvestThisYear;
    }

    public void setFinishInvestThisYear(String finishInvestThisYear) {
        this.finishInvestThisYear = finishInvestThisYear;
    }

    public String getZjsyThisyearInvestPercent() {
        return zjsyThisyearInvestPercent;
    }

    public void setZjsyThisyearInvestPercent(String zjsyThisyearInvestPercent) {
        this.zjsyThisyearInvestPercent = zjsyThisyearInvestPercent;
    }

    public String getBuildStep() {
        return buildStep;
    }

    public void setBuildStep(String buildStep) {
        this.buildStep = buildStep;
    }

    public String getApproSeq() {
        return approSeq;
    }

    public void setApproSeq(String approSeq) {
        this.approSeq = approSeq;
    }

    public String getPreceiptCode() {
        return preceiptCode;
    }

    public void setPreceiptCode(String preceiptCode) {
        this.preceiptCode = preceiptCode;
    }

    public String getBeginDatestr() {
        return beginDatestr;
    }

    public void setBeginDatestr(String beginDatestr) {
        this.beginDatestr = beginDatestr;
    }

    public String getOverDate() {
        return overDate;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }

    public String getDeferReason() {
        return deferReason;
    }

    public void setDeferReason(String deferReason) {
        this.deferReason = deferReason;
    }

    public String getProSchedule() {
        return proSchedule;
    }

    public void setProSchedule(String proSchedule) {
        this.proSchedule = proSchedule;
    }

    public String getExistProblem() {
        return existProblem;
    }

    public void setExistProblem(String existProblem) {
        this.existProblem = existProblem;
    }

    public String getAdviseDo() {
        return adviseDo;
    }

    public void setAdviseDo(String adviseDo) {
        this.adviseDo = adviseDo;
    }

    public String getChangeCondition() {
        return changeCondition;
    }

    public void setChangeCondition(String changeCondition) {
        this.changeCondition = changeCondition;
    }

    public String getProLinkMan() {
        return proLinkMan;
    }

    public void setProLinkMan(String proLinkMan) {
        this.proLinkMan = proLinkMan;
    }

    public String getOfficeTel() {
        return officeTel;
    }

    public void setOfficeTel(String officeTel) {
        this.officeTel = officeTel;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPmMonthScheduleBase_WFID() {
        return pmMonthScheduleBase_WFID;
    }

    public void setPmMonthScheduleBase_WFID(String pmMonthScheduleBase_WFID) {
        this.pmMonthScheduleBase_WFID = pmMonthScheduleBase_WFID;
    }

    public String getPmMonthScheduleBase_WFInst() {
        return pmMonthScheduleBase_WFInst;
    }

    public void setPmMonthScheduleBase_WFInst(String pmMonthScheduleBase_WFInst) {
        this.pmMonthScheduleBase_WFInst = pmMonthScheduleBase_WFInst;
    }

    public String getPmMonthScheduleBase_WPID() {
        return pmMonthScheduleBase_WPID;
    }

    public void setPmMonthScheduleBase_WPID(String pmMonthScheduleBase_WPID) {
        this.pmMonthScheduleBase_WPID = pmMonthScheduleBase_WPID;
    }

    public String getPmMonthScheduleBase_Awaiter() {
        return pmMonthScheduleBase_Awaiter;
    }

    public void setPmMonthScheduleBase_Awaiter(String pmMonthScheduleBase_Awaiter) {
        this.pmMonthScheduleBase_Awaiter = pmMonthScheduleBase_Awaiter;
    }

    public String getPmMonthScheduleBase_Handler() {
        return pmMonthScheduleBase_Handler;
    }

    public void setPmMonthScheduleBase_Handler(String pmMonthScheduleBase_Handler) {
        this.pmMonthScheduleBase_Handler = pmMonthScheduleBase_Handler;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getZd1() {
        return zd1;
    }

    public void setZd1(String zd1) {
        this.zd1 = zd1;
    }

    public String getZd2() {
        return zd2;
    }

    public void setZd2(String zd2) {
        this.zd2 = zd2;
    }

    public String getZd3() {
        return zd3;
    }

    public void setZd3(String zd3) {
        this.zd3 = zd3;
    }

    public String getZd4() {
        return zd4;
    }

    public void setZd4(String zd4) {
        this.zd4 = zd4;
    }

    public String getZd5() {
        return zd5;
    }

    public void setZd5(String zd5) {
        this.zd5 = zd5;
    }

    public String getZd6() {
        return zd6;
    }

    public void setZd6(String zd6) {
        this.zd6 = zd6;
    }

    public String getZd7() {
        return zd7;
    }

    public void setZd7(String zd7) {
        this.zd7 = zd7;
    }

    public String getZd8() {
        return zd8;
    }

    public void setZd8(String zd8) {
        this.zd8 = zd8;
    }

    public String getSJWSFJ_GRPID() {
        return SJWSFJ_GRPID;
    }

    public void setSJWSFJ_GRPID(String SJWSFJ_GRPID) {
        this.SJWSFJ_GRPID = SJWSFJ_GRPID;
    }

    public String getSJWSFJ_XH() {
        return SJWSFJ_XH;
    }

    public void setSJWSFJ_XH(String SJWSFJ_XH) {
        this.SJWSFJ_XH = SJWSFJ_XH;
    }

    public String getSJWSFJ_FileName() {
        return SJWSFJ_FileName;
    }

    public void setSJWSFJ_FileName(String SJWSFJ_FileName) {
        this.SJWSFJ_FileName = SJWSFJ_FileName;
    }

    public String getSJWSFJ_FileType() {
        return SJWSFJ_FileType;
    }

    public void setSJWSFJ_FileType(String SJWSFJ_FileType) {
        this.SJWSFJ_FileType = SJWSFJ_FileType;
    }

    public String getSJWSFJ_FilePath() {
        return SJWSFJ_FilePath;
    }

    public void setSJWSFJ_FilePath(String SJWSFJ_FilePath) {
        this.SJWSFJ_FilePath = SJWSFJ_FilePath;
    }

    public String getSJWSFJ_WHRID() {
        return SJWSFJ_WHRID;
    }

    public void setSJWSFJ_WHRID(String SJWSFJ_WHRID) {
        this.SJWSFJ_WHRID = SJWSFJ_WHRID;
    }

    public String getSJWSFJ_WHR() {
        return SJWSFJ_WHR;
    }

    public void setSJWSFJ_WHR(String SJWSFJ_WHR) {
        this.SJWSFJ_WHR = SJWSFJ_WHR;
    }

    public String getSJWSFJ_WHSJ() {
        return SJWSFJ_WHSJ;
    }

    public void setSJWSFJ_WHSJ(String SJWSFJ_WHSJ) {
        this.SJWSFJ_WHSJ = SJWSFJ_WHSJ;
    }

    public String getSJWSFJ_FullName() {
        return SJWSFJ_FullName;
    }

    public void setSJWSFJ_FullName(String SJWSFJ_FullName) {
        this.SJWSFJ_FullName = SJWSFJ_FullName;
    }

    public String getSJWSFJ_WJJ() {
        return SJWSFJ_WJJ;
    }

    public void setSJWSFJ_WJJ(String SJWSFJ_WJJ) {
        this.SJWSFJ_WJJ = SJWSFJ_WJJ;
    }

    public String getSJWSFJ_DID() {
        return SJWSFJ_DID;
    }

    public void setSJWSFJ_DID(String SJWSFJ_DID) {
        this.SJWSFJ_DID = SJWSFJ_DID;
    }

    public String getSJWSFJ_XID() {
        return SJWSFJ_XID;
    }

    public void setSJWSFJ_XID(String SJWSFJ_XID) {
        this.SJWSFJ_XID = SJWSFJ_XID;
    }
}

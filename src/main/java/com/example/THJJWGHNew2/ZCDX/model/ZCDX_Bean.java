/*
 * Holds one record as flat public fields, each with a getter and setter that only read or write
 * that field. The record is an int primary key, a dq string and a run of ZLXX_ strings. There is
 * no explicit constructor, so until something is assigned every String is null and the key is 0.
 * Direct field access and the accessors reach the same storage, so neither path can enforce a rule
 * on the other. The class implements Serializable without declaring serialVersionUID, so the
 * runtime derives one from the class shape, and adding or changing a field stops older serialized
 * instances from being read back.
 */
package com.example.THJJWGHNew2.ZCDX.model;

import java.io.Serializable;

public class ZCDX_Bean implements Serializable{
    /**
     * A primitive int, so a bean that was never given a key reads 0 rather than null, unlike every
     * String field here.
     */
    public int ZLXX_ID;//主键

    public String getDq() {
        return dq;
    }

    public void setDq(String dq) {
        this.dq = dq;
    }

    /**
     * Declared between its own accessors rather than with the field block below; being public, it
     * can also be written directly, bypassing setDq.
     */
    public String dq;

    public int getZLXX_ID() {
        return ZLXX_ID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment below still targets the field without needing this.
     */
    public void setZLXX_ID(int zLXX_ID) {
        ZLXX_ID = zLXX_ID;
    }

    public String getZLXX_WHSJ() {
        return ZLXX_WHSJ;
    }

    public void setZLXX_WHSJ(String zLXX_WHSJ) {
        ZLXX_WHSJ = zLXX_WHSJ;
    }

    public String getZLXX_Awaiter() {
        return ZLXX_Awaiter;
    }

    public void setZLXX_Awaiter(String zLXX_Awaiter) {
        ZLXX_Awaiter = zLXX_Awaiter;
    }

    public String getZLXX_Handler() {
        return ZLXX_Handler;
    }

    public void setZLXX_Handler(String zLXX_Handler) {
        ZLXX_Handler = zLXX_Handler;
    }

    public String getZLXX_FDDBR() {
        return ZLXX_FDDBR;
    }

    public void setZLXX_FDDBR(String zLXX_FDDBR) {
        ZLXX_FDDBR = zLXX_FDDBR;
    }

    public String getZLXX_FDDBRDH() {
        return ZLXX_FDDBRDH;
    }

    public void setZLXX_FDDBRDH(String zLXX_FDDBRDH) {
        ZLXX_FDDBRDH = zLXX_FDDBRDH;
    }

    public String getZLXX_FJS() {
        return ZLXX_FJS;
    }

    public void setZLXX_FJS(String zLXX_FJS) {
        ZLXX_FJS = zLXX_FJS;
    }

    public String getZLXX_GCID() {
        return ZLXX_GCID;
    }

    public void setZLXX_GCID(String zLXX_GCID) {
        ZLXX_GCID = zLXX_GCID;
    }

    public String getZLXX_GRPID() {
        return ZLXX_GRPID;
    }

    public void setZLXX_GRPID(String zLXX_GRPID) {
        ZLXX_GRPID = zLXX_GRPID;
    }

    public String getZLXX_JE() {
        return ZLXX_JE;
    }

    public void setZLXX_JE(String zLXX_JE) {
        ZLXX_JE = zLXX_JE;
    }

    public String getZLXX_JE1() {
        return ZLXX_JE1;
    }

    public void setZLXX_JE1(String zLXX_JE1) {
        ZLXX_JE1 = zLXX_JE1;
    }

    public String getZLXX_JE2() {
        return ZLXX_JE2;
    }

    public void setZLXX_JE2(String zLXX_JE2) {
        ZLXX_JE2 = zLXX_JE2;
    }

    public String getZLXX_KEY() {
        return ZLXX_KEY;
    }

    public void setZLXX_KEY(String zLXX_KEY) {
        ZLXX_KEY = zLXX_KEY;
    }

    public String getZLXX_LXR() {
        return ZLXX_LXR;
    }

    public void setZLXX_LXR(String zLXX_LXR) {
        ZLXX_LXR = zLXX_LXR;
    }

    public String getZLXX_LXRDH() {
        return ZLXX_LXRDH;
    }

    public void setZLXX_LXRDH(String zLXX_LXRDH) {
        ZLXX_LXRDH = zLXX_LXRDH;
    }

    public String getZLXX_MBID() {
        return ZLXX_MBID;
    }

    public void setZLXX_MBID(String zLXX_MBID) {
        ZLXX_MBID = zLXX_MBID;
    }

    public String getZLXX_NR() {
        return ZLXX_NR;
    }

    public void setZLXX_NR(String zLXX_NR) {
        ZLXX_NR = zLXX_NR;
    }

    public String getZLXX_PATH() {
        return ZLXX_PATH;
    }

    public void setZLXX_PATH(String zLXX_PATH) {
        ZLXX_PATH = zLXX_PATH;
    }

    public String getZLXX_QYMC() {
        return ZLXX_QYMC;
    }

    public void setZLXX_QYMC(String zLXX_QYMC) {
        ZLXX_QYMC = zLXX_QYMC;
    }

    public String getZLXX_STEP() {
        return ZLXX_STEP;
    }

    public void setZLXX_STEP(String zLXX_STEP) {
        ZLXX_STEP = zLXX_STEP;
    }

    public String getZLXX_WFID() {
        return ZLXX_WFID;
    }

    public void setZLXX_WFID(String zLXX_WFID) {
        ZLXX_WFID = zLXX_WFID;
    }

    public String getZLXX_WFInst() {
        return ZLXX_WFInst;
    }

    public void setZLXX_WFInst(String zLXX_WFInst) {
        ZLXX_WFInst = zLXX_WFInst;
    }

    public String getZLXX_WHR() {
        return ZLXX_WHR;
    }

    public void setZLXX_WHR(String zLXX_WHR) {
        ZLXX_WHR = zLXX_WHR;
    }

    public String getZLXX_WHRID() {
        return ZLXX_WHRID;
    }

    public void setZLXX_WHRID(String zLXX_WHRID) {
        ZLXX_WHRID = zLXX_WHRID;
    }

    public String getZLXX_WPID() {
        return ZLXX_WPID;
    }

    public void setZLXX_WPID(String zLXX_WPID) {
        ZLXX_WPID = zLXX_WPID;
    }

    public String getZLXX_ZD1() {
        return ZLXX_ZD1;
    }

    public void setZLXX_ZD1(String zLXX_ZD1) {
        ZLXX_ZD1 = zLXX_ZD1;
    }

    public String getZLXX_ZD2() {
        return ZLXX_ZD2;
    }

    public void setZLXX_ZD2(String zLXX_ZD2) {
        ZLXX_ZD2 = zLXX_ZD2;
    }

    public String getZLXX_ZD3() {
        return ZLXX_ZD3;
    }

    public void setZLXX_ZD3(String zLXX_ZD3) {
        ZLXX_ZD3 = zLXX_ZD3;
    }

    public String getZLXX_ZLMC() {
        return ZLXX_ZLMC;
    }

    public void setZLXX_ZLMC(String zLXX_ZLMC) {
        ZLXX_ZLMC = zLXX_ZLMC;
    }

    public String getZLXX_WJJ() {
        return ZLXX_WJJ;
    }

    public void setZLXX_WJJ(String zLXX_WJJ) {
        ZLXX_WJJ = zLXX_WJJ;
    }

    /**
     * Every field from here down is public and also has a matching accessor pair above, so callers
     * may mix field access and getters freely.
     */
    public String ZLXX_WHSJ;//填报时间
    public String ZLXX_Awaiter;//待办人员
    public String ZLXX_Handler;//已办人员
    public String ZLXX_FDDBR;//法定代表人
    public String ZLXX_FDDBRDH;//法定代表人电话
    /**
     * Held as text even though it records a count, so any arithmetic needs parsing by the caller,
     * and a non-numeric value is stored without complaint.
     */
    public String ZLXX_FJS;//附件数
    public String ZLXX_GCID;
    public String ZLXX_GRPID;//组ID
    /**
     * The three amount fields are plain Strings as well; no format, scale or sign is checked when
     * they are set, so callers must parse and validate them.
     */
    public String ZLXX_JE; //备用金额
    public String ZLXX_JE1; //备用金额
    public String ZLXX_JE2; //备用金额
    public String ZLXX_KEY;

    public String ZLXX_LXR;//联系人
    public String ZLXX_LXRDH; //联系电话
    public String ZLXX_MBID; //模板ID
    public String ZLXX_NR; //备注内容
    public String ZLXX_PATH; //目录
    public String ZLXX_QYMC; //名称
    public String ZLXX_STEP; //步骤
    public String ZLXX_WFID; //流程ID
    public String ZLXX_WFInst; //流程实例ID
    public String ZLXX_WHR; //填报人
    public String ZLXX_WHRID; //填报人ID
    public String ZLXX_WPID;
    public String ZLXX_ZD1; //自定义1
    public String ZLXX_ZD2; //自定义2
    public String ZLXX_ZD3; //自定义3
    public String ZLXX_ZLMC;
    public String ZLXX_WJJ;//文件夹路径
}

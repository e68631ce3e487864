/*
 * Holds one check-in as plain string fields, each with a getter and setter. No method does more
 * than read or write its own field. Being Serializable lets a whole row pass through an Intent or
 * Bundle. Nothing is parsed here, so any number or list kept in a field stays text until a caller
 * converts or splits it.
 */
package com.example.THJJWGH.ld.qd;

import java.io.Serializable;

/**
 * One check-in row ("QDList"), filled key by key from org.json.
 * The *like / *commen fields hold the likers' and commenters' values joined by ",".
 */
public class QDModel implements Serializable {

    /**
     * The class sets no defaults, so any field whose key was never set stays null.
     */
    private String QDXX_ID;
    private String QDXX_RYID;
    private String QDXX_RYMC;
    private String QDXX_BMMC;
    private String QDXX_SX;
    private String QDXX_QDSJ;
    private String QDXX_JD;
    private String QDXX_WD;
    private String QDXX_DZ;
    private String QDXX_Image;
    private String QDXX_JL;
    private String QDXX_JG;
    private String QDXX_BZ;
    private String QDXX_XMID;
    private String QDXX_XMMC;
    private String QDXX_XMKH;
    private String HeadImage;
    private String JYKNXQ;
    private String zd1;
    private String zd2;
    private String zd3;
    /**
     * Each like and comment field is one joined string, split on "," to get single values. A value
     * that itself holds a comma cannot be told apart from two values.
     */
    private String namelike;
    private String namecommen;
    private String reply_idcommen;
    private String contentcommen;
    private String create_usercommen;

    /**
     * Accessor names follow the field names exactly, capitals and underscores included, for
     * example getQDXX_ID and setQDXX_ID.
     */
    public String getQDXX_ID() {
        return QDXX_ID;
    }

    public void setQDXX_ID(String QDXX_ID) {
        this.QDXX_ID = QDXX_ID;
    }

    public String getQDXX_RYID() {
        return QDXX_RYID;
    }

    public void setQDXX_RYID(String QDXX_RYID) {
        this.QDXX_RYID = QDXX_RYID;
    }

    public String getQDXX_RYMC() {
        return QDXX_RYMC;
    }

    public void setQDXX_RYMC(String QDXX_RYMC) {
        this.QDXX_RYMC = QDXX_RYMC;
    }

    public String getQDXX_BMMC() {
        return QDXX_BMMC;
    }

    public void setQDXX_BMMC(String QDXX_BMMC) {
        this.QDXX_BMMC = QDXX_BMMC;
    }

    public String getQDXX_SX() {
        return QDXX_SX;
    }

    public void setQDXX_SX(String QDXX_SX) {
        this.QDXX_SX = QDXX_SX;
    }

    public String getQDXX_QDSJ() {
        return QDXX_QDSJ;
    }

    public void setQDXX_QDSJ(String QDXX_QDSJ) {
        this.QDXX_QDSJ = QDXX_QDSJ;
    }

    public String getQDXX_JD() {
        return QDXX_JD;
    }

    public void setQDXX_JD(String QDXX_JD) {
        this.QDXX_JD = QDXX_JD;
    }

    public String getQDXX_WD() {
        return QDXX_WD;
    }

    public void setQDXX_WD(String QDXX_WD) {
        this.QDXX_WD = QDXX_WD;
    }

    public String getQDXX_DZ() {
        return QDXX_DZ;
    }

    public void setQDXX_DZ(String QDXX_DZ) {
        this.QDXX_DZ = QDXX_DZ;
    }

    public String getQDXX_Image() {
        return QDXX_Image;
    }

    public void setQDXX_Image(String QDXX_Image) {
        this.QDXX_Image = QDXX_Image;
    }

    public String getQDXX_JL() {
        return QDXX_JL;
    }

    public void setQDXX_JL(String QDXX_JL) {
        this.QDXX_JL = QDXX_JL;
    }

    public String getQDXX_JG() {
        return QDXX_JG;
    }

    public void setQDXX_JG(String QDXX_JG) {
        this.QDXX_JG = QDXX_JG;
    }

    public String getQDXX_BZ() {
        return QDXX_BZ;
    }

    public void setQDXX_BZ(String QDXX_BZ) {
        this.QDXX_BZ = QDXX_BZ;
    }

    public String getQDXX_XMID() {
        return QDXX_XMID;
    }

    public void setQDXX_XMID(String QDXX_XMID) {
        this.QDXX_XMID = QDXX_XMID;
    }

    public String getQDXX_XMMC() {
        return QDXX_XMMC;
    }

    public void setQDXX_XMMC(String QDXX_XMMC) {
        this.QDXX_XMMC = QDXX_XMMC;
    }

    public String getQDXX_XMKH() {
        return QDXX_XMKH;
    }

    public void setQDXX_XMKH(String QDXX_XMKH) {
        this.QDXX_XMKH = QDXX_XMKH;
    }

    /**
     * The field starts with a capital letter, but its accessor pair is still getHeadImage and
     * setHeadImage.
     */
    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String HeadImage) {
        this.HeadImage = HeadImage;
    }

    public String getJYKNXQ() {
        return JYKNXQ;
    }

    public void setJYKNXQ(String JYKNXQ) {
        this.JYKNXQ = JYKNXQ;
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

    public String getNamelike() {
        return namelike;
    }

    public void setNamelike(String namelike) {
        this.namelike = namelike;
    }

    public String getNamecommen() {
        return namecommen;
    }

    public void setNamecommen(String namecommen) {
        this.namecommen = namecommen;
    }

    public String getReply_idcommen() {
        return reply_idcommen;
    }

    public void setReply_idcommen(String reply_idcommen) {
        this.reply_idcommen = reply_idcommen;
    }

    public String getContentcommen() {
        return contentcommen;
    }

    public void setContentcommen(String contentcommen) {
        this.contentcommen = contentcommen;
    }

    public String getCreate_usercommen() {
        return create_usercommen;
    }

    public void setCreate_usercommen(String create_usercommen) {
        this.create_usercommen = create_usercommen;
    }
}

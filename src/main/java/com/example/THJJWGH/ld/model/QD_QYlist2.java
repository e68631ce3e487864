/*
 * Models a reply that nests records two levels deep. The outer object carries key and msg text and
 * a body list; each body entry carries a record of text fields plus its own JYXX list; each JYXX
 * entry carries a smaller record of text fields. None of the classes fills, checks or links the
 * levels, so a caller builds the tree from the top down and reads it back by walking body and then
 * each entry's JYXX. BodyItem shares most of its field names with QD_QYlist but has no paging
 * fields, no linkman, no linkphone and no UnitType_Name, and it adds the JYXX list.
 */
package com.example.THJJWGH.ld.model;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope holding key and msg plus a list of BodyItem records. This class, BodyItem and JYXXItem
 * all implement Serializable, so default Java serialization handles a null, empty or filled body.
 */
public class QD_QYlist2 implements Serializable {

    /**
     * key and msg are free text with no set of allowed values checked here, and both stay null
     * until set.
     */
    public String key;
    public String msg;
    /**
     * The list's runtime class must itself be Serializable, as ArrayList is, because default
     * serialization writes the list object that is held. A list whose class is not Serializable
     * makes ObjectOutputStream.writeObject throw NotSerializableException.
     */
    public List<BodyItem> body;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this envelope's body directly. It returns null when no list was set, which is a
     * different state from an empty list.
     */
    public List<BodyItem> getBody() {
        return body;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up here, and passing null clears the body.
     */
    public void setBody(List<BodyItem> body) {
        this.body = body;
    }

    /**
     * No equals or hashCode is declared, so two entries with identical text are still distinct to
     * contains, indexOf and remove on the body list.
     */
    public static class BodyItem implements Serializable {

        /**
         * Where names overlap with QD_QYlist they match exactly. The two classes share no
         * supertype, though, so moving values from one to the other has to be done field by field.
         */
        public String Unit_JSFZRAQKHZH;
        public String Unit_JSFZR;
        public String GGLD;
        public String ZRBM;
        public String Unit_FRDBLXFS;
        public String Unit_YYZZ;
        public String Unit_QYBM;
        public String Unit_ZCIP;
        public String Unit_DWXZ;
        public String Unit_Email;
        public String Unit_SHZT;
        public String Unit_SHSJ;
        public String Unit_SHR;
        public String Unit_ID;
        /**
         * Unit_zd1 to Unit_zd10 and Unit_sz1 to Unit_sz10 are complete runs of ten here, unlike
         * JYXXItem, whose numbered fields skip several suffixes.
         */
        public String Unit_zd1;
        public String Unit_zd2;
        public String Unit_zd3;
        public String Unit_zd4;
        public String Unit_zd5;
        public String Unit_zd6;
        public String Unit_zd7;
        public String Unit_zd8;
        public String Unit_zd9;
        public String Unit_zd10;
        public String Unit_sz1;
        public String Unit_sz2;
        public String Unit_sz3;
        public String Unit_sz4;
        public String Unit_sz5;
        public String Unit_sz6;
        public String Unit_sz7;
        public String Unit_sz8;
        public String Unit_sz9;
        public String Unit_sz10;
        public String address;
        public String areaname;
        public String propaganda;
        public String nature;
        public String enterprise;
        public String eno;
        public String epic;
        public String retime;
        public String uid;
        public String phone;
        public String idcard;
        public String name;
        public String checkflg;
        public String unittype;
        public String content;
        public String tittle;
        /**
         * The nested list follows the same serialization rule as body: its runtime class and its
         * elements must be Serializable for this entry to be written, and it may be null.
         */
        public List<JYXXItem> JYXX;

        /**
         * The accessors are declared in a different order from the fields. Order has no effect on
         * behavior or on the computed serialVersionUID, which sorts fields and methods by name.
         */
        public String getCheckflg() {
            return checkflg;
        }

        public void setCheckflg(String checkflg) {
            this.checkflg = checkflg;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getPropaganda() {
            return propaganda;
        }

        public void setPropaganda(String propaganda) {
            this.propaganda = propaganda;
        }

        public String getNature() {
            return nature;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTittle() {
            return tittle;
        }

        public void setTittle(String tittle) {
            this.tittle = tittle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUnittype() {
            return unittype;
        }

        public void setUnittype(String unittype) {
            this.unittype = unittype;
        }

        public String getUnit_JSFZR() {
            return Unit_JSFZR;
        }

        /**
         * As in QD_QYlist, the Unit_ setters assign without "this." because the parameter starts
         * in lower case. Giving a parameter the field's exact name would turn the line into a
         * self-assignment that leaves the field unchanged.
         */
        public void setUnit_JSFZR(String unit_JSFZR) {
            Unit_JSFZR = unit_JSFZR;
        }

        public String getUnit_JSFZRAQKHZH() {
            return Unit_JSFZRAQKHZH;
        }

        public void setUnit_JSFZRAQKHZH(String unit_JSFZRAQKHZH) {
            Unit_JSFZRAQKHZH = unit_JSFZRAQKHZH;
        }

        public String getGGLD() {
            return GGLD;
        }

        /**
         * The parameter is named exactly GGLD, so "this." is required for the value to reach the
         * field.
         */
        public void setGGLD(String GGLD) {
            this.GGLD = GGLD;
        }

        public String getZRBM() {
            return ZRBM;
        }

        public void setZRBM(String ZRBM) {
            this.ZRBM = ZRBM;
        }

        public String getUnit_FRDBLXFS() {
            return Unit_FRDBLXFS;
        }

        public void setUnit_FRDBLXFS(String unit_FRDBLXFS) {
            Unit_FRDBLXFS = unit_FRDBLXFS;
        }

        public String getUnit_YYZZ() {
            return Unit_YYZZ;
        }

        public void setUnit_YYZZ(String unit_YYZZ) {
            Unit_YYZZ = unit_YYZZ;
        }

        public String getUnit_QYBM() {
            return Unit_QYBM;
        }

        public void setUnit_QYBM(String unit_QYBM) {
            Unit_QYBM = unit_QYBM;
        }

        public String getUnit_ZCIP() {
            return Unit_ZCIP;
        }

        public void setUnit_ZCIP(String unit_ZCIP) {
            Unit_ZCIP = unit_ZCIP;
        }

        public String getUnit_DWXZ() {
            return Unit_DWXZ;
        }

        public void setUnit_DWXZ(String unit_DWXZ) {
            Unit_DWXZ = unit_DWXZ;
        }

        public String getUnit_Email() {
            return Unit_Email;
        }

        public void setUnit_Email(String unit_Email) {
            Unit_Email = unit_Email;
        }

        public String getUnit_SHZT() {
            return Unit_SHZT;
        }

        public void setUnit_SHZT(String unit_SHZT) {
            Unit_SHZT = unit_SHZT;
        }

        public String getUnit_SHSJ() {
            return Unit_SHSJ;
        }

        public void setUnit_SHSJ(String unit_SHSJ) {
            Unit_SHSJ = unit_SHSJ;
        }

        public String getUnit_SHR() {
            return Unit_SHR;
        }

        public void setUnit_SHR(String unit_SHR) {
            Unit_SHR = unit_SHR;
        }

        public String getUnit_ID() {
            return Unit_ID;
        }

        public void setUnit_ID(String unit_ID) {
            Unit_ID = unit_ID;
        }

        public String getUnit_zd1() {
            return Unit_zd1;
        }

        public void setUnit_zd1(String unit_zd1) {
            Unit_zd1 = unit_zd1;
        }

        public String getUnit_zd2() {
            return Unit_zd2;
        }

        public void setUnit_zd2(String unit_zd2) {
            Unit_zd2 = unit_zd2;
        }

        public String getUnit_zd3() {
            return Unit_zd3;
        }

        public void setUnit_zd3(String unit_zd3) {
            Unit_zd3 = unit_zd3;
        }

        public String getUnit_zd4() {
            return Unit_zd4;
        }

        public void setUnit_zd4(String unit_zd4) {
            Unit_zd4 = unit_zd4;
        }

        public String getUnit_zd5() {
            return Unit_zd5;
        }

        public void setUnit_zd5(String unit_zd5) {
            Unit_zd5 = unit_zd5;
        }

        public String getUnit_zd6() {
            return Unit_zd6;
        }

        public void setUnit_zd6(String unit_zd6) {
            Unit_zd6 = unit_zd6;
        }

        public String getUnit_zd7() {
            return Unit_zd7;
        }

        public void setUnit_zd7(String unit_zd7) {
            Unit_zd7 = unit_zd7;
        }

        public String getUnit_zd8() {
            return Unit_zd8;
        }

        public void setUnit_zd8(String unit_zd8) {
            Unit_zd8 = unit_zd8;
        }

        public String getUnit_zd9() {
            return Unit_zd9;
        }

        public void setUnit_zd9(String unit_zd9) {
            Unit_zd9 = unit_zd9;
        }

        public String getUnit_zd10() {
            return Unit_zd10;
        }

        public void setUnit_zd10(String unit_zd10) {
            Unit_zd10 = unit_zd10;
        }

        public String getUnit_sz1() {
            return Unit_sz1;
        }

        public void setUnit_sz1(String unit_sz1) {
            Unit_sz1 = unit_sz1;
        }

        public String getUnit_sz2() {
            return Unit_sz2;
        }

        public void setUnit_sz2(String unit_sz2) {
            Unit_sz2 = unit_sz2;
        }

        public String getUnit_sz3() {
            return Unit_sz3;
        }

        public void setUnit_sz3(String unit_sz3) {
            Unit_sz3 = unit_sz3;
        }

        public String getUnit_sz4() {
            return Unit_sz4;
        }

        public void setUnit_sz4(String unit_sz4) {
            Unit_sz4 = unit_sz4;
        }

        public String getUnit_sz5() {
            return Unit_sz5;
        }

        public void setUnit_sz5(String unit_sz5) {
            Unit_sz5 = unit_sz5;
        }

        public String getUnit_sz6() {
            return Unit_sz6;
        }

        public void setUnit_sz6(String unit_sz6) {
            Unit_sz6 = unit_sz6;
        }

        public String getUnit_sz7() {
            return Unit_sz7;
        }

        public void setUnit_sz7(String unit_sz7) {
            Unit_sz7 = unit_sz7;
        }

        public String getUnit_sz8() {
            return Unit_sz8;
        }

        public void setUnit_sz8(String unit_sz8) {
            Unit_sz8 = unit_sz8;
        }

        public String getUnit_sz9() {
            return Unit_sz9;
        }

        public void setUnit_sz9(String unit_sz9) {
            Unit_sz9 = unit_sz9;
        }

        public String getUnit_sz10() {
            return Unit_sz10;
        }

        public void setUnit_sz10(String unit_sz10) {
            Unit_sz10 = unit_sz10;
        }

        /**
         * Returns the nested list reference directly, so a caller walking body and then JYXX can
         * change the stored items in place. A null result means no list was set for this entry.
         */
        public List<JYXXItem> getJYXX() {
            return JYXX;
        }

        /**
         * Holds the given reference, so a later clear() on the caller's list also empties this
         * entry's JYXX.
         */
        public void setJYXX(List<JYXXItem> JYXX) {
            this.JYXX = JYXX;
        }

    }

    /**
     * Holds one record of text fields inside a BodyItem's JYXX list. It keeps no back reference to
     * that BodyItem, so its parent is known only by which list holds it.
     */
    public static class JYXXItem implements Serializable {

        public String UnitJY_ID;
        public String UnitJY_UnitID;
        /**
         * The numbered fields here are not a complete run: zd starts at 2, and sz skips 3, 6 and
         * 8. Adding one of those suffixes means declaring a new field with its getter and setter,
         * which also changes the computed serialVersionUID.
         */
        public String UnitJY_zd2;
        public String UnitJY_zd3;
        public String UnitJY_zd4;
        public String UnitJY_zd5;
        public String UnitJY_sz1;
        public String UnitJY_sz2;
        public String UnitJY_sz4;
        public String UnitJY_sz5;
        public String UnitJY_sz7;
        public String UnitJY_sz9;
        public String UnitJY_sz10;
        /**
         * UnitJY_WHRID and UnitJY_WHR are separate fields with their own setters, and setting one
         * never updates the other.
         */
        public String UnitJY_WHRID;
        public String UnitJY_WHR;
        public String UnitJY_WHSJ;

        public String getUnitJY_ID() {
            return UnitJY_ID;
        }

        /**
         * The parameter drops the field name's leading capital, which lets the body omit "this.";
         * with the field's exact name, the parameter would be written to itself.
         */
        public void setUnitJY_ID(String unitJY_ID) {
            UnitJY_ID = unitJY_ID;
        }

        public String getUnitJY_UnitID() {
            return UnitJY_UnitID;
        }

        public void setUnitJY_UnitID(String unitJY_UnitID) {
            UnitJY_UnitID = unitJY_UnitID;
        }

        public String getUnitJY_zd2() {
            return UnitJY_zd2;
        }

        public void setUnitJY_zd2(String unitJY_zd2) {
            UnitJY_zd2 = unitJY_zd2;
        }

        public String getUnitJY_zd3() {
            return UnitJY_zd3;
        }

        public void setUnitJY_zd3(String unitJY_zd3) {
            UnitJY_zd3 = unitJY_zd3;
        }

        public String getUnitJY_zd4() {
            return UnitJY_zd4;
        }

        public void setUnitJY_zd4(String unitJY_zd4) {
            UnitJY_zd4 = unitJY_zd4;
        }

        public String getUnitJY_zd5() {
            return UnitJY_zd5;
        }

        public void setUnitJY_zd5(String unitJY_zd5) {
            UnitJY_zd5 = unitJY_zd5;
        }

        public String getUnitJY_sz1() {
            return UnitJY_sz1;
        }

        public void setUnitJY_sz1(String unitJY_sz1) {
            UnitJY_sz1 = unitJY_sz1;
        }

        public String getUnitJY_sz2() {
            return UnitJY_sz2;
        }

        public void setUnitJY_sz2(String unitJY_sz2) {
            UnitJY_sz2 = unitJY_sz2;
        }

        public String getUnitJY_sz4() {
            return UnitJY_sz4;
        }

        public void setUnitJY_sz4(String unitJY_sz4) {
            UnitJY_sz4 = unitJY_sz4;
        }

        public String getUnitJY_sz5() {
            return UnitJY_sz5;
        }

        public void setUnitJY_sz5(String unitJY_sz5) {
            UnitJY_sz5 = unitJY_sz5;
        }

        public String getUnitJY_sz7() {
            return UnitJY_sz7;
        }

        public void setUnitJY_sz7(String unitJY_sz7) {
            UnitJY_sz7 = unitJY_sz7;
        }

        public String getUnitJY_sz9() {
            return UnitJY_sz9;
        }

        public void setUnitJY_sz9(String unitJY_sz9) {
            UnitJY_sz9 = unitJY_sz9;
        }

        public String getUnitJY_sz10() {
            return UnitJY_sz10;
        }

        public void setUnitJY_sz10(String unitJY_sz10) {
            UnitJY_sz10 = unitJY_sz10;
        }

        public String getUnitJY_WHRID() {
            return UnitJY_WHRID;
        }

        public void setUnitJY_WHRID(String unitJY_WHRID) {
            UnitJY_WHRID = unitJY_WHRID;
        }

        public String getUnitJY_WHR() {
            return UnitJY_WHR;
        }

        public void setUnitJY_WHR(String unitJY_WHR) {
            UnitJY_WHR = unitJY_WHR;
        }

        public String getUnitJY_WHSJ() {
            return UnitJY_WHSJ;
        }

        /**
         * Each of the sixteen fields in JYXXItem has a getter and setter pair, and none of them
         * converts, trims or checks the text it passes through.
         */
        public void setUnitJY_WHSJ(String unitJY_WHSJ) {
            UnitJY_WHSJ = unitJY_WHSJ;
        }
    }
}

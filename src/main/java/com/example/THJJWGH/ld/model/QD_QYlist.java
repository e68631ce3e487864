/*
 * Holds one flat record of text values plus paging values, all as public String fields that start
 * out null and can be read and written directly or through the getter and setter pair that every
 * field has. No method converts, checks or derives anything, so whatever text a caller stores is
 * exactly what a later read returns. The class implements Serializable and holds only String
 * fields, so default Java serialization writes the whole record as it stands. With no explicit
 * serialVersionUID, adding, removing or retyping a field or a non-private method changes the
 * computed one, and objects serialized before the change can no longer be read back.
 */
package com.example.THJJWGH.ld.model;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two instances holding identical text compare unequal and
 * count as separate keys in a HashSet or HashMap.
 */
public class QD_QYlist implements Serializable {

    /**
     * The fields are public and each setter does nothing but assign, so writing a field directly
     * and calling its setter have the same effect, and neither path rejects null or empty text.
     */
    public String Unit_JSFZRAQKHZH;
    public String Unit_JSFZR;
    /**
     * pageCount, pageSize, pageIndex and totalCount are kept as text, not numbers, so any paging
     * arithmetic needs a parse first. A value such as "20" is stored as that string, and a value
     * that was never set is null rather than zero.
     */
    public String pageCount;
    public String pageSize;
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
     * Unit_zd1 to Unit_zd10 are ten slots of the same shape. The class gives no slot a format or
     * rule of its own, so any text fits in any of them.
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

    /**
     * Unit_sz1 to Unit_sz10 form a second run of ten String slots. They are declared and accessed
     * the same way as the Unit_zd run, and both runs are serialized along with the rest of the
     * record.
     */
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
    /**
     * pageIndex and totalCount are declared apart from pageCount and pageSize. Reordering
     * declarations does not change the computed serialVersionUID, because that computation sorts
     * fields by name, and default deserialization also matches fields by name.
     */
    public String pageIndex;
    public String totalCount;

    public String checkflg;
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
    public String unittype;
    public String name;
    /**
     * The accessor pair is getTittle and setTittle, which matches this spelling. Renaming only the
     * field or only the accessors would leave them out of step.
     */
    public String tittle;
    public String content;
    public String linkman;
    public String linkphone;
    public String UnitType_Name;

    public String getUnittype() {
        return unittype;
    }

    /**
     * unittype, in lower case, and UnitType_Name are independent fields, and setting one never
     * touches the other.
     */
    public void setUnittype(String unittype) {
        this.unittype = unittype;
    }

    /**
     * QD_QYlist2.BodyItem declares no linkman, linkphone or UnitType_Name, so values held in these
     * fields have no place to go in that type.
     */
    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getUnitType_Name() {
        return UnitType_Name;
    }

    /**
     * The assignment needs no "this." because the parameter differs from the field in the case of
     * its first letter. If the parameter were renamed to UnitType_Name, the line would assign the
     * parameter to itself and the field would stay null. Every Unit_ setter below depends on the
     * same case difference.
     */
    public void setUnitType_Name(String unitType_Name) {
        UnitType_Name = unitType_Name;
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

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getUnit_JSFZR() {
        return Unit_JSFZR;
    }

    public void setUnit_JSFZR(String unit_JSFZR) {
        Unit_JSFZR = unit_JSFZR;
    }

    public String getUnit_JSFZRAQKHZH() {
        return Unit_JSFZRAQKHZH;
    }

    public void setUnit_JSFZRAQKHZH(String unit_JSFZRAQKHZH) {
        Unit_JSFZRAQKHZH = unit_JSFZRAQKHZH;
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

    public String getGGLD() {
        return GGLD;
    }

    /**
     * Here the parameter has the field's exact name, so "this." is what makes the value reach the
     * field. Without it, GGLD would keep its old value.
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

    /**
     * content, like every other field here, has no length limit or trimming, so long text is kept
     * whole through storage and serialization.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

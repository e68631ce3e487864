/*
 * Holds one enterprise's registration record as a flat set of public String fields, each with a
 * getter and setter that read and write that same field. There is no logic, validation or derived
 * state: a new instance has every field null, and each value stays exactly as last assigned,
 * whether directly or through its setter, so the two access paths can be mixed freely.
 */
package com.example.THJJWGHNew.page.XXCJ.QY.Model;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance travel as an Intent extra or be written with
 * Java serialization, and since every field is a String the entire record serializes with no extra
 * work. No serialVersionUID is declared, so the stream identifier is computed from the class's
 * shape, and adding, removing or renaming members changes it.
 */
public class MYXX_Bean implements Serializable{

    public String  ZRBM;
    public String GGDH;  //危化品生产所/管委会联系电话

    /**
     * Accessor pairs are scattered among the field declarations rather than grouped; in Java the
     * order of declarations has no effect on which field a method reads or writes.
     */
    public String getUnit_JSFZR() {
        return Unit_JSFZR;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the
     * unqualified name on the left resolves to the field and no this. prefix is needed; the other
     * setters whose parameter differs from the field in this way work the same way.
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

    public String getUnit_FRDBLXFS() {
        return Unit_FRDBLXFS;
    }

    public void setUnit_FRDBLXFS(String unit_FRDBLXFS) {
        Unit_FRDBLXFS = unit_FRDBLXFS;
    }


    /**
     * Each field in this block starts as null and stays null until assigned, so code reading this
     * bean should expect null for anything the producer did not fill.
     */
    public String Unit_JSFZR;       //技术负责人
    public String Unit_JSFZRAQKHZH; //技术负责人考核主要指标
    public String Unit_FRDBLXFS;      //法人代表联系方式
    public String Unit_YYZZ;       //营业执照
    public String Unit_QYBM;       //企业标识
    public String Unit_DWXZ;       //单位类型
    public String Unit_Email;      //邮箱地址
    public String Unit_ZCIP;       //登录IP地址
    /**
     * The zd1 to zd10 answers, including yes/no questions such as zd3 and zd9, are held as free
     * text rather than booleans; nothing here restricts the values, so what counts as yes or no
     * depends entirely on whoever sets them.
     */
    public String Unit_zd1;        //入驻钢铁园区
    public String Unit_zd2;        //主要包括哪些厂区
    public String Unit_zd3;        //是否有自卸车停放区

    public String getZRBM() {
        return ZRBM;
    }

    /**
     * Here the parameter has exactly the field's name, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay unchanged. setGGLD, setGGDH, setDQ_MC and the lowercase-named setters such
     * as setAddress rely on the same prefix.
     */
    public void setZRBM(String ZRBM) {
        this.ZRBM = ZRBM;
    }

    public String getGGLD() {
        return GGLD;
    }

    public void setGGLD(String GGLD) {
        this.GGLD = GGLD;
    }

    public String GGLD;  //管委会分管主任

    public String getGGDH() {
        return GGDH;
    }

    public void setGGDH(String GGDH) {
        this.GGDH = GGDH;
    }

    public String Unit_zd4;        //危化品生产车间，主要有哪些工艺类型
    public String Unit_zd5;        //进园区的危化品企业（或车间），主要有哪些形式
    public String Unit_zd6;        //提供方式
    public String Unit_zd7;        //提供形式
    public String Unit_zd8;        //使用同一设备的类似车间
    public String Unit_zd9;        //是否专车运输（园区内）
    public String Unit_zd10;       //危化品车间的危化品运输车辆是否由危化品生产车间提供（园区内）

    /**
     * The sz1 to sz10 answers follow the same free-text convention as the zd fields; sz10 holds a
     * description rather than a yes/no answer, and the String type does not tell the two kinds
     * apart.
     */
    public String Unit_sz1;        //是否有职业病防护设施
    public String Unit_sz2;        //是否有消防设施
    public String Unit_sz3;        //是否有本质安全设施
    public String Unit_sz4;        //是否有危化品运输车辆卸车区
    public String Unit_sz5;        //是否有园区统一的运输车辆管理制度
    public String Unit_sz6;        //是否有危化品运输车辆装车的工艺要求
    public String Unit_sz7;        //是否是专车运输
    public String Unit_sz8;        //对运输车辆是否有安全工艺措施
    public String Unit_sz9;        //对非管道输送过程是否采取防泄漏措施
    public String Unit_sz10;       //卸料产生污水的处理方式
    /**
     * Unit_ID is a plain String with no uniqueness or format check here; two instances with equal
     * IDs are still distinct objects, because the class does not override equals or hashCode.
     */
    public String Unit_ID;         //企业ID
    /**
     * Unit_Addr and the lowercase address field further down carry the same label but are separate
     * fields; setting one leaves the other untouched.
     */
    public String Unit_Addr;       //联系地址

    public String getUnit_SJLY() {
        return Unit_SJLY;
    }

    public void setUnit_SJLY(String unit_SJLY) {
        Unit_SJLY = unit_SJLY;
    }

    public String Unit_SJLY;   //上级来源

    public String getUnit_KHYH() {
        return Unit_KHYH;
    }

    public void setUnit_KHYH(String unit_KHYH) {
        Unit_KHYH = unit_KHYH;
    }

    public String Unit_KHYH; //开户银行
    public String getUnitType_Name() {
        return UnitType_Name;
    }

    public void setUnitType_Name(String unitType_Name) {
        UnitType_Name = unitType_Name;
    }

    /**
     * UnitType_Name shares its label with Unit_DWXZ, and the two are stored independently, so a
     * reader must use whichever one the producer filled.
     */
    public String UnitType_Name;//单位类型
    public String getUnit_AQFZR() {
        return Unit_AQFZR;
    }

    public void setUnit_AQFZR(String unit_AQFZR) {
        Unit_AQFZR = unit_AQFZR;
    }

    public String Unit_AQFZR; //安全负责人

    public String getUnittype() {
        return unittype;
    }

    public void setUnittype(String unittype) {
        this.unittype = unittype;
    }

    public String getUnit_JGZC() {
        return Unit_JGZC;
    }

    public void setUnit_JGZC(String unit_JGZC) {
        Unit_JGZC = unit_JGZC;
    }

    public String Unit_JGZC;//机构职称

    /**
     * unittype and Unit_Type also carry the same label; getUnittype and getUnit_Type return
     * different fields, which can disagree or be null independently of each other.
     */
    public String unittype; //企业类型
    /**
     * Unit_SHZT, Unit_SHSJ and Unit_SHR are independent: setting the status does not fill in the
     * time or Unit_SHR, so each must be assigned on its own.
     */
    public String Unit_SHZT; //审核状态
    public String getUnit_SHZT() {
        return Unit_SHZT;
    }

    public void setUnit_SHZT(String unit_SHZT) {
        Unit_SHZT = unit_SHZT;
    }

    /**
     * This lowercase group sits alongside the Unit_-prefixed fields rather than replacing them;
     * for example areaname duplicates DQ_MC's label and enterprise duplicates Unit_Name's, yet
     * each pair is stored separately.
     */
    public String address;//联系地址
    public String areaname;//地区名称
    public String nature;//单位性质
    public String phone;//联系电话
    public String propaganda;//宣传教育及参加各类安全活动情况
    public String enterprise;//单位名称
    /**
     * eno, linkphone, tittle, content, linkman and name have no recorded meaning; like the rest
     * they are unchecked Strings reached through same-named accessors at the end of the class.
     */
    public String eno;
    public String linkphone;
    public String tittle;
    public String content;
    public String linkman;
    public String name;
    public String getUnit_AQSCXKZBH() {
        return Unit_AQSCXKZBH;
    }

    public void setUnit_AQSCXKZBH(String unit_AQSCXKZBH) {
        Unit_AQSCXKZBH = unit_AQSCXKZBH;
    }

    public String Unit_AQSCXKZBH;  //安全生产许可证编号
    public String getUnit_ZZDJ() {
        return Unit_ZZDJ;
    }

    public void setUnit_ZZDJ(String unit_ZZDJ) {
        Unit_ZZDJ = unit_ZZDJ;
    }

    public String Unit_ZZDJ;//资质等级
    public String getUnit_ZZZH() {
        return Unit_ZZZH;
    }

    public void setUnit_ZZZH(String unit_ZZZH) {
        Unit_ZZZH = unit_ZZZH;
    }

    public String Unit_ZZZH;//资质证号
    public String getUnit_Type() {
        return Unit_Type;
    }

    public void setUnit_Type(String unit_Type) {
        Unit_Type = unit_Type;
    }

    public String Unit_Type;//企业类型
    public String getUnit_BZ() {
        return Unit_BZ;
    }

    public void setUnit_BZ(String unit_BZ) {
        Unit_BZ = unit_BZ;
    }

    public String Unit_BZ;//备注
    public String getUnit_SHSJ() {
        return Unit_SHSJ;
    }

    public void setUnit_SHSJ(String unit_SHSJ) {
        Unit_SHSJ = unit_SHSJ;
    }

    /**
     * The time is kept as a String, not a date type, so setting it involves no parsing or format
     * check, and any ordering or comparison must be done by the caller.
     */
    public String Unit_SHSJ;//审核时间
    public String getUnit_SHR() {
        return Unit_SHR;
    }

    public void setUnit_SHR(String unit_SHR) {
        Unit_SHR = unit_SHR;
    }

    public String Unit_SHR;
    public String getUnit_ID() {
        return Unit_ID;
    }

    public void setUnit_ID(String unit_ID) {
        Unit_ID = unit_ID;
    }

    public String getUnit_LXR() {
        return Unit_LXR;
    }

    public void setUnit_LXR(String unit_LXR) {
        Unit_LXR = unit_LXR;
    }

    public String Unit_LXR;    //联系人
    public String getUnit_LXFS() {
        return Unit_LXFS;
    }

    public void setUnit_LXFS(String unit_LXFS) {
        Unit_LXFS = unit_LXFS;
    }

    public String Unit_LXFS;//联系方式
    public String getUnit_FRDB() {
        return Unit_FRDB;
    }

    public void setUnit_FRDB(String unit_FRDB) {
        Unit_FRDB = unit_FRDB;
    }

    public String Unit_FRDB;//法人代表
    public String getUnit_ZZJGDM() {
        return Unit_ZZJGDM;
    }

    public void setUnit_ZZJGDM(String unit_ZZJGDM) {
        Unit_ZZJGDM = unit_ZZJGDM;
    }

    public String Unit_ZZJGDM;//组织机构代码
    public String getUnit_Name() {
        return Unit_Name;
    }

    public void setUnit_Name(String unit_Name) {
        Unit_Name = unit_Name;
    }

    public String Unit_Name;//单位名称
    public String getUnit_CZDH() {
        return Unit_CZDH;
    }

    public void setUnit_CZDH(String unit_CZDH) {
        Unit_CZDH = unit_CZDH;
    }

    public String Unit_CZDH;//传真电话
    public String getDQ_MC() {
        return DQ_MC;
    }

    public void setDQ_MC(String DQ_MC) {
        this.DQ_MC = DQ_MC;
    }

    public String DQ_MC;//地区名称

    public String getUnit_Addr() {
        return Unit_Addr;
    }

    public void setUnit_Addr(String unit_Addr) {
        Unit_Addr = unit_Addr;
    }

    public String getUnit_sz10() {
        return Unit_sz10;
    }

    public void setUnit_sz10(String unit_sz10) {
        Unit_sz10 = unit_sz10;
    }

    public String getUnit_sz9() {
        return Unit_sz9;
    }

    public void setUnit_sz9(String unit_sz9) {
        Unit_sz9 = unit_sz9;
    }

    public String getUnit_sz8() {
        return Unit_sz8;
    }

    public void setUnit_sz8(String unit_sz8) {
        Unit_sz8 = unit_sz8;
    }

    public String getUnit_sz7() {
        return Unit_sz7;
    }

    public void setUnit_sz7(String unit_sz7) {
        Unit_sz7 = unit_sz7;
    }

    public String getUnit_sz6() {
        return Unit_sz6;
    }

    public void setUnit_sz6(String unit_sz6) {
        Unit_sz6 = unit_sz6;
    }

    public String getUnit_sz5() {
        return Unit_sz5;
    }

    public void setUnit_sz5(String unit_sz5) {
        Unit_sz5 = unit_sz5;
    }

    public String getUnit_sz4() {
        return Unit_sz4;
    }

    public void setUnit_sz4(String unit_sz4) {
        Unit_sz4 = unit_sz4;
    }

    public String getUnit_sz3() {
        return Unit_sz3;
    }

    public void setUnit_sz3(String unit_sz3) {
        Unit_sz3 = unit_sz3;
    }

    public String getUnit_sz2() {
        return Unit_sz2;
    }

    public void setUnit_sz2(String unit_sz2) {
        Unit_sz2 = unit_sz2;
    }

    public String getUnit_sz1() {
        return Unit_sz1;
    }

    public void setUnit_sz1(String unit_sz1) {
        Unit_sz1 = unit_sz1;
    }

    /**
     * The zd and sz accessors below run in descending order of their suffix, the reverse of the
     * field declarations; this affects only where a method sits in the file, not what it accesses.
     */
    public String getUnit_zd10() {
        return Unit_zd10;
    }

    public void setUnit_zd10(String unit_zd10) {
        Unit_zd10 = unit_zd10;
    }

    public String getUnit_zd9() {
        return Unit_zd9;
    }

    public void setUnit_zd9(String unit_zd9) {
        Unit_zd9 = unit_zd9;
    }

    public String getUnit_zd8() {
        return Unit_zd8;
    }

    public void setUnit_zd8(String unit_zd8) {
        Unit_zd8 = unit_zd8;
    }

    public String getUnit_zd7() {
        return Unit_zd7;
    }

    public void setUnit_zd7(String unit_zd7) {
        Unit_zd7 = unit_zd7;
    }

    public String getUnit_zd6() {
        return Unit_zd6;
    }

    public void setUnit_zd6(String unit_zd6) {
        Unit_zd6 = unit_zd6;
    }

    public String getUnit_zd5() {
        return Unit_zd5;
    }

    public void setUnit_zd5(String unit_zd5) {
        Unit_zd5 = unit_zd5;
    }

    public String getUnit_zd4() {
        return Unit_zd4;
    }

    public void setUnit_zd4(String unit_zd4) {
        Unit_zd4 = unit_zd4;
    }

    public String getUnit_zd3() {
        return Unit_zd3;
    }

    public void setUnit_zd3(String unit_zd3) {
        Unit_zd3 = unit_zd3;
    }

    public String getUnit_zd2() {
        return Unit_zd2;
    }

    public void setUnit_zd2(String unit_zd2) {
        Unit_zd2 = unit_zd2;
    }

    public String getUnit_zd1() {
        return Unit_zd1;
    }

    public void setUnit_zd1(String unit_zd1) {
        Unit_zd1 = unit_zd1;
    }

    /**
     * Unit_ZCIP is stored as given, with no check that it holds a well-formed IP address.
     */
    public String getUnit_ZCIP() {
        return Unit_ZCIP;
    }

    public void setUnit_ZCIP(String unit_ZCIP) {
        Unit_ZCIP = unit_ZCIP;
    }

    public String getUnit_Email() {
        return Unit_Email;
    }

    public void setUnit_Email(String unit_Email) {
        Unit_Email = unit_Email;
    }

    public String getUnit_DWXZ() {
        return Unit_DWXZ;
    }

    public void setUnit_DWXZ(String unit_DWXZ) {
        Unit_DWXZ = unit_DWXZ;
    }

    public String getUnit_QYBM() {
        return Unit_QYBM;
    }

    public void setUnit_QYBM(String unit_QYBM) {
        Unit_QYBM = unit_QYBM;
    }

    public String getUnit_YYZZ() {
        return Unit_YYZZ;
    }

    public void setUnit_YYZZ(String unit_YYZZ) {
        Unit_YYZZ = unit_YYZZ;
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

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPropaganda() {
        return propaganda;
    }

    public void setPropaganda(String propaganda) {
        this.propaganda = propaganda;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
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

    /**
     * As with every setter in the class, setLinkman stores the reference it receives as is, so
     * null or an empty string is accepted and later returned unchanged by the getter.
     */
    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }
}

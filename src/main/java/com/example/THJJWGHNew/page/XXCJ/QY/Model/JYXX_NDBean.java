/*
 * Holds a three-level serializable record tree: a top-level object with key and message strings,
 * an int, two untyped slots and a list of BodyBean rows, each row carrying many string attributes
 * plus its own list of JYXXBean rows. The classes only store data: getters return and setters keep
 * references unchanged, so any lists involved are shared between the holder and its callers, and
 * mutations through either side are visible to both. Data comes in through setters or, for some
 * BodyBean fields, direct public field writes, and goes out through getters; no call order is
 * required.
 */
package com.example.THJJWGHNew.page.XXCJ.QY.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance can go through Java serialization, which succeeds only if
 * the objects actually stored in subbody, page and body, and everything they reference, are
 * serializable too. No serialVersionUID is declared, so the JVM derives one from the class shape;
 * adding, removing or retyping a field makes previously serialized instances unreadable.
 */
public class JYXX_NDBean implements Serializable {

    /**
     * Null until setKey is called; no default value is assigned.
     */
    private String key;
    private String msg;
    /**
     * Typed as Object, so any value can be stored; readers must cast, and a wrong cast fails with
     * ClassCastException at the reading site, not here.
     */
    private Object subbody;
    /**
     * Untyped like subbody, with the same cast rule, and null until set.
     */
    private Object page;
    /**
     * A primitive, so an instance whose setContext was never called reports 0 rather than null;
     * callers cannot tell an unset value from an explicit 0.
     */
    private int context;
    /**
     * Null until setBody is called, so code iterating the rows should check for null as well as
     * for an empty list.
     */
    private List<BodyBean> body;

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

    public Object getSubbody() {
        return subbody;
    }

    public void setSubbody(Object subbody) {
        this.subbody = subbody;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public int getContext() {
        return context;
    }

    /**
     * Any int is accepted, including negatives and zero; nothing here limits the range.
     */
    public void setContext(int context) {
        this.context = context;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this object's contents.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Keeps the caller's list reference as given; later changes the caller makes to that list show
     * up here, and passing null removes the rows.
     */
    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One row of body. As a static nested class it holds no reference to an enclosing JYXX_NDBean,
     * so a row can be created, stored or serialized on its own. Its fields mix public and private
     * access: the public ones can be written directly, bypassing their setters, which is harmless
     * only while no setter adds logic; validation added to a setter would not cover direct writes.
     */
    public static class BodyBean implements Serializable{
        /**
         * The public fields from here through unitName2, plus Unit_BZ, are reachable both directly
         * and through accessors, and both routes read and write the same storage.
         */
        public String seq;
        public String userdw;
        public String userid;
        public String beginDate;
        public String landBuildArea;
        public String JD;
        public String WD;
        public String relationPerson1;
        public String landNum;
        public String unitName1;
        public String dutyHeadship1;
        public String dutyPerson2;
        public String relationPhone2;
        public String buildInfonew_WPID;
        public String prodq;
        public String proName;
        public String proProfession;
        public String Unit_YHZH;
        public String unitName2;
        /**
         * Private, unlike its neighbours Unit_YHZH and Unit_BZ, so only its accessors can reach
         * it.
         */
        private String Unit_YB;
        public String Unit_BZ;
        private String address;
        private String areaname;
        private String nature;
        private String phone;
        private String propaganda;
        private String enterprise;
        private String eno;
        private String name;
        private String linkphone;
        private String tittle;
        private String content;
        private String linkman;
        private String GGLD;
        private String ZRBM;
        /**
         * The only Object-typed field in this class, so reading it needs a cast, and serializing
         * the row fails with NotSerializableException if the stored value is not serializable.
         */
        private Object Unit_JSFZR;
        private String Unit_JSFZRAQKHZH;
        private String Unit_sz10;
        private String Unit_sz5;
        private String Unit_zd2;
        private String Unit_zd8;
        private String Unit_sz3;
        private String Unit_sz2;
        private String Unit_sz1;
        private String Unit_YYZZ;
        private String Unit_FRDBLXFS;
        private String Unit_sz8;
        private String Unit_zd3;
        private String Unit_sz6;
        private String Unit_zd1;
        private String Unit_Email;
        private String Unit_sz7;
        private String Unit_QYBM;
        private String Unit_zd7;
        private String Unit_ZCIP;
        private String Unit_zd4;
        private String Unit_zd5;
        private String Unit_sz4;
        private String Unit_DWXZ;
        private String Unit_zd9;
        private String Unit_sz9;
        private String GGDH;
        private String Unit_zd10;
        private String Unit_zd6;
        /**
         * Nested list of JYXXBean rows; null until setJYXX is called, and stored by reference like
         * body.
         */
        private List<JYXXBean> JYXX;


        public String getUnit_YHZH() {
            return Unit_YHZH;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, which is why
         * the bare assignment reaches the field; renaming the parameter to exactly Unit_YHZH would
         * make this a self-assignment unless this. is added.
         */
        public void setUnit_YHZH(String unit_YHZH) {
            Unit_YHZH = unit_YHZH;
        }

        public String getUnit_BZ() {
            return Unit_BZ;
        }

        /**
         * Same case-only naming as setUnit_YHZH, so the bare assignment reaches the field only
         * while the two names stay different.
         */
        public void setUnit_BZ(String unit_BZ) {
            Unit_BZ = unit_BZ;
        }

        public String getUnit_YB() {
            return Unit_YB;
        }

        /**
         * Uses the same case-only naming as the two setters above it, with the same risk if the
         * parameter is renamed to match the field.
         */
        public void setUnit_YB(String unit_YB) {
            Unit_YB = unit_YB;
        }

        /**
         * Returns the same value as reading the public seq field directly, since both refer to one
         * storage slot.
         */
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

        public String getUnitName2() {
            return unitName2;
        }

        public void setUnitName2(String unitName2) {
            this.unitName2 = unitName2;
        }

        public String getBeginDate() {
            return beginDate;
        }

        /**
         * The value is kept as a raw String, so no parsing happens here and any text, including
         * null, is stored unchanged.
         */
        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getLandBuildArea() {
            return landBuildArea;
        }

        public void setLandBuildArea(String landBuildArea) {
            this.landBuildArea = landBuildArea;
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

        public String getRelationPerson1() {
            return relationPerson1;
        }

        public void setRelationPerson1(String relationPerson1) {
            this.relationPerson1 = relationPerson1;
        }

        public String getLandNum() {
            return landNum;
        }

        public void setLandNum(String landNum) {
            this.landNum = landNum;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUserdw() {
            return userdw;
        }

        public void setUserdw(String userdw) {
            this.userdw = userdw;
        }

        public String getUnitName1() {
            return unitName1;
        }

        public void setUnitName1(String unitName1) {
            this.unitName1 = unitName1;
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

        public String getBuildInfonew_WPID() {
            return buildInfonew_WPID;
        }

        public void setBuildInfonew_WPID(String buildInfonew_WPID) {
            this.buildInfonew_WPID = buildInfonew_WPID;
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

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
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

        /**
         * Returns the untyped value exactly as stored; callers cast it to whatever type was put
         * in.
         */
        public Object getUnit_JSFZR() {
            return Unit_JSFZR;
        }

        /**
         * Accepts any object and checks nothing about its type, so a mismatch surfaces only when a
         * reader casts it.
         */
        public void setUnit_JSFZR(Object Unit_JSFZR) {
            this.Unit_JSFZR = Unit_JSFZR;
        }

        public String getUnit_JSFZRAQKHZH() {
            return Unit_JSFZRAQKHZH;
        }

        /**
         * Unlike the setters above with a lower-case parameter, this one and those after it take a
         * parameter with exactly the field's name, so this. is required; dropping it would assign
         * the parameter to itself and leave the field unchanged.
         */
        public void setUnit_JSFZRAQKHZH(String Unit_JSFZRAQKHZH) {
            this.Unit_JSFZRAQKHZH = Unit_JSFZRAQKHZH;
        }

        public String getUnit_FRDBLXFS() {
            return Unit_FRDBLXFS;
        }

        public void setUnit_FRDBLXFS(String Unit_FRDBLXFS) {
            this.Unit_FRDBLXFS = Unit_FRDBLXFS;
        }

        public String getUnit_YYZZ() {
            return Unit_YYZZ;
        }

        public void setUnit_YYZZ(String Unit_YYZZ) {
            this.Unit_YYZZ = Unit_YYZZ;
        }

        public String getUnit_QYBM() {
            return Unit_QYBM;
        }

        public void setUnit_QYBM(String Unit_QYBM) {
            this.Unit_QYBM = Unit_QYBM;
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

        public String getUnit_ZCIP() {
            return Unit_ZCIP;
        }

        public void setUnit_ZCIP(String Unit_ZCIP) {
            this.Unit_ZCIP = Unit_ZCIP;
        }

        /**
         * The ten zd and ten sz accessors each follow one pattern, a plain read or a
         * this.-qualified write, with no conversion, so every value stays the String the caller
         * supplied.
         */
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

        public String getUnit_zd4() {
            return Unit_zd4;
        }

        public void setUnit_zd4(String Unit_zd4) {
            this.Unit_zd4 = Unit_zd4;
        }

        public String getUnit_zd5() {
            return Unit_zd5;
        }

        public void setUnit_zd5(String Unit_zd5) {
            this.Unit_zd5 = Unit_zd5;
        }

        public String getUnit_zd6() {
            return Unit_zd6;
        }

        public void setUnit_zd6(String Unit_zd6) {
            this.Unit_zd6 = Unit_zd6;
        }

        public String getUnit_zd7() {
            return Unit_zd7;
        }

        public void setUnit_zd7(String Unit_zd7) {
            this.Unit_zd7 = Unit_zd7;
        }

        public String getUnit_zd8() {
            return Unit_zd8;
        }

        public void setUnit_zd8(String Unit_zd8) {
            this.Unit_zd8 = Unit_zd8;
        }

        public String getUnit_zd9() {
            return Unit_zd9;
        }

        public void setUnit_zd9(String Unit_zd9) {
            this.Unit_zd9 = Unit_zd9;
        }

        public String getUnit_zd10() {
            return Unit_zd10;
        }

        public void setUnit_zd10(String Unit_zd10) {
            this.Unit_zd10 = Unit_zd10;
        }

        public String getUnit_sz1() {
            return Unit_sz1;
        }

        public void setUnit_sz1(String Unit_sz1) {
            this.Unit_sz1 = Unit_sz1;
        }

        public String getUnit_sz2() {
            return Unit_sz2;
        }

        public void setUnit_sz2(String Unit_sz2) {
            this.Unit_sz2 = Unit_sz2;
        }

        public String getUnit_sz3() {
            return Unit_sz3;
        }

        public void setUnit_sz3(String Unit_sz3) {
            this.Unit_sz3 = Unit_sz3;
        }

        public String getUnit_sz4() {
            return Unit_sz4;
        }

        public void setUnit_sz4(String Unit_sz4) {
            this.Unit_sz4 = Unit_sz4;
        }

        public String getUnit_sz5() {
            return Unit_sz5;
        }

        public void setUnit_sz5(String Unit_sz5) {
            this.Unit_sz5 = Unit_sz5;
        }

        public String getUnit_sz6() {
            return Unit_sz6;
        }

        public void setUnit_sz6(String Unit_sz6) {
            this.Unit_sz6 = Unit_sz6;
        }

        public String getUnit_sz7() {
            return Unit_sz7;
        }

        public void setUnit_sz7(String Unit_sz7) {
            this.Unit_sz7 = Unit_sz7;
        }

        public String getUnit_sz8() {
            return Unit_sz8;
        }

        public void setUnit_sz8(String Unit_sz8) {
            this.Unit_sz8 = Unit_sz8;
        }

        public String getUnit_sz9() {
            return Unit_sz9;
        }

        public void setUnit_sz9(String Unit_sz9) {
            this.Unit_sz9 = Unit_sz9;
        }

        public String getUnit_sz10() {
            return Unit_sz10;
        }

        public void setUnit_sz10(String Unit_sz10) {
            this.Unit_sz10 = Unit_sz10;
        }

        /**
         * Returns the stored list itself, so changes made through the result affect this row.
         */
        public List<JYXXBean> getJYXX() {
            return JYXX;
        }

        /**
         * Stores the reference as given; if a caller passes the same list to more than one row,
         * those rows share it.
         */
        public void setJYXX(List<JYXXBean> JYXX) {
            this.JYXX = JYXX;
        }

        /**
         * Innermost row type, also static and Serializable, whose elements let a BodyBean be
         * serialized together with its JYXX list. All its fields are private Strings behind
         * accessors, so an unset field reads as null rather than as an empty string.
         */
        public static class JYXXBean implements Serializable {

            /**
             * The field declaration order differs from the accessor order below; this has no
             * effect on behaviour, and Java serialization matches fields by name rather than by
             * position.
             */
            private String UnitJY_sz10;
            private String UnitJY_sz5;
            private String UnitJY_zd2;
            private String UnitJY_sz3;
            private String UnitJY_sz2;
            private String UnitJY_sz1;
            private String UnitJY_sz8;
            private String UnitJY_UnitID;
            private String UnitJY_sz9;
            private String UnitJY_sz6;
            private String UnitJY_zd1;
            private String UnitJY_WHR;
            private String UnitJY_zd3;
            private String UnitJY_WHRID;
            private String UnitJY_ID;
            private String UnitJY_zd5;
            private String UnitJY_zd4;
            private String UnitJY_sz4;
            private String UnitJY_sz7;
            private String UnitJY_WHSJ;

            public String getUnitJY_ID() {
                return UnitJY_ID;
            }

            /**
             * Stores the value as given with no format or length check; any string, including
             * null, is accepted.
             */
            public void setUnitJY_ID(String UnitJY_ID) {
                this.UnitJY_ID = UnitJY_ID;
            }

            public String getUnitJY_UnitID() {
                return UnitJY_UnitID;
            }

            public void setUnitJY_UnitID(String UnitJY_UnitID) {
                this.UnitJY_UnitID = UnitJY_UnitID;
            }

            public String getUnitJY_zd1() {
                return UnitJY_zd1;
            }

            public void setUnitJY_zd1(String UnitJY_zd1) {
                this.UnitJY_zd1 = UnitJY_zd1;
            }

            public String getUnitJY_zd2() {
                return UnitJY_zd2;
            }

            public void setUnitJY_zd2(String UnitJY_zd2) {
                this.UnitJY_zd2 = UnitJY_zd2;
            }

            public String getUnitJY_zd3() {
                return UnitJY_zd3;
            }

            public void setUnitJY_zd3(String UnitJY_zd3) {
                this.UnitJY_zd3 = UnitJY_zd3;
            }

            public String getUnitJY_zd4() {
                return UnitJY_zd4;
            }

            public void setUnitJY_zd4(String UnitJY_zd4) {
                this.UnitJY_zd4 = UnitJY_zd4;
            }

            public String getUnitJY_zd5() {
                return UnitJY_zd5;
            }

            public void setUnitJY_zd5(String UnitJY_zd5) {
                this.UnitJY_zd5 = UnitJY_zd5;
            }

            public String getUnitJY_sz1() {
                return UnitJY_sz1;
            }

            public void setUnitJY_sz1(String UnitJY_sz1) {
                this.UnitJY_sz1 = UnitJY_sz1;
            }

            public String getUnitJY_sz2() {
                return UnitJY_sz2;
            }

            public void setUnitJY_sz2(String UnitJY_sz2) {
                this.UnitJY_sz2 = UnitJY_sz2;
            }

            public String getUnitJY_sz3() {
                return UnitJY_sz3;
            }

            public void setUnitJY_sz3(String UnitJY_sz3) {
                this.UnitJY_sz3 = UnitJY_sz3;
            }

            public String getUnitJY_sz4() {
                return UnitJY_sz4;
            }

            public void setUnitJY_sz4(String UnitJY_sz4) {
                this.UnitJY_sz4 = UnitJY_sz4;
            }

            public String getUnitJY_sz5() {
                return UnitJY_sz5;
            }

            public void setUnitJY_sz5(String UnitJY_sz5) {
                this.UnitJY_sz5 = UnitJY_sz5;
            }

            public String getUnitJY_sz6() {
                return UnitJY_sz6;
            }

            public void setUnitJY_sz6(String UnitJY_sz6) {
                this.UnitJY_sz6 = UnitJY_sz6;
            }

            public String getUnitJY_sz7() {
                return UnitJY_sz7;
            }

            public void setUnitJY_sz7(String UnitJY_sz7) {
                this.UnitJY_sz7 = UnitJY_sz7;
            }

            public String getUnitJY_sz8() {
                return UnitJY_sz8;
            }

            public void setUnitJY_sz8(String UnitJY_sz8) {
                this.UnitJY_sz8 = UnitJY_sz8;
            }

            public String getUnitJY_sz9() {
                return UnitJY_sz9;
            }

            public void setUnitJY_sz9(String UnitJY_sz9) {
                this.UnitJY_sz9 = UnitJY_sz9;
            }

            public String getUnitJY_sz10() {
                return UnitJY_sz10;
            }

            public void setUnitJY_sz10(String UnitJY_sz10) {
                this.UnitJY_sz10 = UnitJY_sz10;
            }

            /**
             * The getter simply returns whatever the matching setter last stored, or null if it
             * was never called.
             */
            public String getUnitJY_WHRID() {
                return UnitJY_WHRID;
            }

            public void setUnitJY_WHRID(String UnitJY_WHRID) {
                this.UnitJY_WHRID = UnitJY_WHRID;
            }

            public String getUnitJY_WHR() {
                return UnitJY_WHR;
            }

            public void setUnitJY_WHR(String UnitJY_WHR) {
                this.UnitJY_WHR = UnitJY_WHR;
            }

            public String getUnitJY_WHSJ() {
                return UnitJY_WHSJ;
            }

            /**
             * Like the other setters in this class, it needs this. because the parameter shares
             * the field's name exactly.
             */
            public void setUnitJY_WHSJ(String UnitJY_WHSJ) {
                this.UnitJY_WHSJ = UnitJY_WHSJ;
            }
        }
    }
}

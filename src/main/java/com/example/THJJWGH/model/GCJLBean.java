/*
 * Carries one record as a flat set of private values: three int fields, with every other field a
 * String. Each field is read and written only through its own getter and setter, which store and
 * return the value unchanged, with no checks, conversion or derived values. Most String fields
 * form three blocks with one layout, headed by SGDW, JLDW and JCDW. Nothing is computed or shared
 * between fields, so accessors may be called in any order. A field that is never set reads back as
 * null for a String and 0 for an int.
 */
package com.example.THJJWGH.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID means Java computes one from the class's members,
 * so adding, removing or retyping any field or method here makes bytes written by the earlier
 * class shape fail to deserialize with InvalidClassException. The class does not override equals
 * or hashCode, so two instances holding identical values are unequal under equals and usually hash
 * differently.
 */
public class GCJLBean implements Serializable {
	
	/**
	 * ID, ZLID and GCID are the only int fields; an unset one reads as 0, so callers cannot tell a
	 * value never set from a stored 0.
	 */
	private int ID;

	private int ZLID;

	private int GCID;

	/**
	 * From here on every field is a String kept exactly as set: no trimming, parsing or format
	 * checks happen, so any text form a caller passes in is what later callers get back.
	 */
	private String JCLB;

	private String BYLC;

	private String DYGK;

	private String WCQK;

	private String YSQK;

	private String QTSM;

	private String TBDW;

	private String TBR;

	private String TBSJ;

	private String TQ;

	private String WD;

	/**
	 * SGDW opens the first of three blocks with the same layout (SGDW, JLDW, JCDW). Each head
	 * field is followed by two numbered entries, 1 and 2, of eleven fields each: the base name,
	 * then SJ, CCSJ, JD, WD, WZ, TP, CCJD, CCWD, CCWZ and CCTP.
	 */
	private String SGDW;

	/**
	 * An entry's eleven fields are the base name plus five suffix pairs, each appearing plain and
	 * with a CC prefix (SJ/CCSJ, JD/CCJD, WD/CCWD, WZ/CCWZ, TP/CCTP), so 1 + 5×2 = 11.
	 */
	private String SGRY1;

	private String SGRY1SJ;

	private String SGRY1CCSJ;

	private String SGRY1JD;

	private String SGRY1WD;

	private String SGRY1WZ;

	private String SGRY1TP;

	private String SGRY1CCJD;

	private String SGRY1CCWD;

	private String SGRY1CCWZ;

	private String SGRY1CCTP;

	/**
	 * SGRY2 repeats SGRY1's eleven suffixes one for one. Keeping the six numbered entries aligned
	 * (SGRY, JLRY and JCRY, each 1 and 2) means editing all six whenever a suffix is added or
	 * removed.
	 */
	private String SGRY2;

	private String SGRY2SJ;

	private String SGRY2CCSJ;

	private String SGRY2JD;

	private String SGRY2WD;

	private String SGRY2WZ;

	private String SGRY2TP;

	private String SGRY2CCJD;

	private String SGRY2CCWD;

	private String SGRY2CCWZ;

	private String SGRY2CCTP;

	/**
	 * The JLDW block has 1 + 2×11 = 23 fields, the same as the SGDW and JCDW blocks, so the three
	 * blocks hold 69 of the String fields.
	 */
	private String JLDW;

	private String JLRY1;

	private String JLRY1SJ;

	private String JLRY1CCSJ;

	private String JLRY1JD;

	private String JLRY1WD;

	private String JLRY1WZ;

	private String JLRY1TP;

	private String JLRY1CCJD;

	private String JLRY1CCWD;

	private String JLRY1CCWZ;

	private String JLRY1CCTP;

	private String JLRY2;

	private String JLRY2SJ;

	private String JLRY2CCSJ;

	private String JLRY2JD;

	private String JLRY2WD;

	private String JLRY2WZ;

	private String JLRY2TP;

	private String JLRY2CCJD;

	private String JLRY2CCWD;

	private String JLRY2CCWZ;

	private String JLRY2CCTP;

	/**
	 * JCDW is the last of the three blocks; only this block is followed by two extra fields,
	 * JCQZSJ and JCZZSJ, outside any numbered entry.
	 */
	private String JCDW;

	private String JCRY1;

	private String JCRY1SJ;

	private String JCRY1CCSJ;

	private String JCRY1JD;

	private String JCRY1WD;

	private String JCRY1WZ;

	private String JCRY1TP;

	private String JCRY1CCJD;

	private String JCRY1CCWD;

	private String JCRY1CCWZ;

	private String JCRY1CCTP;

	private String JCRY2;

	private String JCRY2SJ;

	private String JCRY2CCSJ;

	private String JCRY2JD;

	private String JCRY2WD;

	private String JCRY2WZ;

	private String JCRY2TP;

	private String JCRY2CCJD;

	private String JCRY2CCWD;

	private String JCRY2CCWZ;

	private String JCRY2CCTP;

	/**
	 * JCQZSJ and JCZZSJ belong to no numbered entry, yet they follow the same single-field get/set
	 * pattern as the rest.
	 */
	private String JCQZSJ;

	private String JCZZSJ;

	/**
	 * BY1, BY2 and BY3 are plain String slots; nothing in the class reads, fills or links them to
	 * other fields.
	 */
	private String BY1;

	private String BY2;

	private String BY3;
	/**
	 * lsh, dh and zh are the only lower-case field names, and their accessors come first. Under
	 * JavaBeans naming, getLsh maps to the property lsh, while getJCLB keeps JCLB, because a name
	 * whose first two letters are capitals is not decapitalized.
	 */
	private String lsh;
	private String dh;
	private String zh;

	/**
	 * Returns the stored reference as is, and null until setLsh has been called.
	 */
	public String getLsh() {
		return lsh;
	}

	/**
	 * The parameter shadows the field, so the this qualifier is what sends the value to the field;
	 * without it the parameter would just be assigned to itself.
	 */
	public void setLsh(String lsh) {
		this.lsh = lsh;
	}

	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public String getZh() {
		return zh;
	}

	public void setZh(String zh) {
		this.zh = zh;
	}

	/**
	 * From here every setter takes a parameter named value, so no shadowing arises. Each setter is
	 * a single assignment with no side effect, so setting a field twice keeps only the last value.
	 */
	public void setID(int value) {
		this.ID = value;
	}
	
	/**
	 * getID yields the JavaBeans property name ID, not iD or id, because its leading two capitals
	 * block decapitalization; getZLID and getGCID behave the same way.
	 */
	public int getID() {
		return this.ID;
	}

	public void setZLID(int value) {
		this.ZLID = value;
	}
	
	public int getZLID() {
		return this.ZLID;
	}

	/**
	 * Any int is accepted, including 0 and negatives; there is no range check.
	 */
	public void setGCID(int value) {
		this.GCID = value;
	}
	
	public int getGCID() {
		return this.GCID;
	}

	public void setJCLB(String value) {
		this.JCLB = value;
	}
	
	public String getJCLB() {
		return this.JCLB;
	}

	public void setBYLC(String value) {
		this.BYLC = value;
	}
	
	public String getBYLC() {
		return this.BYLC;
	}

	public void setDYGK(String value) {
		this.DYGK = value;
	}
	
	public String getDYGK() {
		return this.DYGK;
	}

	public void setWCQK(String value) {
		this.WCQK = value;
	}
	
	public String getWCQK() {
		return this.WCQK;
	}

	public void setYSQK(String value) {
		this.YSQK = value;
	}
	
	public String getYSQK() {
		return this.YSQK;
	}

	public void setQTSM(String value) {
		this.QTSM = value;
	}
	
	public String getQTSM() {
		return this.QTSM;
	}

	public void setTBDW(String value) {
		this.TBDW = value;
	}
	
	public String getTBDW() {
		return this.TBDW;
	}

	public void setTBR(String value) {
		this.TBR = value;
	}
	
	public String getTBR() {
		return this.TBR;
	}

	public void setTBSJ(String value) {
		this.TBSJ = value;
	}
	
	public String getTBSJ() {
		return this.TBSJ;
	}

	public void setTQ(String value) {
		this.TQ = value;
	}
	
	public String getTQ() {
		return this.TQ;
	}

	public void setWD(String value) {
		this.WD = value;
	}
	
	public String getWD() {
		return this.WD;
	}

	public void setSGDW(String value) {
		this.SGDW = value;
	}
	
	public String getSGDW() {
		return this.SGDW;
	}

	/**
	 * Each entry setter touches exactly one field, so filling an entry takes eleven separate
	 * calls, and a partly filled entry leaves the rest of its fields null.
	 */
	public void setSGRY1(String value) {
		this.SGRY1 = value;
	}
	
	public String getSGRY1() {
		return this.SGRY1;
	}

	public void setSGRY1SJ(String value) {
		this.SGRY1SJ = value;
	}
	
	public String getSGRY1SJ() {
		return this.SGRY1SJ;
	}

	public void setSGRY1CCSJ(String value) {
		this.SGRY1CCSJ = value;
	}
	
	public String getSGRY1CCSJ() {
		return this.SGRY1CCSJ;
	}

	public void setSGRY1JD(String value) {
		this.SGRY1JD = value;
	}
	
	public String getSGRY1JD() {
		return this.SGRY1JD;
	}

	public void setSGRY1WD(String value) {
		this.SGRY1WD = value;
	}
	
	public String getSGRY1WD() {
		return this.SGRY1WD;
	}

	public void setSGRY1WZ(String value) {
		this.SGRY1WZ = value;
	}
	
	public String getSGRY1WZ() {
		return this.SGRY1WZ;
	}

	public void setSGRY1TP(String value) {
		this.SGRY1TP = value;
	}
	
	public String getSGRY1TP() {
		return this.SGRY1TP;
	}

	public void setSGRY1CCJD(String value) {
		this.SGRY1CCJD = value;
	}
	
	public String getSGRY1CCJD() {
		return this.SGRY1CCJD;
	}

	public void setSGRY1CCWD(String value) {
		this.SGRY1CCWD = value;
	}
	
	public String getSGRY1CCWD() {
		return this.SGRY1CCWD;
	}

	public void setSGRY1CCWZ(String value) {
		this.SGRY1CCWZ = value;
	}
	
	public String getSGRY1CCWZ() {
		return this.SGRY1CCWZ;
	}

	public void setSGRY1CCTP(String value) {
		this.SGRY1CCTP = value;
	}
	
	public String getSGRY1CCTP() {
		return this.SGRY1CCTP;
	}

	/**
	 * The SGRY2 accessors are independent of SGRY1's; setting one entry never copies into or
	 * clears the other.
	 */
	public void setSGRY2(String value) {
		this.SGRY2 = value;
	}
	
	public String getSGRY2() {
		return this.SGRY2;
	}

	public void setSGRY2SJ(String value) {
		this.SGRY2SJ = value;
	}
	
	public String getSGRY2SJ() {
		return this.SGRY2SJ;
	}

	public void setSGRY2CCSJ(String value) {
		this.SGRY2CCSJ = value;
	}
	
	public String getSGRY2CCSJ() {
		return this.SGRY2CCSJ;
	}

	public void setSGRY2JD(String value) {
		this.SGRY2JD = value;
	}
	
	public String getSGRY2JD() {
		return this.SGRY2JD;
	}

	public void setSGRY2WD(String value) {
		this.SGRY2WD = value;
	}
	
	public String getSGRY2WD() {
		return this.SGRY2WD;
	}

	public void setSGRY2WZ(String value) {
		this.SGRY2WZ = value;
	}
	
	public String getSGRY2WZ() {
		return this.SGRY2WZ;
	}

	public void setSGRY2TP(String value) {
		this.SGRY2TP = value;
	}
	
	public String getSGRY2TP() {
		return this.SGRY2TP;
	}

	public void setSGRY2CCJD(String value) {
		this.SGRY2CCJD = value;
	}
	
	public String getSGRY2CCJD() {
		return this.SGRY2CCJD;
	}

	public void setSGRY2CCWD(String value) {
		this.SGRY2CCWD = value;
	}
	
	public String getSGRY2CCWD() {
		return this.SGRY2CCWD;
	}

	public void setSGRY2CCWZ(String value) {
		this.SGRY2CCWZ = value;
	}
	
	public String getSGRY2CCWZ() {
		return this.SGRY2CCWZ;
	}

	public void setSGRY2CCTP(String value) {
		this.SGRY2CCTP = value;
	}
	
	public String getSGRY2CCTP() {
		return this.SGRY2CCTP;
	}

	/**
	 * The JLDW and JLRY accessors mirror the SG group one for one, with only the prefix changed.
	 */
	public void setJLDW(String value) {
		this.JLDW = value;
	}
	
	public String getJLDW() {
		return this.JLDW;
	}

	public void setJLRY1(String value) {
		this.JLRY1 = value;
	}
	
	public String getJLRY1() {
		return this.JLRY1;
	}

	public void setJLRY1SJ(String value) {
		this.JLRY1SJ = value;
	}
	
	public String getJLRY1SJ() {
		return this.JLRY1SJ;
	}

	public void setJLRY1CCSJ(String value) {
		this.JLRY1CCSJ = value;
	}
	
	public String getJLRY1CCSJ() {
		return this.JLRY1CCSJ;
	}

	public void setJLRY1JD(String value) {
		this.JLRY1JD = value;
	}
	
	public String getJLRY1JD() {
		return this.JLRY1JD;
	}

	public void setJLRY1WD(String value) {
		this.JLRY1WD = value;
	}
	
	public String getJLRY1WD() {
		return this.JLRY1WD;
	}

	public void setJLRY1WZ(String value) {
		this.JLRY1WZ = value;
	}
	
	public String getJLRY1WZ() {
		return this.JLRY1WZ;
	}

	public void setJLRY1TP(String value) {
		this.JLRY1TP = value;
	}
	
	public String getJLRY1TP() {
		return this.JLRY1TP;
	}

	public void setJLRY1CCJD(String value) {
		this.JLRY1CCJD = value;
	}
	
	public String getJLRY1CCJD() {
		return this.JLRY1CCJD;
	}

	public void setJLRY1CCWD(String value) {
		this.JLRY1CCWD = value;
	}
	
	public String getJLRY1CCWD() {
		return this.JLRY1CCWD;
	}

	public void setJLRY1CCWZ(String value) {
		this.JLRY1CCWZ = value;
	}
	
	public String getJLRY1CCWZ() {
		return this.JLRY1CCWZ;
	}

	public void setJLRY1CCTP(String value) {
		this.JLRY1CCTP = value;
	}
	
	public String getJLRY1CCTP() {
		return this.JLRY1CCTP;
	}

	public void setJLRY2(String value) {
		this.JLRY2 = value;
	}
	
	public String getJLRY2() {
		return this.JLRY2;
	}

	public void setJLRY2SJ(String value) {
		this.JLRY2SJ = value;
	}
	
	public String getJLRY2SJ() {
		return this.JLRY2SJ;
	}

	public void setJLRY2CCSJ(String value) {
		this.JLRY2CCSJ = value;
	}
	
	public String getJLRY2CCSJ() {
		return this.JLRY2CCSJ;
	}

	public void setJLRY2JD(String value) {
		this.JLRY2JD = value;
	}
	
	public String getJLRY2JD() {
		return this.JLRY2JD;
	}

	public void setJLRY2WD(String value) {
		this.JLRY2WD = value;
	}
	
	public String getJLRY2WD() {
		return this.JLRY2WD;
	}

	public void setJLRY2WZ(String value) {
		this.JLRY2WZ = value;
	}
	
	public String getJLRY2WZ() {
		return this.JLRY2WZ;
	}

	public void setJLRY2TP(String value) {
		this.JLRY2TP = value;
	}
	
	public String getJLRY2TP() {
		return this.JLRY2TP;
	}

	public void setJLRY2CCJD(String value) {
		this.JLRY2CCJD = value;
	}
	
	public String getJLRY2CCJD() {
		return this.JLRY2CCJD;
	}

	public void setJLRY2CCWD(String value) {
		this.JLRY2CCWD = value;
	}
	
	public String getJLRY2CCWD() {
		return this.JLRY2CCWD;
	}

	public void setJLRY2CCWZ(String value) {
		this.JLRY2CCWZ = value;
	}
	
	public String getJLRY2CCWZ() {
		return this.JLRY2CCWZ;
	}

	public void setJLRY2CCTP(String value) {
		this.JLRY2CCTP = value;
	}
	
	public String getJLRY2CCTP() {
		return this.JLRY2CCTP;
	}

	public void setJCDW(String value) {
		this.JCDW = value;
	}
	
	public String getJCDW() {
		return this.JCDW;
	}

	/**
	 * The JCRY1 accessors complete the third block's mirrored set; a missing pair here would break
	 * the otherwise uniform get/set naming that tools relying on JavaBeans conventions expect.
	 */
	public void setJCRY1(String value) {
		this.JCRY1 = value;
	}
	
	public String getJCRY1() {
		return this.JCRY1;
	}

	public void setJCRY1SJ(String value) {
		this.JCRY1SJ = value;
	}
	
	public String getJCRY1SJ() {
		return this.JCRY1SJ;
	}

	public void setJCRY1CCSJ(String value) {
		this.JCRY1CCSJ = value;
	}
	
	public String getJCRY1CCSJ() {
		return this.JCRY1CCSJ;
	}

	public void setJCRY1JD(String value) {
		this.JCRY1JD = value;
	}
	
	public String getJCRY1JD() {
		return this.JCRY1JD;
	}

	public void setJCRY1WD(String value) {
		this.JCRY1WD = value;
	}
	
	public String getJCRY1WD() {
		return this.JCRY1WD;
	}

	public void setJCRY1WZ(String value) {
		this.JCRY1WZ = value;
	}
	
	public String getJCRY1WZ() {
		return this.JCRY1WZ;
	}

	public void setJCRY1TP(String value) {
		this.JCRY1TP = value;
	}
	
	public String getJCRY1TP() {
		return this.JCRY1TP;
	}

	public void setJCRY1CCJD(String value) {
		this.JCRY1CCJD = value;
	}
	
	public String getJCRY1CCJD() {
		return this.JCRY1CCJD;
	}

	public void setJCRY1CCWD(String value) {
		this.JCRY1CCWD = value;
	}
	
	public String getJCRY1CCWD() {
		return this.JCRY1CCWD;
	}

	public void setJCRY1CCWZ(String value) {
		this.JCRY1CCWZ = value;
	}
	
	public String getJCRY1CCWZ() {
		return this.JCRY1CCWZ;
	}

	public void setJCRY1CCTP(String value) {
		this.JCRY1CCTP = value;
	}
	
	public String getJCRY1CCTP() {
		return this.JCRY1CCTP;
	}

	public void setJCRY2(String value) {
		this.JCRY2 = value;
	}
	
	public String getJCRY2() {
		return this.JCRY2;
	}

	public void setJCRY2SJ(String value) {
		this.JCRY2SJ = value;
	}
	
	public String getJCRY2SJ() {
		return this.JCRY2SJ;
	}

	public void setJCRY2CCSJ(String value) {
		this.JCRY2CCSJ = value;
	}
	
	public String getJCRY2CCSJ() {
		return this.JCRY2CCSJ;
	}

	public void setJCRY2JD(String value) {
		this.JCRY2JD = value;
	}
	
	public String getJCRY2JD() {
		return this.JCRY2JD;
	}

	public void setJCRY2WD(String value) {
		this.JCRY2WD = value;
	}
	
	public String getJCRY2WD() {
		return this.JCRY2WD;
	}

	public void setJCRY2WZ(String value) {
		this.JCRY2WZ = value;
	}
	
	public String getJCRY2WZ() {
		return this.JCRY2WZ;
	}

	public void setJCRY2TP(String value) {
		this.JCRY2TP = value;
	}
	
	public String getJCRY2TP() {
		return this.JCRY2TP;
	}

	public void setJCRY2CCJD(String value) {
		this.JCRY2CCJD = value;
	}
	
	public String getJCRY2CCJD() {
		return this.JCRY2CCJD;
	}

	public void setJCRY2CCWD(String value) {
		this.JCRY2CCWD = value;
	}
	
	public String getJCRY2CCWD() {
		return this.JCRY2CCWD;
	}

	public void setJCRY2CCWZ(String value) {
		this.JCRY2CCWZ = value;
	}
	
	public String getJCRY2CCWZ() {
		return this.JCRY2CCWZ;
	}

	public void setJCRY2CCTP(String value) {
		this.JCRY2CCTP = value;
	}
	
	public String getJCRY2CCTP() {
		return this.JCRY2CCTP;
	}

	public void setJCQZSJ(String value) {
		this.JCQZSJ = value;
	}
	
	public String getJCQZSJ() {
		return this.JCQZSJ;
	}

	public void setJCZZSJ(String value) {
		this.JCZZSJ = value;
	}
	
	public String getJCZZSJ() {
		return this.JCZZSJ;
	}

	public void setBY1(String value) {
		this.BY1 = value;
	}
	
	public String getBY1() {
		return this.BY1;
	}

	public void setBY2(String value) {
		this.BY2 = value;
	}
	
	public String getBY2() {
		return this.BY2;
	}

	/**
	 * The BY3 accessors close the list. The class declares no constructor, so only Java's implicit
	 * no-argument one exists, and each new instance starts with every field at its default.
	 */
	public void setBY3(String value) {
		this.BY3 = value;
	}
	
	public String getBY3() {
		return this.BY3;
	}

}

/*
 * Holds the HTTP endpoint addresses the client calls, as public static strings. Each is built by
 * joining one of two base addresses with a fixed path. Both bases come from JVM system properties,
 * with built-in defaults when a property is unset. Every other field is derived from them once,
 * when the class is initialized. Callers read the fields directly, and nothing here sends
 * requests.
 */
package com.example.THJJWGH.util;

/**
 * Static fields are initialized in the order they are written, so each derived address uses the
 * base value that exists at that moment. A base assigned later by other code does not change
 * addresses already built.
 */
public class AppConfig {
	
	
	/**
	 * Read once when the class loads, so the app.httpurl property must be set before any code
	 * first touches this class; setting it afterwards changes no field. Every address below except
	 * zcdx, zcdx2 and ifzcdx is built on this base.
	 */
	public static  String httpurl=System.getProperty("app.httpurl", "http://api1.service.example:61641/");
	/**
	 * Used only by zcdx, zcdx2 and ifzcdx, so overriding app.httpurl2 moves those three addresses
	 * and nothing else.
	 */
	public static  String httpurl2=System.getProperty("app.httpurl2", "http://api2.service.example:61649/");
	
	//********************登录页面************************//
    public static  String loginstr=httpurl+"/app/login";
    //*********************服务中心*************************//
    public static  String fwzxnstr=httpurl+"/app/appeal/select/list";
    /**
     * None of these fields is final, so any class may reassign one at run time, and every later
     * reader in the process sees the new value.
     */
    public static  String fwzxnstr1=httpurl+"/app/appeal/select/list1";
    public static  String fwzxnstr2=httpurl+"/app/appeal/select/list2";
    public static  String fwzxsave=httpurl+"/app/appeal/insert";
    public static  String fwzxsqxq=httpurl+"/app/appeal/select";
    //****************网上服务的http********************//
    public static  String fwtdstr = httpurl+"/app/appeal/select/allappealcategorydepartment";
	public static  String fwtd2str = httpurl+"/app/department/select/details";
	public static  String sxblstr = httpurl+"/app/Department/BSZNList";
	public static  String sxbl2str = httpurl+"/app/Department/BSZNDetails";
	//***************信息速递*********************//
	public static  String xxsdlist = httpurl+"/app/policy/select/list";
	public static  String xxsdq1 = httpurl+"/app/policy/select/department";
	public static  String xxsddq2 = httpurl+"/app/dome/select/allPolicyLevel";
	public static  String xxsdxq=httpurl+"/app/policy/select";
	//****************信息速递收藏**********************//
	public static  String xxsdxqsc = httpurl+"/app/policysc/select/shoucang";
	public static String hqzcstr=httpurl+"/app/policy/select/top";
	//*****************信息速递下页面*****************//
	public static  String stsc=httpurl+"/app/policysc/select/list";
	public static  String sc=httpurl+"/app/policysc/insert";
	public static  String qxsc=httpurl+"/app/policysc/del";
	
	public static String hqzcjs=httpurl+"/app/policy/select/flxz";
	public static String hqzcjd=httpurl+"/app/industry/select/allarea";
	public static String sqhfhf=httpurl+"/app/appeal/update";
	public static String sqhfjj=httpurl+"/app/appeal/UpdateEnd";
	public static String tqhb=httpurl+"/app/appeal/TQHB";
	/**
	 * Holds the same path as fwtdstr, so both names lead to one endpoint.
	 */
	public static String sqhfzjry=httpurl+"/app/appeal/select/allappealcategorydepartment";
	public static String sqhfzj=httpurl+"/app/appeal/zhuanjiao";
	public static String sqhfcb=httpurl+"/app/appeal/CB";
	
//	企业
	public static String qylist=httpurl+"/app/userinfo/select/list";
	public static String qylist1=httpurl+"/app/userinfo/select/list1";
	public static String qylist2=httpurl+"/app/userinfo/select/list2";
	public static String qyxxxq=httpurl+"/app/userinfo/select";
	public static String qyxxkj=httpurl+"/app/industry/select/all";
	public static String qddq=httpurl+"/app/department/select/departmentgroup";
	public static String qddqgs=httpurl+"/app/userinfo/select/relationlist";
	public static String qyxxUpdate=httpurl+"/app/Login/Update";
	
//	评价
	public static String savepj=httpurl+"/app/appeal/updatescore";
	public static String saveybpj=httpurl+"/app/appeal/UpdateLogScore";
	public static String zc=httpurl+"/app/register";
	public static String zc1=httpurl+"/app/Index";
//	论坛
	public static String bbslist=httpurl+"/app/BBS/Index";
	public static String bbslist2=httpurl+"/app/BBS/TieZiList";
	public static String bbssave=httpurl+"/app/BBS/TieZiUpdate";
	public static String wqfwaddbk=httpurl+"/app/BBS/BanKuaiUpdate";
	public static String bbsxq=httpurl+"/app/BBS/TieZiDetails";
	public static String bbshf=httpurl+"/app/BBS/TieZiReply";
	public static String bbshfsc=httpurl+"/app/BBS/TieZiReplyDelete";
	public static String bbstzsc=httpurl+"/app/BBS/TieZiDelete";
	public static String bksc=httpurl+"/app/BBS/BanKuaiDelete";
	/**
	 * Same address as bbslist.
	 */
	public static String bbsld=httpurl+"/app/BBS/Index";
	//修改资料页面
	public static String xxbj=httpurl+"/app/userinfo/select/EditInfo";
	/**
	 * Same address as fwzxsave.
	 */
	public static String fwzxxjnew=httpurl+"/app/appeal/insert";
	public static String dbcount=httpurl+"/app/appeal/GetDBCount";
	
	public static String xiezu=httpurl+"/app/appeal/Xiezhu";
	public static String THUIH=httpurl+"/app/appeal/Tuihui";
	public static String THUIH1=httpurl+"/app/appeal/Tuihui1";
	public static String DeleteReplay=httpurl+"/app/appeal/DeleteReplay";
	
	
	/*************会员首页*****************/
	public static String msg=httpurl+"/app/login/Msglist";
	public static String myxx=httpurl+"/app/UserInfo/Index";
	public static String jyxxsb=httpurl+"/app/UserInfo/UpdateJYInfo";
	public static String jyxxqrsb=httpurl+"/app/login/SubmitJYInfo";
	public static String jyxxdelete=httpurl+"/app/UserInfo/JYZKDelete";
	public static String fuzysb=httpurl+"/app/login/SubmitUnitInfo";
	/*************维权组*****************/
	public static String myjylist=httpurl+"/app/suggest/List";
	public static String jytslist=httpurl+"/app/Wgy/GetWTTSSuggest";
	public static String myjysave=httpurl+"/app/suggest/UpdateSuggestInfo";
	/*************主体*****************/
	public static String wgyztxxlist=httpurl+"/app/Supporter/List";
	public static String wgyztxxadd=httpurl+"/app/Supporter/UpdateSuggestInfo";
	public static String wgyzbxxsb=httpurl+"/app/Supporter/SubmitZTInfo";
	public static String ztmyxx=httpurl+"/app/Supporter/Index";
	
	
	public static String wgysczt=httpurl+"/app/Wgy/UnitList";
	public static String wgdtlist=httpurl+"/app/Wgy/WGList";
	public static String sydt=httpurl+"/app/policy/TopGD";
	public static String sqtslist=httpurl+"/app//Wgy/GetWTTSAppeal";
	
	
	
	public static String scztcb=httpurl+"/app//Wgy/GetJYCBList";
	public static String dkjlcb=httpurl+"/app//Wgy/GetDKCBList";
	public static String bbjlcb=httpurl+"/app//Wgy/GetBBCBList";
	
	/**
	 * Ends with a slash, so a name the caller appends becomes the last path segment under this
	 * prefix.
	 */
	public static String sycd=httpurl+"/Content/json/";
	
	/***********企业体验****************/
	public static String qypy=httpurl+"/app/userinfo/select/ListGT";
	public static String qypytb=httpurl+"/app/userinfo/select/GetData";
	
	
	public static String zcdx=httpurl2+"/zcsb/List";
	public static String zcdx2=httpurl2+"/zcsb/GetZCXX";
	public static String ifzcdx=httpurl2+"/zcsb/GetCount";
	
	
	public static String YWGL=httpurl+"/app/login/YWGL";
	public static String GetTXLByLX=httpurl+"/app/login/GetTXLByLX";
	
	/******************个人首页***********************/
	public static String MyTask=httpurl+"/app/userinfo/MyTask";
	public static String ViewDZGG=httpurl+"/app/userinfo/ViewDZGG";
	public static String Complete=httpurl+"/app/userinfo/Complete";
	public static String GetTJSJ=httpurl+"/app/userinfo/GetTJSJ"; 
	public static String GetSFEdit=httpurl+"/app/userinfo/GetSFEdit";
	
	
	/**
	 * Ends with an open wg query parameter that the caller completes by appending a value. Nothing
	 * here encodes that value, so the caller must encode characters such as spaces or ampersands,
	 * or they would break out of the parameter.
	 */
	public static String wg=httpurl+"/app/login/TJView?wg=";
	
}

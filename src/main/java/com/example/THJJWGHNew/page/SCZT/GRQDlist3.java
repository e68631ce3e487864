/*
 * Shows the paged record list titled 打卡记录 for the user whose spname is stored in the "sdlxLogin"
 * preferences. onCreate reads the stored login values, findview configures the screen, and getInfo
 * fetches page 1 on a worker thread. Pull-to-refresh (onRefresh) and load-more (onLoadMore) also
 * fetch on worker threads, and every fetch calls WebServiceUtil.newqd with the same arguments
 * except the page number. Each worker posts a message code to the handler, which updates the list,
 * the adapter and the total-count label on the main thread. The fields json, record and page are
 * written by the workers and read by the handler.
 */
package com.example.THJJWGHNew.page.SCZT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qd.B;
import com.example.THJJWGH.ld.qd.QDModel;
import com.example.THJJWGH.ld.zsxd.QDadapter2;
import com.example.THJJWGH.util.NetHelper;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xlistview.XListViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * XListView calls onRefresh on pull-down and onLoadMore on pull-up, so this class supplies the two
 * paging callbacks.
 */
public class GRQDlist3  extends Activity implements AdapterView.OnItemClickListener, XListView.IXListViewListener  {
	private XListViewFooter footer;
	private SharedPreferences sharedPreferences;

	private String ulx;
	private String uxm;
	private String  spname = "";
	private String  spword;

	private String startdate;
	private String enddate;

	private Animation loadAnimation;
	private String json;
	private XListView mListView;
	private ProgressDialog progressDialog;

	private Handler mHandler;
	
	/**
	 * Formats the "updated at" time shown after a refresh; it is used only from the handler, so it
	 * runs on the main thread.
	 */
	private  static  SimpleDateFormat  dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private String pageindex = "";

	private ListView XKGListView;

	private QDadapter2 adapter;

	private String wantto = "";
	private String proName = "";
	private String prodq = "";
	private String yearnd = "";

	private String proProfession = "";
	private String proProfessionchild = "";
	private String strseq = "";
	private String strseq2 = "";
	private String searchstr = "";

	private int pid = 0;

	private String str;
	private String wz;
	
	private TextView zs;
	
	private  String methodString = "";
	private  String methodString2 = "";

	private int step = 1;
	private String pid3 = "0";

	private boolean webbing = false;
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static GRQDlist3 listact;
	private ImageView addsb;
	private AlertDialog dlg;
	private ImageView sosu;
	private ImageView sosu1;
	/**
	 * Keeps the search dialog from opening twice; it is cleared on cancel, on the negative button
	 * and after the positive button.
	 */
	private Boolean iswebbing = false;
	
	private List<QDModel> list = new ArrayList<QDModel>();

	
	private Double geoLat;
	private Double geoLng;
	private String lat;
	private String lng;
	
	public GRQDlist3() {
		super();
	}

	//返回键
	public void bt_back(View view){
		finish();
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProProfessionchild() {
		return proProfessionchild;
	}

	public void setProProfessionchild(String proProfessionchild) {
		this.proProfessionchild = proProfessionchild;
	}

	public String getWantto() {
		return wantto;
	}

	public void setWantto(String wantto) {
		this.wantto = wantto;
	}

	private Button login_reback_btn;

	public String getProProfession() {
		return proProfession;
	}

	public void setProProfession(String proProfession) {
		this.proProfession = proProfession;
	}

	private TextView title;
	private Button serch;
	
	/**
	 * Builds a new QDadapter2 around the given list and attaches it to the list view, replacing
	 * any previous adapter.
	 */
	private void setData(List<QDModel> list) {
		adapter = new QDadapter2(GRQDlist3.this, list);
		mListView.setAdapter(adapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qdlst);
		// Missing keys default to "", so without a stored login spname is "" and is sent that way
		// as the user argument of every request.
		sharedPreferences = getSharedPreferences("sdlxLogin", Activity.MODE_PRIVATE);
		spname = sharedPreferences.getString("spname", "");
		spword = sharedPreferences.getString("spword", "");
		ulx = sharedPreferences.getString("ulx", "");
		uxm = sharedPreferences.getString("uxm", "");

		listact = this;
		mListView = (XListView) findViewById(R.id.XKListView);
		// The adapter is still null at this point. setData creates it when message 1 arrives, or
		// on a refresh if it is still missing. The what 3 branch calls adapter methods, so it
		// relies on a load having completed.
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		
		mListView.setOnItemClickListener(this);


		// findview must run before getInfo, because the worker thread sends methodString, which
		// findview reads from the intent, and the handler writes to zs, which findview looks up.
		findview();
		getInfo();
		
		initStatusBar();
	}

	private void findview() {
		// getStringExtra returns null when the extra is absent, and methodString is then passed to
		// the request as null.
		methodString = getIntent().getStringExtra("method");
		methodString2 = getIntent().getStringExtra("method2");
		
		title =(TextView)findViewById(R.id.title);
		zs=(TextView)findViewById(R.id.zs);
		serch=(Button)findViewById(R.id.serch);		
		// The search button, both search icons and both tab bars are hidden, leaving only the
		// title and the list.
		serch.setVisibility(View.GONE);
		sosu1=(ImageView)findViewById(R.id.chat1);
		sosu=(ImageView)findViewById(R.id.chat);
		
		sosu.setVisibility(View.GONE);
		sosu1.setVisibility(View.GONE);

		TabLayout tabt=(TabLayout)findViewById(R.id.tabn);
		TabLayout tab=(TabLayout)findViewById(R.id.tab);
		tabt.setVisibility(View.GONE);
		tab.setVisibility(View.GONE);
		title.setText("打卡记录");
		
		
		sosu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!iswebbing){
					iswebbing = true;
					final EditText inputServer = new EditText(GRQDlist3.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(GRQDlist3.this,5);
					 
					builder.setTitle("请输入专职招商人员姓名").setView(inputServer)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								 
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									iswebbing = false;
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								 
								@Override
								public void onCancel(DialogInterface dialog) {
									iswebbing = false;
								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
								@Override
								public void onClick(DialogInterface dialog, int which) {
							
									// The typed name is stored in methodString2 before the refresh
									// is started.
									methodString2 = inputServer.getText().toString();
									
									onRefresh();
									iswebbing = false;
									dialog.dismiss();
								}
							}).show();
				}
			}
		});
	}

	
	private void getInfo() {
		// Without a connection only the alert is shown; no request is made and the list stays
		// empty.
		if (NetHelper.IsHaveInternet(GRQDlist3.this)) {
			new Thread(new Runnable() {

				public void run() {
					webbing = true;
					// The page number is fixed at 1 here; onRefresh also asks for page 1, and
					// onLoadMore sends the running page counter.
					json = WebServiceUtil.newqd("name", "stime", "etime", "xmmc", "rymc", "khmc", "bmmc", "", "", "", "", "", "pageno", spname, "", "", methodString, searchstr, "", "", "", "", "", "", "", 1,"NewMyQDJLGR1");

					Log.d("yuan", methodString+":"+ json);
					// A null or "0" reply ends the thread without posting a message, so the count
					// label and the adapter stay unset.
					if (json == null || json.equals("0"))
						return;
					JSONObject jsonObjcet_all;
					JSONTokener jsonTokener = new JSONTokener(json);

					try {
						jsonObjcet_all = (JSONObject) jsonTokener.nextValue();
						// A reply without a "QDList" array throws JSONException; it is caught
						// below and no message is sent.
						JSONArray jsonArray  = jsonObjcet_all.getJSONArray("QDList");

					
							if(json != null && !json.equals("0")) {
								Type type = new TypeToken<B>() {}.getType();
								Gson gson = new Gson();
								// Gson parses the same reply a second time into B only to read the
								// total count. record is set before the message is posted, so the
								// handler shows the count for this reply: a count of 37 becomes
								// "累计打卡:37次".
								B node = gson.fromJson(json, type);
								record = node.getCount();
								System.out.println("ssssccc"+node.getCount());
							}

							for (int i = 0; i < jsonArray.length(); i++) {
								QDModel model = new QDModel();
								// getString throws if any row lacks one of these keys, which ends
								// the loop, and no message is sent.
								JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
								model.setQDXX_ID(jsonObj.getString("QDXX_ID"));
								model.setQDXX_RYID(jsonObj.getString("QDXX_RYID"));
								model.setQDXX_RYMC(jsonObj.getString("QDXX_RYMC"));
								model.setQDXX_BMMC(jsonObj.getString("QDXX_BMMC"));
								model.setQDXX_SX(jsonObj.getString("QDXX_SX"));
								model.setQDXX_QDSJ(jsonObj.getString("QDXX_QDSJ"));
								model.setQDXX_JD(jsonObj.getString("QDXX_JD"));
								model.setQDXX_WD(jsonObj.getString("QDXX_WD"));
								model.setQDXX_DZ(jsonObj.getString("QDXX_DZ"));
								model.setQDXX_Image(jsonObj.getString("QDXX_Image"));
								model.setQDXX_JL(jsonObj.getString("QDXX_JL"));
								model.setQDXX_JG(jsonObj.getString("QDXX_JG"));
								model.setQDXX_BZ(jsonObj.getString("QDXX_BZ"));
								model.setQDXX_XMID(jsonObj.getString("QDXX_XMID"));
								model.setQDXX_XMMC(jsonObj.getString("QDXX_XMMC"));
								model.setQDXX_XMKH(jsonObj.getString("QDXX_XMKH"));
								model.setHeadImage(jsonObj.getString("HeadImage"));
								// Rows go straight into the field list, which the what 1 branch
								// hands to setData. If a later row fails to parse, the rows
								// already added stay in the field.
								list.add(model);
								
							}

							Message testM = new Message();
							testM.what = 1;
							handler.sendMessage(testM);
							
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}).start();
		} else {
			AlertDialog dia = new AlertDialog.Builder(GRQDlist3.this).setMessage("请检查网络连接设置！").setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		}
	}
	
	@Override
	public void onRefresh() {
		Log.d("yuan", "刷新已经被执行到………………");

		// The page resets to 1 before the request, so the next load-more asks for page 2.
		page = 1;
		strseq = "";
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This local list shadows the field. It travels to the main thread as msg.obj,
				// where the what 2 branch makes it the displayed list.
				List<QDModel> list = new ArrayList<QDModel>();
				webbing = true;
				json = WebServiceUtil.newqd("name", "stime", "etime", "xmmc", "rymc", "khmc", "bmmc", "", "", "", "", "", "pageno", spname, "", "", methodString, searchstr, "", "", "", "", "", "", "", 1, "NewMyQDJLGR1");

				Log.d("yuan", "methodString "+ json);
				if(json == null || json.equals("0")){
					// Code 4 only stops the refresh animation; the current rows stay on screen.
					handler.sendEmptyMessage(4);
					return;
				}
				JSONObject jsonObjcet_all;
				JSONTokener jsonTokener = new JSONTokener(json);

				try {
					jsonObjcet_all = (JSONObject) jsonTokener.nextValue();
					JSONArray jsonArray = jsonObjcet_all.getJSONArray("QDList");
				
						if(json != null && !json.equals("0")) {
							Type type = new TypeToken<B>() {}.getType();
							Gson gson = new Gson();
							B node = gson.fromJson(json, type);
							record = node.getCount();
							System.out.println("ssssccc"+node.getCount());
						}

						for (int i = 0; i < jsonArray.length(); i++) {
							QDModel model = new QDModel();
							JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
							model.setQDXX_ID(jsonObj.getString("QDXX_ID"));
							model.setQDXX_RYID(jsonObj.getString("QDXX_RYID"));
							model.setQDXX_RYMC(jsonObj.getString("QDXX_RYMC"));
							model.setQDXX_BMMC(jsonObj.getString("QDXX_BMMC"));
							model.setQDXX_SX(jsonObj.getString("QDXX_SX"));
							model.setQDXX_QDSJ(jsonObj.getString("QDXX_QDSJ"));
							model.setQDXX_JD(jsonObj.getString("QDXX_JD"));
							model.setQDXX_WD(jsonObj.getString("QDXX_WD"));
							model.setQDXX_DZ(jsonObj.getString("QDXX_DZ"));
							model.setQDXX_Image(jsonObj.getString("QDXX_Image"));
							model.setQDXX_JL(jsonObj.getString("QDXX_JL"));
							model.setQDXX_JG(jsonObj.getString("QDXX_JG"));
							model.setQDXX_BZ(jsonObj.getString("QDXX_BZ"));
							model.setQDXX_XMID(jsonObj.getString("QDXX_XMID"));
							model.setQDXX_XMMC(jsonObj.getString("QDXX_XMMC"));
							model.setQDXX_XMKH(jsonObj.getString("QDXX_XMKH"));
							model.setHeadImage(jsonObj.getString("HeadImage"));
							list.add(model);
						}
						Message testM = new Message();
						testM.what = 2;
						testM.obj = list;
						handler.sendMessage(testM);
	
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}

			}
		}).start();

	}

	private int page = 1;

	

	@Override
	public void onLoadMore() {
		Log.d("yuan", "加载更多已经被执行到………………");
		strseq2 = "";
		// The page is advanced before the request. Code 5 steps it back on failure, so if loading
		// page 3 fails the counter returns to 2 and the next pull asks for page 3 again.
		page = page + 1;
		new Thread(new Runnable() {

			@Override
			public void run() {
				webbing = true;
				List<QDModel> list = new ArrayList<QDModel>();
				json = WebServiceUtil.newqd("name", "stime", "etime", "xmmc", "rymc", "khmc", "bmmc", "", "", "", "", "", "pageno", spname, "", "", methodString, searchstr, "", "", "", "", "", "", "", page,"NewMyQDJLGR1");

				Log.d("yuan", "methodString "+ json);

				if(json == null || json.equals("0")){
					handler.sendEmptyMessage(5);
					return;
				}
				JSONObject jsonObjcet_all;
				JSONTokener jsonTokener = new JSONTokener(json);

				try {
					jsonObjcet_all = (JSONObject) jsonTokener.nextValue();
					JSONArray jsonArray = jsonObjcet_all.getJSONArray("QDList");
					
						if(json != null && !json.equals("0")) {
							Type type = new TypeToken<B>() {}.getType();
							Gson gson = new Gson();
							B node = gson.fromJson(json, type);
							record = node.getCount();
							System.out.println("ssssccc"+node.getCount());
						}

						for (int i = 0; i < jsonArray.length(); i++) {
							QDModel model = new QDModel();
							JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
							model.setQDXX_ID(jsonObj.getString("QDXX_ID"));
							model.setQDXX_RYID(jsonObj.getString("QDXX_RYID"));
							model.setQDXX_RYMC(jsonObj.getString("QDXX_RYMC"));
							model.setQDXX_BMMC(jsonObj.getString("QDXX_BMMC"));
							model.setQDXX_SX(jsonObj.getString("QDXX_SX"));
							model.setQDXX_QDSJ(jsonObj.getString("QDXX_QDSJ"));
							model.setQDXX_JD(jsonObj.getString("QDXX_JD"));
							model.setQDXX_WD(jsonObj.getString("QDXX_WD"));
							model.setQDXX_DZ(jsonObj.getString("QDXX_DZ"));
							model.setQDXX_Image(jsonObj.getString("QDXX_Image"));
							model.setQDXX_JL(jsonObj.getString("QDXX_JL"));
							model.setQDXX_JG(jsonObj.getString("QDXX_JG"));
							model.setQDXX_BZ(jsonObj.getString("QDXX_BZ"));
							model.setQDXX_XMID(jsonObj.getString("QDXX_XMID"));
							model.setQDXX_XMMC(jsonObj.getString("QDXX_XMMC"));
							model.setQDXX_XMKH(jsonObj.getString("QDXX_XMKH"));
							model.setHeadImage(jsonObj.getString("HeadImage"));
							// Load-more collects rows in a local list on the worker thread. The
							// handler's what 3 appends them to the displayed list on the main
							// thread and then calls notifyDataSetChanged.
							list.add(model);
						}
						Message testM = new Message();
						testM.what = 3;
						testM.obj = list;
						handler.sendMessage(testM);
					
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(5);
				}

			}
		}).start();

	}

	private int record;
	/**
	 * Created with no Looper argument in a field initializer, so it is tied to the main thread.
	 * Codes: 1 is the first load, 2 a refresh, 3 a load-more, 4 a failed refresh and 5 a failed
	 * load-more.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4) {
				mListView.stopRefresh();
			} else if (msg.what == 5) {
				// The guard keeps page at 1 or more.
				if (page > 1)
					page = page - 1;
				mListView.stopLoadMore();
			} else if (msg.what == 1) {
				// The footer hint is hidden after the first load; the refresh and load-more
				// branches show it again.
				TextView xlistview_footer_hint_textview = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
				xlistview_footer_hint_textview.setVisibility(View.GONE);
				zs.setText("累计打卡:"+ record + "次");
			
				setData(list);
			} else if (msg.what == 2) {
				// An existing adapter already holds this list. It is emptied and then replaced by
				// the refreshed list, and setmes points the adapter at the same new list.
				list.clear();
				list = (List<QDModel>) msg.obj;

				if (adapter == null) {
					setData(list);
				} else {
					adapter.setmes((List<QDModel>) msg.obj);
				}

				mListView.stopRefresh();

				mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
				// adapter is non-null here, because the branch above creates it when it is
				// missing.
				adapter.notifyDataSetChanged();

				TextView xlistview_footer_hint_textview = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
				zs.setText("累计打卡:"+ record + "次");
				xlistview_footer_hint_textview.setVisibility(View.VISIBLE);

			} else if (msg.what == 3) {
				if (strseq2 != "")
					strseq = strseq2;
				// New rows are appended to the displayed list in place, so earlier pages stay
				// above them.
				list.addAll((List<QDModel>) msg.obj);
				adapter.setmes(list);

				adapter.notifyDataSetChanged();

				mListView.stopLoadMore();

				TextView xlistview_footer_hint_textview = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
				zs.setText("累计打卡:"+ record + "次");
				xlistview_footer_hint_textview.setVisibility(View.VISIBLE);

			}
		}
	};

	/**
	 * Finds the Monday of the current week. Calendar numbers Sunday as 1 and Monday as 2, so a
	 * Wednesday (4) moves by 2 - 4 = -2 days and a Sunday moves back 6 days. The range runs from
	 * Monday 00:00:00 to today 23:59:59.
	 */
	private void setThisWeek() {
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		SimpleDateFormat d1=new SimpleDateFormat("yyyy-MM-dd");
		String endtime=d1.format(date);

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Formatting today as yyyy-MM-dd and parsing it back sets the calendar to
				// midnight, so only the date is kept.
				cal.setTime(df.parse(endtime));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		
		//得到这一周星期一的日期，如果今天是周日，则往前推6天
		if ((cal.get(Calendar.DAY_OF_WEEK)) == 1) {
			cal.add(Calendar.DAY_OF_WEEK, -6);
		} else {
			cal.add(Calendar.DAY_OF_WEEK, 2 - cal.get(Calendar.DAY_OF_WEEK));
		}
		Date mondayDate = cal.getTime();
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

		String monday = df1.format(mondayDate);
		cal.add(Calendar.DAY_OF_WEEK, 6);
		startdate = monday;
		enddate = endtime;
		startdate = startdate+" 00:00:00";
		enddate = enddate+" 23:59:59";
		
	}
	/**
	 * Sets the range from the first day of the previous month at 00:00:00 to today at 23:59:59; on
	 * the 15th of a month, for example, it starts on the 1st of the month before.
	 */
	private void setThisMouth() {
		Date date = new Date();
		SimpleDateFormat d2=new SimpleDateFormat("yyyy-MM-dd");
		String endtime=d2.format(date);
		
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
		
		Calendar lastDate = Calendar.getInstance();
	    lastDate.add(Calendar.MONTH,-1);//减一个月
	    lastDate.set(Calendar.DATE,1);//设置为1号，即上个月第一天
	    
	    String monday = df1.format(lastDate.getTime());  
	    Calendar.getInstance().set(Calendar.DATE, 0);
	    
	    startdate = monday;
		enddate = endtime;
		startdate = startdate+" 00:00:00";
		enddate = enddate+" 23:59:59";
	}
	/**
	 * Sets both ends to today, covering 00:00:00 through 23:59:59.
	 */
	private void setToday(){
		Date date = new Date();
		SimpleDateFormat d2=new SimpleDateFormat("yyyy-MM-dd");
		String endtime=d2.format(date);
		
		startdate = endtime;
		enddate = endtime;
		startdate = startdate+" 00:00:00";
		enddate = enddate+" 23:59:59";
	}
	
	/**
	 * On API 23 and above, lays the content out under the status bar, switches to dark status-bar
	 * icons and colors the bar with btground; on older versions it changes nothing.
	 */
	private void initStatusBar(){
	       //低于6.0版本，不进行任何状态栏的设置
	       if (Build.VERSION.SDK_INT >= 23) {
	           //全屏情况下的状态栏背景和状态栏字体颜色修改 (默认字体颜色为白色，下面代码将字体颜色修改为黑色)
	           if (Build.VERSION.SDK_INT >= 23) {
	               getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	           }
	           //修改全屏情况下的状态栏背景颜色
	           StatusBarUtils.setStatusBarColor(this, R.color.btground);
	       }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}

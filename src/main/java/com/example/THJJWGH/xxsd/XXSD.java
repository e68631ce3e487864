/*
 * Shows a paged, searchable list of XXSD_Bean rows from AppConfig.xxsdlist, with three tab rows
 * that narrow it. onCreate reads login values from the "sdlxLogin" preferences and starts three
 * worker threads: the first list page and the two tab sources. Each thread posts a numbered
 * message to the handler, which updates the views on the main thread. The filters did, nid and
 * searchstr, plus the page counter, are shared fields read by every list request, so setting one
 * and calling onRefresh reloads page 1 with it. XListView drives pull-to-refresh and load-more
 * through onRefresh and onLoadMore.
 */
package com.example.THJJWGH.xxsd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xxsd.adapter.XXSDAdapter;
import com.example.THJJWGH.xxsd.model.XXSD_Bean;
import com.example.THJJWGH.xxsd.model.XXSD_DQ_Bean;
import com.example.THJJWGH.xxsd.model.XXSD_DZ_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XXSD extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	/**
	 * Set to this activity in onCreate, so it holds the most recently created instance.
	 */
	public static XXSD instance = null;
	private String deptName = "";
	/**
	 * Sent as "nid" in every list request. Only the tab2 listener changes it, from "" to a row id
	 * or " ".
	 */
	private String nid = "";
	/**
	 * Sent as "did" in every list request. It is set from the Intent, then by the tab1 listener
	 * (an id) or the tab3 pickers (a display name).
	 */
	private String did = "";
	/**
	 * Sent as "searchinput" and set only by the search dialog. It persists across refreshes and
	 * load-mores until the user searches again.
	 */
	private String searchstr = "";
	private String json, utype, json2, json3;
	/**
	 * One-based index sent as "pageIndex", with 20 rows per page. onRefresh resets it to 1,
	 * onLoadMore raises it, and message 7 lowers it again.
	 */
	private int page = 1;
	/**
	 * Filled on getinfo's worker thread before message 1 hands it to the adapter. After that,
	 * message 2 replaces it and message 3 extends it on the main thread.
	 */
	private List<XXSD_Bean> list = new ArrayList<XXSD_Bean>();
	/**
	 * Rows from getdz. Message 4 turns them into the tab1 titles and did values.
	 */
	private List<XXSD_DZ_Bean> list2 = new ArrayList<XXSD_DZ_Bean>();
	/**
	 * Rows from getdq. Message 5 turns them into the tab2 titles and nid values.
	 */
	private List<XXSD_DQ_Bean> list3 = new ArrayList<XXSD_DQ_Bean>();
	private XListView mListView;
	/**
	 * Formats the "更新于" refresh time, for example "03-07 14:05". It is used only from the handler
	 * on the main thread.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private XXSDAdapter listViewAdapter;
	private String enterprise, loginkey, name, phone, uid, spname, udqname, isshow;
	/**
	 * Stays true while the search dialog is open, so tapping the search icon again does not stack
	 * a second dialog.
	 */
	private Boolean iswebbing = false;
	private Message message;
	private final static int DIALOG = 1;
	private TextView bt;
	private ImageView sosu;
	LoadingDialog dialog1;
	LoadingDialog dialog2;
	LoadingDialog dialog3;
	MyTabLayout tab1;
	MyTabLayout tab2;
	MyTabLayout tab3;
	/**
	 * ta1 and ta2 hold the ids, and listtab1 and listtab2 the names, of the same rows at the same
	 * index. Message 4 or 5 builds the tab arrays from them in step.
	 */
	List<String> ta1 = new ArrayList<String>();
	List<String> ta2 = new ArrayList<String>();
    List<String> listtab1 = new ArrayList<String>();
    List<String> listtab2 = new ArrayList<String>();
    private String[] mdq;

	/**
	 * Runs on the main thread and applies the worker-thread results. 1 is the first load, 2 a pull
	 * refresh, 3 a load-more, 4 the tab1 ids and names, 5 the tab2 ids and names, 6 a failed
	 * refresh, and 7 a failed load-more.
	 */
	private Handler handler = new Handler() {
		// The handler is created with the activity, so it is bound to the main looper and every
		// branch below may touch views.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {//首次加载
                // Message 1 is also sent when the first load fails, so the non-cancelable dialog1
                // always closes and the list shows whatever rows were parsed.
                dialog1.dismiss();
                setData(list);
			} else if (msg.what == 2) {//下拉刷新
				// The old list object is emptied before the field points at the fresh page from
				// msg.obj. Like message 3, this needs the adapter created by message 1.
				list.clear();
				list = (List<XXSD_Bean>) msg.obj;
				listViewAdapter.setmes(list);
				mListView.stopRefresh();
				mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
				listViewAdapter.notifyDataSetChanged();
            } else if (msg.what == 3) {//加载更多
                // Relies on message 1 having run setData, since listViewAdapter is only created
                // there. Until then it is null, because onCreate passes a null adapter to the list
                // view. The page the worker collected in msg.obj is appended to list here.
                list.addAll((List<XXSD_Bean>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            }else if(msg.what==4){
                // Message 4 also arrives when getdz fails, so the dialog closes and tab1 is built
                // from whatever rows arrived, possibly only "全部".
                dialog2.dismiss();
                for(int i=0;i<list2.size();i++){
                    ta1.add(list2.get(i).getDid());
                    listtab1.add(list2.get(i).getDname());
                }

                try{
                    // Titles and values are built as two arrays offset by one slot. With two rows,
                    // titles are ["全部", name0, name1] and values are [" ", id0, id1], so a tab
                    // position indexes both.
                    String []list=listtab1.toArray(new String[0]);
                    String[] mCustomStrings = { "全部"};
                    String[] tba=new String[list.length+1];
                    for(int i=0;i<tba.length;i++){
                        if(i<mCustomStrings.length){
                            tba[i]=mCustomStrings[i];
                        }else{
                            tba[i]=list[i-1];
                        }
                    }
                    List<String> tab_bx = Arrays.asList(tba);
                    tab1.setTitle(tab_bx);

                    String []list2=ta1.toArray(new String[0]);
                    String[] mCustomStrings2 = { " "};
                    String[] JFWY_tba1 = new String[list2.length + mCustomStrings2.length];
                    for (int i = 0; i < JFWY_tba1.length; i++) {
                        if (i < mCustomStrings2.length) {
                            JFWY_tba1[i] = mCustomStrings2[i];
                        } else {
                            JFWY_tba1[i] = list2[i - mCustomStrings2.length];
                        }
                    }
                    tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            View view = tab.getCustomView();
                            TextView textView = (TextView) view.findViewById(R.id.tab_layout_text);
                            Integer selectTabPosition = tab.getPosition();
                            // The tab position becomes a one-index string. For position 2,
                            // "2".split(";") yields ["2"], so did becomes id1. Position 0 ("全部")
                            // yields " ".
                            String did = getArryVal(JFWY_tba1, selectTabPosition);
                            setDid(did);
                            onRefresh();
                        }
                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (msg.what == 5){
                // Mirrors message 4 for tab2, using the rows from getdq, with the chosen id going
                // to nid instead of did.
                dialog3.dismiss();
                for(int i=0;i<list3.size();i++){
                    ta2.add(list3.get(i).getLid());
                    listtab2.add(list3.get(i).getLname());
                }
                try{
                    String []list=listtab2.toArray(new String[0]);
                    String[] mCustomStrings = { "全部"};
                    String[] tba=new String[list.length+1];
                    for(int i=0;i<tba.length;i++){
                        if(i<mCustomStrings.length){
                            tba[i]=mCustomStrings[i];
                        }else{
                            tba[i]=list[i-1];
                        }
                    }
                    List<String> tab_bx = Arrays.asList(tba);
                    tab2.setTitle(tab_bx);

                    String []list2=ta2.toArray(new String[0]);
                    String[] mCustomStrings2 = { " "};
                    String[] JFWY_tba2 = new String[list2.length + mCustomStrings2.length];
                    for (int i = 0; i < JFWY_tba2.length; i++) {
                        if (i < mCustomStrings2.length) {
                            JFWY_tba2[i] = mCustomStrings2[i];
                        } else {
                            JFWY_tba2[i] = list2[i - mCustomStrings2.length];
                        }
                    }
                    tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            View view = tab.getCustomView();
                            TextView textView = (TextView) view.findViewById(R.id.tab_layout_text);
                            Integer selectTabPosition = tab.getPosition();
                            String nid = getArryVal(JFWY_tba2, selectTabPosition);
                            // Writes the field directly, because the local nid shadows it. Tab1
                            // uses setDid for did instead.
                            XXSD.this.nid = nid;
                            onRefresh();
                        }
                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (msg.what == 6) {
                // A failed refresh keeps the rows already shown. page was already reset to 1 by
                // onRefresh.
                mListView.stopRefresh();
            } else if (msg.what == 7) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                page--;
                mListView.stopLoadMore();
            }
		}
	};
	// 按以“;”分隔的下标取数组中的值，并以“、”连接
	private static String getArryVal(String [] tabArry,Object obj){
        StringBuffer tabSdid=new StringBuffer();
        String tabdid="";
        // Returns "" when obj is null. Callers pass an Integer tab position, whose text has no
        // ";", so the result is one array entry with no "、". An index past the array end throws.
        if(obj!=null&&obj!=""){
            String[] zhi=obj.toString().split(";");
            for(int i=0;i<zhi.length;i++){
                tabSdid.append(tabArry[Integer.valueOf(zhi[i])]);
                if(i!=zhi.length-1){
                    tabSdid.append("、");
                }
                tabdid= tabSdid.toString();
            }
        }
        return tabdid;
    }
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. findview must run before getinfo so that did holds the Intent value,
		// and before intview, getdq and getdz so that tab1, tab2 and tab3 exist when their
		// messages arrive.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_xxfb);
        instance = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Each value falls back to "" when the key is absent. uid and loginkey are sent with every
		// request.
		spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
		phone = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("phone", "");
		enterprise = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("enterprise", "");
		udqname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("udqname", "");
		name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
		uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
		utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utype", "");
		mListView = (XListView) findViewById(R.id.XKListView);
		// listViewAdapter is still null here. The list gets its adapter only when message 1 calls
		// setData.
		mListView.setAdapter(listViewAdapter);
		mListView.setXListViewListener(this);
		// Pull-to-refresh and load-more enable the onRefresh and onLoadMore callbacks, which reuse
		// the shared filters.
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		findview();
		getinfo();
		intview();
		getdq();
		getdz();
		initStatusBar();
	}

	/**
	 * Message 1 is the only caller. It builds the adapter that messages 2 and 3 later update
	 * through setmes.
	 */
	private void setData(List<XXSD_Bean> betarray) {
        listViewAdapter = new XXSDAdapter(this, betarray);
        mListView.setAdapter(listViewAdapter);
	}

	/**
	 * Reads the filters from the Intent. Without the "isshow" extra (the SY_* dashboards give none) the
	 * filter tabs show.
	 */
	private void findview() {
		deptName = getIntent().getStringExtra("deptName");
		did = getIntent().getStringExtra("did");
		isshow = getIntent().getStringExtra("isshow");
		bt = (TextView) findViewById(R.id.Text2);
		bt.setText("信息速递");
		tab1 = (MyTabLayout) findViewById(R.id.tab1);
		tab2 = (MyTabLayout) findViewById(R.id.tab2);
		tab3 = (MyTabLayout) findViewById(R.id.tab3);
		tab3.setVisibility(View.VISIBLE);
		sosu = (ImageView) findViewById(R.id.chat);
		sosu.setVisibility(View.VISIBLE);
		// With "no", tab3 and tab1 are hidden but tab2 stays visible, so only the nid filter and
		// search remain usable.
		if("no".equals(isshow)){
			tab3.setVisibility(View.GONE);
            tab1.setVisibility(View.GONE);
		}else{
			tab3.setVisibility(View.VISIBLE);
		}

		sosu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This flag is cleared on all three ways out: cancel, back or outside touch, and
				// confirm.
				if (iswebbing == false) {
					iswebbing = true;
					final EditText inputServer = new EditText(XXSD.this);
					new AlertDialog.Builder(XXSD.this).setTitle("请输入搜索内容").setView(inputServer)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									iswebbing = false;
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							iswebbing = false;
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Empty input is sent as an empty searchinput. The text stays in
							// searchstr for later refreshes and load-mores.
							searchstr = inputServer.getText().toString();
							onRefresh();
							iswebbing = false;
							dialog.dismiss();
						}
					}).show();
				}
			}
		});
	}

	private void intview() {
		// The listener finds tabs by their title text, so these strings must match the comparisons
		// below exactly.
		String[] mCustomStrings = { "全部", "区直部门", "市直派驻", "街道", "公司园区"};
		List<String> tab_bx = Arrays.asList(mCustomStrings);
		tab3.setTitle(tab_bx);
		tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View view = tab.getCustomView();
				TextView textView = (TextView) view.findViewById(R.id.tab_layout_text);
				if (textView.getText().toString().equals("全部")) {
					setDid("");
					onRefresh();

				}else if (textView.getText().toString().equals("区直部门")) {
                    // Each group tab opens a picker over a string-array resource. Choosing an item
                    // sets did to that display text, not to an id as tab1 does.
                    final String[] mItems = getResources().getStringArray(R.array.qzbm);
					AlertDialog.Builder builder = new AlertDialog.Builder(XXSD.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            setDid(mItems[which]);
                            onRefresh();
                        }

                    });
					builder.setNegativeButton("取消", null);
					builder.create().show();

				} else if (textView.getText().toString().equals("市直派驻")) {
                    final String[] mItems = getResources().getStringArray(R.array.sz);
					AlertDialog.Builder builder = new AlertDialog.Builder(XXSD.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            setDid(mItems[which]);
                            onRefresh();
                        }

                    });
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else if (textView.getText().toString().equals("街道")) {
                    final String[] mItems = getResources().getStringArray(R.array.jd);
					AlertDialog.Builder builder = new AlertDialog.Builder(XXSD.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            setDid(mItems[which]);
                            onRefresh();
                        }

                    });
					builder.setNegativeButton("取消", null);
					builder.create().show();
				} else if (textView.getText().toString().equals("公司园区")) {
                    final String[] mItems = getResources().getStringArray(R.array.gsyq);
					AlertDialog.Builder builder = new AlertDialog.Builder(XXSD.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            setDid(mItems[which]);
                            onRefresh();
                        }

                    });
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}
                // This runs for every tab, before any picker choice. A group tab therefore reloads
                // once with the previous did and again after a pick, and "全部" reloads twice.
                onRefresh();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Reselecting repeats the selection logic, so tapping the current group tab
				// reopens its picker.
				View view = tab.getCustomView();
				TextView textView = (TextView) view.findViewById(R.id.tab_layout_text);
				if (textView.getText().toString().equals("全部")) {
					setDid("");
					onRefresh();

				}else if (textView.getText().toString().equals("区直部门")) {
                    final String[] mItems = getResources().getStringArray(R.array.qzbm);
					AlertDialog.Builder builder = new AlertDialog.Builder(XXSD.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            setDid(mItems[which]);
                            onRefresh();
                        }

                    });
					builder.setNegativeButton("取消", null);
					builder.create().show();

				} else if (textView.getText().toString().equals("市直派驻")) {
                    final String[] mItems = getResources().getStringArray(R.array.sz);
					AlertDialog.Builder builder = new AlertDialog.Builder(XXSD.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            setDid(mItems[which]);
                            onRefresh();
                        }

                    });
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else if (textView.getText().toString().equals("街道")) {
                    final String[] mItems = getResources().getStringArray(R.array.jd);
					AlertDialog.Builder builder = new AlertDialog.Builder(XXSD.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            setDid(mItems[which]);
                            onRefresh();
                        }

                    });
					builder.setNegativeButton("取消", null);
					builder.create().show();
				} else if (textView.getText().toString().equals("公司园区")) {
                    final String[] mItems = getResources().getStringArray(R.array.gsyq);
					AlertDialog.Builder builder = new AlertDialog.Builder(XXSD.this,AlertDialog.THEME_HOLO_LIGHT);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            setDid(mItems[which]);
                            onRefresh();
                        }

                    });
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}
                onRefresh();
			}
		});
	}


	private void getinfo() {
        // dialog1 cannot be dismissed by the user. Only message 1 closes it.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
		new Thread() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				params.put("did", did);
				params.put("nid", nid);
				// On the first load page is still 1, so this request is for rows 1 to 20.
				params.put("pageIndex", "" + page);
				params.put("pageSize", "20");
				params.put("searchinput", searchstr);
				params.put("typeflg", "3");
				params.put("uid", uid);

				try {
					String json00 = UploadUtil.post(AppConfig.xxsdlist, params, null);
					// The response text is turned back into ISO-8859-1 bytes and decoded as UTF-8.
					// This restores multi-byte text only when each char of json00 stood for one
					// original byte.
					json = new String(json00.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin","信息速递："+json);
					JsonParser parser = new JsonParser();
					// Only the "body" array is read. Any other keys in the response are ignored.
					JsonArray Jarray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
					Gson gson = new Gson();
					for (com.google.gson.JsonElement obj2 : Jarray) {
						XXSD_Bean info = new XXSD_Bean();
						// Each element of "body" becomes one row. A missing "body" or a non-object
						// response throws here, and the catch sends message 1 with the rows read
						// so far.
						info = gson.fromJson(obj2, new TypeToken<XXSD_Bean>() {
                        }.getType());
						// Rows are added to the shared list from this worker thread. The list
						// reaches the adapter only when message 1 runs afterwards.
						list.add(info);
					}
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// The failure path still sends message 1, so the UI opens with the rows parsed
					// so far, or an empty list.
					handler.sendEmptyMessage(1);
				}
			}
		}.start();

	}

	private void getdz() {
		// The request carries only login parameters, with no filters, and its rows become the tab1
		// choices through message 4.
		dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
		dialog2.show();
		new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");


                try {
                    String json00 = UploadUtil.post(AppConfig.xxsdq1, params, null);
                    json2 = new String(json00.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin","信息速递党政："+json2);
                    JsonParser parser = new JsonParser();
                    JsonArray Jarray = parser.parse(json2).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (com.google.gson.JsonElement obj2 : Jarray) {
                        XXSD_DZ_Bean info = new XXSD_DZ_Bean();
                        info = gson.fromJson(obj2, new TypeToken<XXSD_DZ_Bean>() {
                        }.getType());
                        list2.add(info);
                    }
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();

	}

	private void getdq() {
		// Like getdz, but for AppConfig.xxsddq2. Its rows become the tab2 choices through message
		// 5.
		dialog3 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
		dialog3.show();
		new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");


                try {
                    String json00 = UploadUtil.post(AppConfig.xxsddq2, params, null);
                    json3 = new String(json00.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin","信息速递地区："+json3);
                    JsonParser parser = new JsonParser();
                    JsonArray Jarray = parser.parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (com.google.gson.JsonElement obj2 : Jarray) {
                        XXSD_DQ_Bean info = new XXSD_DQ_Bean();
                        info = gson.fromJson(obj2, new TypeToken<XXSD_DQ_Bean>() {
                        }.getType());
                        list3.add(info);
                    }
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();

	}

	private void initStatusBar() {
		//判断版本号，API 23（6.0）及以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			//设置状态栏颜色
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}

	/**
	 * Row taps do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onRefresh() {
		// Set on the calling thread before the worker starts, so the request below asks for page
		// 1.
		page = 1;
		new Thread() {
			@Override
			public void run() {
				// This local list shadows the field list2 that holds the tab1 rows. A fresh list
				// is built and handed to message 2, which swaps it in on the main thread.
				List<XXSD_Bean> list2 = new ArrayList<XXSD_Bean>();
				Map<String, String> params = new HashMap<String, String>();
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				params.put("did", did);
				params.put("nid", nid);
				params.put("pageIndex", "" + page);
				params.put("pageSize", "20");
				params.put("searchinput", searchstr);
				params.put("typeflg", "3");
				params.put("uid", uid);
				try {
					String json00 = UploadUtil.post(AppConfig.xxsdlist, params, null);
					json = new String(json00.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logParams = new HashMap<String, String>(params);
                    logParams.remove("adminkey");
                    Log.d("yin","信息速递："+logParams);
                    JsonParser parser = new JsonParser();
					JsonArray Jarray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
					Gson gson = new Gson();
					for (com.google.gson.JsonElement obj2 : Jarray) {
						XXSD_Bean info2 = new XXSD_Bean();
						info2 = gson.fromJson(obj2, new TypeToken<XXSD_Bean>() {
                        }.getType());
						list2.add(info2);
					}
                    Message message = new Message();
                    message.what = 2;
                    message.obj = list2;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// Message 6 only stops the refresh spinner. The rows and page counter stay as
					// they are.
					handler.sendEmptyMessage(6);
				}
			}
		}.start();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request. Message 7 rolls it back if it fails, so the next load-more
		// asks for the same page again.
		page += 1;
		// Created per call and only filled by this worker. Message 3 owns it after sending.
		final List<XXSD_Bean> more = new ArrayList<XXSD_Bean>();
		new Thread() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				params.put("did", did);
				params.put("nid", nid);
				params.put("pageIndex", "" + page);
				params.put("pageSize", "20");
				params.put("searchinput", searchstr);
				params.put("typeflg", "3");
				params.put("uid", uid);
				try {
					String json00 = UploadUtil.post(AppConfig.xxsdlist, params, null);
					json = new String(json00.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logParams = new HashMap<String, String>(params);
                    logParams.remove("adminkey");
                    Log.d("yin","信息速递："+logParams);
                    // The full response body is logged here, after the parameter log.
                    Log.d("yin","信息速递刷新2："+json);
                    JsonParser parser = new JsonParser();
					JsonArray Jarray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
					Gson gson = new Gson();
					for (com.google.gson.JsonElement obj2 : Jarray) {
						XXSD_Bean info = new XXSD_Bean();
						info = gson.fromJson(obj2, new TypeToken<XXSD_Bean>() {
                        }.getType());
						// Rows are collected apart on this worker thread. Message 3 appends them
						// to the shared list on the main thread and tells the adapter to redraw.
						more.add(info);
					}
                    Message message = new Message();
                    message.what = 3;
                    message.obj = more;
                    handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// Message 7 decrements page and stops the load-more footer. No rows are added.
					handler.sendEmptyMessage(7);
				}
			}
		}.start();
	}

	public void bt_back(View view) {
		finish();
	}

	public String getDid() {
		return did;
	}

	/**
	 * Only stores the value. Callers follow it with onRefresh so the list reloads with the new
	 * did.
	 */
	public void setDid(String did) {
		this.did = did;
	}
}

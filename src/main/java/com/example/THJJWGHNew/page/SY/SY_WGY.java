/*
 * Home screen activity that, on creation, reads four login values from the sdlxLogin preferences,
 * binds eighteen tiles to the activities they open, shows a one-image banner, writes today's day
 * and Chinese month, and fetches a news list. The fetch runs on a worker thread that stores the
 * decoded reply in the json field and sends message 1 to the handler. The handler runs on the main
 * thread, closes the loading dialog, parses rows into list and calls setView. setView copies the
 * first six rows into data and hands it to the vertical ticker, whose item clicks open a detail
 * activity.
 */
package com.example.THJJWGHNew.page.SY;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.THJJWGH.R;
import com.example.THJJWGH.bbs.BBS_list;
import com.example.THJJWGH.blsx.BLSX;
import com.example.THJJWGH.fwtd.FWTD_New;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.my.ChangePassword2;
import com.example.THJJWGH.my.Msg;
import com.example.THJJWGH.my.ZCSC;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageCycleView;
import com.example.THJJWGH.util.ImageCycleView.ImageInfo;
import com.example.THJJWGH.util.ImageCycleView.IndicationStyle;
import com.example.THJJWGH.util.ImageCycleView.LoadImageCallBack;
import com.example.THJJWGH.util.ImageCycleView.OnPageClickListener;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UpView;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xxsd.XXSD;
import com.example.THJJWGHNew.BBS.BBS_New;
import com.example.THJJWGHNew.autoverticalviewproject.AutoVerticalViewDataData;
import com.example.THJJWGHNew.autoverticalviewproject.AutoVerticalViewView;
import com.example.THJJWGHNew.page.HQZC.HQZC;
import com.example.THJJWGHNew.page.SCZT.SCZT_list;
import com.example.THJJWGHNew.page.WGDT.WGDT;
import com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.ZTXX_list;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SY_WGY extends AppCompatActivity {
	/**
	 * Assigned in onCreate, so this static reference holds whichever instance of the activity was
	 * created last.
	 */
	public static SY_WGY instance;
    private TextView textmonth,textday;
    private LinearLayout L1_1,L1_2,L1_3,L1_4,L1_5,L1_6;
    private LinearLayout L2_1,L2_2,L2_3,L2_4,L2_5,L2_6,L2_7,L2_8;
    private LinearLayout L3_1,L3_2,L3_3,L3_4;
    private ImageCycleView mImageCycleView;
	private ViewFlipper mViewFlipper;
	List<View> views = new ArrayList<View>();
	/**
	 * Written by the worker thread in getinfo and read by the handler on the main thread; it is
	 * set to null when the request throws.
	 */
	private String json;
    private String spname,ujs,jiaose,utype;
	private UpView upview1;
	LoadingDialog dialog1;
	/**
	 * Ticker entries built by setView; it is only ever appended to, so it grows by six entries on
	 * each loop pass that succeeds.
	 */
	final List<AutoVerticalViewDataData> data = new ArrayList<>();// 数据1

	private AutoVerticalViewView autoVerticalViewView;
	 /**
	  * Rows parsed from the news reply; each parsed reply appends to it without clearing it first.
	  */
	 private List<HQZC_Bean> list = new ArrayList<HQZC_Bean>();
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			instance = this;
			setContentView(R.layout.aactivityn_wgy);
			// Missing keys fall back to empty strings, so the four fields are never null after
			// these reads.
			SharedPreferences getshare = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
			spname = getshare.getString("spname", "");
			ujs = getshare.getString("ujs", "");
			jiaose= getshare.getString("jiaose", "");
			utype= getshare.getString("utype", "");
			// findview must come before setDate, which writes into the day and month views that
			// findview looks up.
			findview();
			initialize();
			initStatusBar();
			setDate();
			getinfo();
			
		}
        private void findview(){
        	textday=(TextView)findViewById(R.id.day);
        	textmonth=(TextView)findViewById(R.id.month);
        	L1_1=(LinearLayout)findViewById(R.id.L1_1);
        	L1_2=(LinearLayout)findViewById(R.id.L1_2);
        	L1_3=(LinearLayout)findViewById(R.id.L1_3);
        	L1_4=(LinearLayout)findViewById(R.id.L1_4);
        	L1_5=(LinearLayout)findViewById(R.id.L1_5);
        	L1_6=(LinearLayout)findViewById(R.id.L1_6);
        	L2_1=(LinearLayout)findViewById(R.id.L2_1);
        	L2_2=(LinearLayout)findViewById(R.id.L2_2);
        	L2_3=(LinearLayout)findViewById(R.id.L2_3);
        	L2_4=(LinearLayout)findViewById(R.id.L2_4);
        	L2_5=(LinearLayout)findViewById(R.id.L2_5);
        	L2_6=(LinearLayout)findViewById(R.id.L2_6);
        	L2_7=(LinearLayout)findViewById(R.id.L2_7);
        	L2_8=(LinearLayout)findViewById(R.id.L2_8);
        	L3_1=(LinearLayout)findViewById(R.id.L3_1);
        	L3_2=(LinearLayout)findViewById(R.id.L3_2);
        	L3_3=(LinearLayout)findViewById(R.id.L3_3);
        	L3_4=(LinearLayout)findViewById(R.id.L3_4);
        	
        	// Each tile starts one activity. The three SCZT_list tiles share a screen and differ
        	// only in the name extra, and five tiles open HQZC with a ptypename extra carrying a
        	// service category such as 政策服务.
        	L1_1.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,WGDT.class);
                	startActivity(i);
                }
        	});
        	L1_2.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,SCZT_list.class);
                	i.putExtra("name","市场主体");
	            	startActivity(i);
                }
        	});
        	L1_3.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,SCZT_list.class);
                	i.putExtra("name","打卡记录");
	            	startActivity(i);
                }
        	});
        	L1_4.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,SCZT_list.class);
                	i.putExtra("name","帮办记录");
	            	startActivity(i);
                }
        	});
        	L1_5.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,ZTXX_list.class);
	            	startActivity(i);
                }
        	});
        	L1_6.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,BBS_list.class);
	            	startActivity(i);
                }
        	});
        	L2_1.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,XXSD.class);
                	startActivity(i);
                }
        	});
        	L2_2.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,HQZC.class);
	            	i.putExtra("ptypename","政策服务");
	            	startActivity(i);
                }
        	});
        	L2_3.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,BLSX.class);
	            	startActivity(i);
                }
        	});
        	L2_4.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,HQZC.class);
	            	i.putExtra("ptypename","载体服务");
	            	startActivity(i);
	            	}
        	});
        	L2_5.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,HQZC.class);
                	i.putExtra("ptypename","人才服务");
                	startActivity(i);

                }
        	});
        	L2_6.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,HQZC.class);
                	i.putExtra("ptypename","金融服务");
                	startActivity(i);
                }
        	});
        	L2_7.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,HQZC.class);
                	i.putExtra("ptypename","科创服务");
                	startActivity(i);
                }
        	});
        	L2_8.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,FWTD_New.class);
                	startActivity(i);
                }
        	});
        	L3_1.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,Msg.class);
                	startActivity(i);
                }
        	});
        	L3_2.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,ZCSC.class);
                	startActivity(i);
                }
        	});
        	L3_3.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,BBS_New.class);
                	startActivity(i);
                }
        	});
        	L3_4.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                	Intent i=new Intent(SY_WGY.this,ChangePassword2.class);
                	startActivity(i);
                }
        	});
        }
     // 主题栏状态栏修改
    	private void initStatusBar() {
    		// 设置状态栏
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
    			// 将布局扩充到全屏幕，使状态栏覆盖在布局的上方，并使用浅色状态栏
    			getWindow()
    					.getDecorView()
    					.setSystemUiVisibility(
    							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    			// Runs only on API 23 and up, the level where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    			// exists; on older versions the status bar keeps its default look.
    			StatusBarUtils.setStatusBarColor(this, R.color.btground);
    		}
    	}
    	private void initialize() {
			mImageCycleView = (ImageCycleView) findViewById(R.id.icv_topView);
			mImageCycleView.setAutoCycle(true);
			mImageCycleView.setIndicationStyle(IndicationStyle.COLOR, 0, 0,
					1.0f);
			List<ImageInfo> imageList = new ArrayList<ImageInfo>();
			// The banner holds just this one local drawable, and its image slot carries the
			// resource id that loadAndDisplay parses back.
			ImageInfo image = new ImageInfo(R.mipmap.bg, "1", "1");
			imageList.add(image);
			mImageCycleView
					.setOnPageClickListener(new OnPageClickListener() {

						@Override
						public void onClick(View imageView, ImageInfo imageInfo) {
							if ((imageInfo.value).equals("1")) {

							} else if ((imageInfo.value).equals("2")) {

							} else if ((imageInfo.value).equals("3")) {

							} else if ((imageInfo.value).equals("4")) {

							}

						}

					});
			mImageCycleView.loadData(imageList,
					new LoadImageCallBack() {
						@Override
						public ImageView loadAndDisplay(
								ImageInfo imageInfo) {
							ImageView imageView = new ImageView(
									SY_WGY.this);
							// Parses the string form of the image field back into an int drawable
							// id, such as the R.mipmap.bg value set above; a non-numeric image
							// would throw NumberFormatException here.
							int a = Integer.parseInt(imageInfo.image
									.toString());
							imageView.setImageResource(a);
							return imageView;
						}
					});

		}
      
	
	    /**
	        * 将整数逐位转换为中文数字
	        *
	        * @param n 要转换的数字
	        * @return 中文数字
	        */
	    public static String numToUpper(int n) {
	        // Index i of this string holds the Chinese character for digit i, so each digit is
	        // mapped by slicing out one character at its own value.
	        String u ="零一二三四五六七八九";
	        char[] data = String.valueOf(n).toCharArray();
	        //循环遍历字符数组
	        String aa="";
	        // Trace for n = 25: the digits '2' and '5' pick substring(2,3) and substring(5,6),
	        // giving 二五. A negative n puts '-' into data, and parseInt on it throws
	        // NumberFormatException.
	        for (int i = 0; i < data.length; i++) {
	        	
	        	 aa+= u.substring((Integer.parseInt(data[i] +"")), (Integer.parseInt(data[i] +"")) + 1); 
	        }
	        return aa;
	    }
	    public static String monthToUppder(int month){
	    	// For months 1 to 12: 7 gives 七, 10 gives 十, and 12 gives 十 plus numToUpper(2), which
	    	// is 十二.
	    	if(month<10){
	        	 return numToUpper(month);
	        }else if(month==10){
	        	return "十";
	        }else{
	        	String yiwei=numToUpper((month-10));
	        	return "十"+yiwei;
	        }
	    }
	    private void setDate(){
	    	Calendar  cal=Calendar.getInstance();
	        final int year = cal.get(Calendar.YEAR);//获取年
	        // Calendar.MONTH counts January as 0, so one is added to get the 1 to 12 range that
	        // monthToUppder expects.
	        final int month = cal.get(Calendar.MONTH)+1;//获取月
	        final int day = cal.get(Calendar.DAY_OF_MONTH);//获取日
	        // The day stays in Arabic digits while the month is spelled in Chinese, for example
	        // 十二月 in December.
	        textday.setText(day+"");
	        textmonth.setText(monthToUppder(month)+"月");
	    	
	    }
	    private void getinfo(){
			// The dialog is not cancelable, so it stays up until the handler dismisses it on
			// message 1, which both the success path and the failure path send.
			dialog1 = new LoadingDialog.Builder(this)
			.setMessage("加载中...").setCancelable(false)
			.create();
			dialog1.show();
			// The network call runs off the main thread, and its result comes back only through
			// the json field and the handler.
			new Thread() {
				public void run() {

					Map<String, String> params = new HashMap<String, String>();
					// A null response or any other exception is printed, and the handler still
					// gets message 1 with json cleared so the dialog is closed.
					try {
						String response = UploadUtil
								.post(AppConfig.sydt, params, null);
						// Takes each char of the reply as one ISO-8859-1 byte and decodes those
						// bytes as UTF-8, which yields correct text when the reply was read one
						// byte per char.
						json = new String(response.getBytes("ISO-8859-1"),
								"UTF-8");
						Log.d("yin", "新闻动态：" + json);
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);


					} catch (Exception e) {
						e.printStackTrace();
						json = null;
						handler.sendEmptyMessage(1);


					}
				};
			}.start();
		}
		/**
		 * Created by a field initializer while the activity is built on the main thread, so the
		 * no-argument Handler binds to the main looper and handleMessage can touch views and the
		 * dialog.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					
					// Dismissed before any check, so the dialog closes even when the reply is
					// null, empty or fails to parse.
					dialog1.dismiss();
					// A reply that is not empty and not "[]" should be an object with body.rows as
					// an array; any other reply is printed and skipped.
					if(json != null&& !json.equals("")&&!json.equals("[]")){
						try {
						JsonObject jsonobj = new JsonParser().parse(json).getAsJsonObject();
						// A reply without body, or without rows as an array, throws here and is
						// caught below, and setView is then not called.
						JsonArray nJsonArray = jsonobj.getAsJsonObject("body").getAsJsonArray("rows");
						Gson gson = new Gson();
						// Gson maps each row to an HQZC_Bean, which is appended to list; setView
						// runs only after every row has parsed.
						for (JsonElement jsonObject : nJsonArray) {
							HQZC_Bean nn = new HQZC_Bean();
							nn = gson.fromJson(jsonObject,
									new TypeToken<HQZC_Bean>() {
									}.getType());
							list.add(nn);
						}
						setView();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
		};
		private void setView(){
			autoVerticalViewView = (AutoVerticalViewView) findViewById(R.id.tb);
			// The loop makes seven passes, and each pass appends the first six rows again and
			// resets the ticker. With six or more rows, data ends with 42 entries that repeat rows
			// 0 to 5 in order.
			for (int i = 0; i < 7; i++) {
				 try {
					// With fewer than six rows, list.get throws at the first missing index before
					// setViews, so the entries added so far stay in data but the ticker is never
					// filled. With 4 rows, each pass adds 4 entries and then stops here.
					data.add(new AutoVerticalViewDataData("", list.get(0).getTittle(),list.get(0).getId()));
					data.add(new AutoVerticalViewDataData("", list.get(1).getTittle(),list.get(1).getId()));
					data.add(new AutoVerticalViewDataData("", list.get(2).getTittle(),list.get(2).getId()));
					data.add(new AutoVerticalViewDataData("", list.get(3).getTittle(),list.get(3).getId()));
					data.add(new AutoVerticalViewDataData("", list.get(4).getTittle(),list.get(4).getId()));
					data.add(new AutoVerticalViewDataData("", list.get(5).getTittle(),list.get(5).getId()));

					autoVerticalViewView.setViews(data);
				
					autoVerticalViewView
							.setOnItemClickListener(new AutoVerticalViewView.OnItemClickListener() {
								@Override
								public void onItemClick(int position) {
									 Intent intent=new Intent(SY_WGY.this,SYDT_XQ.class);
									 // position indexes into data, whose entries repeat every six,
									 // so positions 0, 6 and 12 all send the first row's value
									 // under xwid.
									 intent.putExtra("xwid", data.get(position).getUrl());
									 startActivity(intent);
								}
							});}catch(Exception e){
							// 数据不足六条时忽略
						}				
			}
		}
	
}

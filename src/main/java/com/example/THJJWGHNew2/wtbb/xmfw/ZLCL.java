/*
 * Screen where the user sends a workflow item, received as the "JinDu" extra, on to its next step.
 * On create it starts location updates, then a worker thread loads the candidate steps; the
 * handler shows the first step and lets the user pick another, and tapping R2 loads that step's
 * people into a multi-choice dialog. The submit button checks the input, then posts the opinion,
 * chosen names, location and picked photos in one multipart request. Worker threads only fill
 * fields such as json3 and list2 and then send a message, and the main-thread handler reads those
 * fields and updates the views. Message 3 means steps loaded, 4 means people loaded, 2 means the
 * step was sent and 1 means it failed.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.THJJWGH.R;
import com.example.THJJWGH.model.MyBean;
import com.example.THJJWGH.util.AlbumActivity;
import com.example.THJJWGH.util.FileUtils;
import com.example.THJJWGH.util.NetHelper;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGHNew2.wtbb.xmfw.model.ChoseUser;
import com.example.THJJWGHNew2.wtbb.xmfw.model.JDXXitem;
import com.example.THJJWGHNew2.wtbb.xmfw.model.WPbean;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.kobjects.base64.Base64;

/**
 * The activity implements AMapLocationListener itself, but getJWD registers an anonymous listener
 * with the client, so the two onLocationChanged methods fill the same location fields in different
 * ways.
 */
@SuppressLint("SimpleDateFormat")
public class ZLCL extends Activity implements AMapLocationListener{
	public static ZLCL list_Act;
	/**
	 * spname is the login id from the "sdlxLogin" preferences, or "" when none is stored; it goes
	 * out as userid in every request. When alertstr equals "退回成功！", the submit handler refuses an
	 * empty opinion.
	 */
	private String spname,alertstr;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes; repeat events from a held key skip finish and go
		// straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client was created in getJWD during onCreate, so it is not null here; destroying it
		// stops the repeating 2000 ms updates when the screen goes away.
		mLocationClient.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 comes from photo(), 4 appends Camerapath, and 5 returns the album's choice;
		// case 0 only checks storage or reports a cancel and adds nothing to email.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					Toast.makeText(this, "SD卡不可用",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				String path= Camerapath;
				String[] imageUrls;
				if (email.getUrls() != null&& email.getUrls().length > 0) {
					imageUrls = new String[email.getUrls().length + 1];
					String[] dingbiao = new String[email.getUrls().length + 2];
					// 将原来的添加到数组里面
					for (int h = 0; h < email.getUrls().length; h++) {
						imageUrls[h] = email.getUrls()[h];
						dingbiao[h] = email.getUrls()[h];
					}
					imageUrls[email.getUrls().length] ="file://"+ path;
					dingbiao[email.getUrls().length] ="file://"+ path;
					dingbiao[email.getUrls().length + 1] ="assets://photoadd.jpg";
					email.setUrls(imageUrls);
				} else {
					imageUrls = new String[1];
					String[] dingbiao = new String[2];
					imageUrls[0] ="file://"+ path;
					dingbiao[0] ="file://"+ path;
					dingbiao[1] ="assets://photoadd.jpg";
					email.setUrls(imageUrls);
				}
			}
			break;
		case 5:
			if (resultCode == RESULT_OK) {
				ArrayList<String> addImagesList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
				if (addImagesList != null) {
					int a = 0;
					// The if has no braces, so only the assignment to a depends on it; the arrays
					// below are built in every case. With 2 stored urls and 3 picked paths the new
					// array has 5 entries, the old ones first in their order.
					if (email.getUrls() != null&& email.getUrls().length > 0)
						a = email.getUrls().length;
						String[] imageUrls = new String[a+ addImagesList.size()];
						String[] dingbiao = new String[a+ addImagesList.size() + 1];
						if (a != 0) {
							for (int h = 0; h < a; h++) {//添加原始
								imageUrls[h] = email.getUrls()[h];
								dingbiao[h] = email.getUrls()[h];
							}
						}
						for (int h = 0; h < addImagesList.size(); h++) {
							int poi = a + h;
							imageUrls[poi] ="file://" + addImagesList.get(h);
							dingbiao[poi] ="file://" + addImagesList.get(h);
						}
					dingbiao[a + addImagesList.size()] ="assets://photoadd.jpg";
					email.setUrls(imageUrls);
				}
			}
			break;	
		}
	}


	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Order matters: findView reads item from the Intent, and both the thread in getBundle
	        // and the click handlers from setClick use item.id, so moving findView later would
	        // throw a NullPointerException.
	        setContentView(R.layout.zlcl2);
	        list_Act = this;
	        // Mode 0 is MODE_PRIVATE.
	        SharedPreferences userInfo = getSharedPreferences("sdlxLogin", 0);
			spname = userInfo.getString("spname", "");
	        getJWD();  //获取经纬度
	        findView();//加载页面组建
	        getBundle();   //获取版本号，发起网络请求
	        setClick(); //设置点击事件
			initStatusBar();
	    }
	private void findView() {
		// item.id is sent as zlid in every request this screen makes.
		item=(JDXXitem)this.getIntent().getSerializableExtra("JinDu");
		zlcl01_up = (Button)findViewById(R.id.zlcl01_up);
		zlcl01_T2 = (EditText)findViewById(R.id.zlcl01_T2);
		text1 = (TextView)findViewById(R.id.text1);
		text4 = (TextView)findViewById(R.id.text4);
		R1=(RelativeLayout)findViewById(R.id.R1);
		R2=(RelativeLayout)findViewById(R.id.R2);
		showT =(TextView)findViewById(R.id.showT);
		// 添加照片: the album hands its choice back under "dataList" (request 5)
		findViewById(R.id.addpic).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZLCL.this, AlbumActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("dataList", new ArrayList<String>());
				intent.putExtras(bundle);
				startActivityForResult(intent, 5);
			}
		});
	}
	private void getBundle() {
		try {
			// If the package named in the string resource is not found, the error is only printed
			// and app_versionName stays null.
			app_versionName = getPackageManager().getPackageInfo(getResources().getString(R.string.package_name), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		zlcl01_up.setText("提交");
		alertstr = "提交成功！";
		
		// A "0" or null reply means there are no steps. Otherwise it is a JSON array whose objects
		// give WPID, WPName and WPIsCountersign, each appended to list2. A parse error is
		// swallowed, keeping whatever was added before it. Message 3 is sent in every case.
		new Thread(){
			public void run(){
				json3 = WebServiceUtil.everycanforStr2("userid","lx" ,  "operate", "zlid", "", "", spname,"2","S",item.id,"",0,
						"ShowWFUser");
				if (json3!= null
						&& !json3.equals("0")) {
					try{
						JSONArray allObjs = new JSONArray(json3);
						for (int i = 0; i < allObjs.length(); i++) {
							JSONObject myjOBJECT = (JSONObject) allObjs.opt(i);
			
							WPbean wp= new WPbean();
							
							wp.setWPID(myjOBJECT.getString("WPID"));
							wp.setWPName(myjOBJECT.getString("WPName"));
							wp.setIsCountersign(myjOBJECT.getString("WPIsCountersign"));
							list2.add(wp);
						}
						
					}catch(Exception e){
					}
				}
			
				Message m = new Message();
				m.what = 3;
				handler.sendMessage(m);
			}
		}.start();
		
	}

	private void setClick(){
		// Loads the people for the step now held in WPID into the shared json3 field, which
		// message 4 then parses on the main thread. WPID is "" until message 3 or the step picker
		// sets it.
		R2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				progressDialog = ProgressDialog.show(ZLCL.this, "正在获取数据中",
						"请稍等...");
				new Thread() {
					public void run() {
						json3 = WebServiceUtil.everycanforStr2("userid", "WPID", "operate", "zlid", "lx", "", spname,WPID,"S",item.id,"2",0, "GetUsersByWPID");
						Message m = new Message();
						m.what = 4;
						handler.sendMessage(m);
					}
				}.start();
			}
		});
		zlcl01_up.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String zlcl01_T2Str = zlcl01_T2.getText().toString();
				// The checks run in this order. A visible R2 means a person is required. R2 is
				// hidden for a countersign first step or for step "9999", and then an empty
				// ChoiceID is accepted.
				if(R2.getVisibility()==View.VISIBLE&&ChoiceID.equals("")){
				new AlertDialog.Builder(ZLCL.this).setMessage("请选择下一步人员！").setTitle("注意")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								}
						}).show();
				}else if(alertstr.equals("退回成功！")&&zlcl01_T2Str.equals("")){//当退回成功的时候，退回意见不能为空。
					new AlertDialog.Builder(ZLCL.this).setMessage("请填写退回意见！").setTitle("注意")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
								public void onClick(DialogInterface dialog,int which) {
									}
								}).show();
					
				} else {
					// Without a connection, only a dialog is shown and nothing is sent.
					if (NetHelper.IsHaveInternet(ZLCL.this)) {
						progressDialog = ProgressDialog.show(ZLCL.this, "正在获取数据中",
								"请稍等...");
						new Thread() {
							public void run() {
							
								Map<String, String> params = new HashMap<String, String>();
								// This local shadows the field of the same name.
								String nextuser = ChoiceID;
								if(!ChoiceID.equals("")){
									// ChoiceID ends with a trailing comma from the confirm
									// handler, so one character is cut before sending, e.g.
									// "张三,李四," becomes "张三,李四". The field keeps the comma for
									// a retry. It holds the display names picked in the dialog,
									// not the ChoseUser IDs.
									nextuser=ChoiceID.substring(0,ChoiceID.length()-1);
								
								}
								
								params.put("nextuser", nextuser);
								params.put("zlid", item.id+"");
								params.put("userid", spname); // 登录ID
								params.put("wpid", WPID);
								// Pictures travel in the files map, so imagebuffer is sent empty.
								params.put("igrpid",  "0" + "");
								params.put("imagebuffer", "");
								params.put("opinion", zlcl01_T2.getText().toString());
								params.put("operate", "S");
								// "ip" carries jd_wd, the latest address text from the location
								// callback, which is "" before the first successful fix.
								params.put("ip",  jd_wd);
								// geoLat and geoLng start at 0.0, so "0.0" is sent until a fix
								// arrives.
								params.put("jd", "" + String.valueOf(geoLng));
								params.put("wd", "" +String.valueOf(geoLat));
								params.put("lx",  "2"+ "");
								// 这里传输图片
								Map<String, File> files = new HashMap<String, File>();

								if (email.getUrls() != null
										&& email.getUrls().length > 0) {
									for (int h = (email.getUrls().length - 1); h >= 0; h--) {
										String s = email.getUrls()[h].substring(
												6, email.getUrls()[h].length());

										// 服务器上已有的图片不再上传
										if (!s.contains("203.0.113.44"))
											files.put("uploadfile" + h,
													compressImage(email.getUrls()[h]
															.substring(
																	6,
																	email.getUrls()[h]
																			.length())));
									}
									try {
									// Both branches post to the same endpoint; without pictures,
									// files is null. The reply is only logged, so any reply
									// without an IOException counts as success. An IOException
									// sends message 1 and returns before message 2.
									String serverPath = WebServiceUtil.getURL()+"/NewWFNextByWPID";
										String result = UploadUtil.post(serverPath,
												params, files);
										Log.d("upload", "上传图片：" + result);
									} catch (IOException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(1);
										return;
									}
								} else {
									try {
									String serverPath = WebServiceUtil.getURL()+"/NewWFNextByWPID";
										String result = UploadUtil.post(serverPath,
												params, null);
										Log.d("upload", "上传图片：" + result);
									} catch (IOException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(1);
										return;
									}
								}
								message = new Message();
								message.what = 2;
								handler.sendMessage(message);
							}
						}.start();
					} else {
						new AlertDialog.Builder(ZLCL.this)
								.setMessage("请检查网络连接设置！").setTitle("无网络连接")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {

											}
										}).show();
					}

				}
				
			}
		});
	
		
	}
	/**
	 * Reads json, not json3: an object whose "wpusers" array holds entries with a "Users" array.
	 * It returns "haveno" as soon as wpusers or any entry's Users is empty, and null on a JSON
	 * error. list is replaced for each entry, so after the loop it holds only the last entry's
	 * users as userID and userName maps.
	 */
	private String	Savejosn(){
		JSONTokener jsonParser = new JSONTokener(json);  
	    try {
			JSONObject personObject = ( JSONObject) jsonParser.nextValue();  
				
			JSONArray allObjs = personObject.getJSONArray("wpusers");
			if(allObjs.length()==0){
				return "haveno";
			}else{
			for (int i = 0; i < allObjs.length(); i++) {
				JSONObject myjOBJECT = (JSONObject) allObjs.opt(i);
			
				String 	wpid =myjOBJECT.getString("WPID");
				JSONArray users = myjOBJECT.getJSONArray("Users");
				if(users.length()==0){
					return "haveno";
				}else{
				//圈圈数据
				list = new ArrayList<Map<String, Object>>();
				for(int j=0;j<users.length();j++){
					JSONObject us = (JSONObject)users.opt(j);
					String userID =us.getString("userID");
					String userName=us.getString("userName");
					
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userID", userID);
					map.put("userName", userName);
					list.add(map);
					
				}
				//圈圈end
				}
				}
			
			return "success";
			}
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    return null;
	}

	/**
	 * Returns null when the folder is missing or has no files at all; a folder with only non-image
	 * files gives an empty list instead.
	 */
	private List<String> getSD() {
		List<String> imagePaths = new ArrayList<String>();
		File dir = new File(sdcardDir + "/woyeapp/fileforhtml/" + iZLID + "/");
		if (!dir.exists()) {
			return null;
		}
		File[] files = dir.listFiles();
		if (files.length == 0) {
			return null;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (getImageFile(file.getPath())) {
				imagePaths.add(file.getPath());
			}
		}
		return imagePaths;
	}

	private boolean getImageFile(String fName) {//按扩展名判断是否为图片
		// The text after the last dot is lowercased, so "a.JPG" matches "jpg". A name with no dot
		// compares the whole path, because lastIndexOf gives -1 and substring starts at 0.
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		return end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp");
	}
	
	private String Camerapath;
	/**
	 * The camera writes straight to Camerapath via EXTRA_OUTPUT, named by a 14-digit timestamp.
	 * The path is kept in the field so that request 4 or getRefresh can append it later.
	 */
	private void photo() {
		// 创建路径
		FileUtils.creatSDDir("woyeapp/Pic");
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = format.format(now);
		Camerapath = Environment.getExternalStorageDirectory().toString() // 获取根目录
				+ "/woyeapp/Pic/" + time + ".jpg";
		File picture = new File(Camerapath);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
		this.startActivityForResult(intent, 0);
	}
	
	/**
	 * Reads the file in 1024-byte chunks into memory and returns it as Base64 text, so the whole
	 * file is held on the heap at once.
	 */
	private String fileString(String i) {
		  FileInputStream fs = null;
		  try {
		   fs = new FileInputStream(i);
		  } catch (FileNotFoundException e) {
		   e.printStackTrace();
		  }
		  // 创建存放流的数组:
		  ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		  // 设置读取长度:
		  byte[] buffer = new byte[1024];
		  int len = 0;
		  // 一次取多少:
		  try {
		   while ((len = fs.read(buffer)) >= 0) {
		    // 写入流中:
		    outSteam.write(buffer, 0, len);
		   }
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
		  byte[] data = outSteam.toByteArray();// 将内存流中的数据全部取出
		  String fileString = new String(Base64.encode(data));
		  return fileString;
		 }
	private File compressImage(String i) {//压缩图片

		File file = new File(i);

		if (file.exists()) {
			Bitmap grzImg = null;

			try {
				FileInputStream fis = new FileInputStream(file);
				long size = 0;
				// For a freshly opened local file, available() gives its full length in bytes, so
				// the check below compares kilobytes against 1024.
				size = fis.available();

				// Only files over 1 MB (size/1024 > 1024 KB) are shrunk. inSampleSize 4 divides
				// width and height by 4, so 4000x3000 decodes to 1000x750. The result is written
				// as quality-100 JPEG under the same name to a cache folder of its own path, so two
				// picked photos with one name stay apart until both are sent, and that copy is
				// returned; the picked file stays as it is. Any failure is ignored and the picked
				// file is returned unchanged.
				if ((size / 1024) > 1024) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					int be = 4;
					options.inSampleSize = be;
					grzImg = BitmapFactory.decodeFile(i, options);
					if (grzImg == null) { return file; }
					BufferedOutputStream stream;
					try {
						File copy = new File(new File(getCacheDir(), String.valueOf(i.hashCode())), file.getName());
						copy.getParentFile().mkdirs();
						stream = new BufferedOutputStream(new FileOutputStream(copy));
						grzImg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						stream.flush();
						stream.close();
						file = copy;

					} catch (IOException e) {

					}

				}
			} catch (Exception e) {

			}

		return file;
		} else {
			return null;
		}
	}

	public void getRefresh() {
		String path= Camerapath;
		String[] imageUrls;
		if (email.getUrls() != null&& email.getUrls().length > 0) {
			imageUrls = new String[email.getUrls().length + 1];
			String[] dingbiao = new String[email.getUrls().length + 2];
			// 将原来的添加到数组里面
			for (int h = 0; h < email.getUrls().length; h++) {
				imageUrls[h] = email.getUrls()[h];
				dingbiao[h] = email.getUrls()[h];
			}
			imageUrls[email.getUrls().length] ="file://"+ path;
			dingbiao[email.getUrls().length] ="file://"+ path;
			dingbiao[email.getUrls().length + 1] ="assets://photoadd.jpg";
			email.setUrls(imageUrls);
		} else {
			imageUrls = new String[1];
			String[] dingbiao = new String[2];
			imageUrls[0] ="file://"+ path;
			dingbiao[0] ="file://"+ path;
			dingbiao[1] ="assets://photoadd.jpg";
			email.setUrls(imageUrls);
		}
		
	}
	private void setfirstphoto(){
		
		String[] dingbiaoUrls = new String[1];
		dingbiaoUrls[0] ="assets://photoadd.jpg";
	
		
	}

	/**
	 * ImagePagerActivity opens at the given position within urls.
	 */
	private void imageBrower(int position, String[] urls) {//图片浏览器
		Intent intent = new Intent(ZLCL.this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	/***********************************定义全局控件*************************************/
	private String json,json3;
	/**
	 * WPID starts as "" and is set to the first step by message 3, then changed by the step
	 * picker.
	 */
	private String WPName,WPID="";
	private List<WPbean> list2=new ArrayList<WPbean>();
	private List<ChoseUser> list3=new ArrayList<ChoseUser>();
	private String nextuser="";//选择之后的人名
	/**
	 * Holds the display names chosen in the people dialog, each followed by a comma; submit sends
	 * it without the last comma.
	 */
	private String ChoiceID="";//选择之后的人名
	/**
	 * Holds the 1-based dialog rows ticked so far, each followed by a comma, for example "2,5,".
	 * Row 0 is the select-all row.
	 */
	private String	MultiChoiceID="";
	private Message message;
	private JDXXitem item;
	
	private String operate,desc, html;
	private String name;
	private String sWHRTX;
	private Button zlcl01_up;
	private EditText zlcl01_T2;
	private List<Map<String, Object>> list;
	private TextView text1;
	private TextView text4;
	private RelativeLayout R1,R2;
	private TextView showT;
	private ListView choiceListView;

	private String sdcardDir = Environment.getExternalStorageDirectory().toString(); 
	private MyBean email = new MyBean();
	private ProgressDialog progressDialog;
	
	/*****************************************************************/
	
	/**
	 * 处理各种消息，例如执行成功失败的
	 * */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The step could not be sent: the screen stays with its input.
				progressDialog.dismiss();
				Toast.makeText(ZLCL.this, "提交失败", Toast.LENGTH_SHORT).show();
			} else  if (msg.what == 3) {
				
				// The first step is chosen by default. A countersign step "Y" hides both pickers
				// and shows showT, so submit then needs no person.
				if(list2!=null&&list2.size()>0){
					WPName=list2.get(0).WPName;
					
				 	WPID=list2.get(0).WPID;
					text1.setText(WPName);
					
				    if(list2.get(0).IsCountersign.equals("Y")){
				    	R2.setVisibility(View.GONE);
				    	R1.setVisibility(View.GONE);
				    	showT.setVisibility(View.VISIBLE);
				    }	
				    if(list2.get(0).getWPID().equals("9999")){
				    	R2.setVisibility(View.GONE);
				    }
					
					// The picker copies list2 into arrays when tapped. Choosing a step updates
					// WPID and the label and shows R2 unless the step is "9999". ChoiceID is not
					// reset here, so names picked for an earlier step stay chosen.
					R1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
				
							final String[] wpIds=new String[list2.size()];//步骤ID
							final String[] LXRHM=new String[list2.size()];//步骤名称
							for(int j=0;j<list2.size();j++){
								wpIds[j]=list2.get(j).getWPID() ;
								
								LXRHM[j]=list2.get(j).getWPName();
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(
									ZLCL.this);
							builder.setItems(LXRHM,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
							
											WPID=wpIds[which];
											WPName=LXRHM[which];
											
											text1.setText(WPName);
											if(WPID.equals("9999")){
												R2.setVisibility(View.GONE);
										    }else{
										    	R2.setVisibility(View.VISIBLE);
										    }
											
										}
									});
							builder.create().show();
							
							
						}
					});
				}
			
			}  else  if (msg.what == 4) {
				
				progressDialog.dismiss();
			
				// list3 is cleared first so reopening the dialog does not repeat people. Each
				// array entry holds a "childlist" of users, and all are added to list3 in one flat
				// list. A parse error keeps the users read so far, and the dialog still opens.
				if(json3!=null&&!json3.equals("0")){
					list3.clear();
								
		
		try{
			JSONArray allObjs = new JSONArray(json3);
			
			for (int i = 0; i < allObjs.length(); i++) {
				JSONObject myjOBJECT = (JSONObject) allObjs.opt(i);
				JSONArray myjOBJECTChild = myjOBJECT.getJSONArray("childlist");
				
				for (int j = 0; j < myjOBJECTChild.length(); j++) {
					JSONObject myjOBJ = (JSONObject) myjOBJECTChild.opt(j);

					ChoseUser user = new ChoseUser();
					user.setID(myjOBJ.getString("ID"));
					user.setUsername(myjOBJ.getString("username"));
					user.setTruename(myjOBJ.getString("truename"));
					user.setJp(myjOBJ.getString("jp"));
					user.setQp(myjOBJ.getString("qp"));
					list3.add(user);
				}
			}
			
		}catch(Exception e){
			
		}
		
			// Both arrays get one extra slot because row 0 is 全选. With three users there are four
			// rows, and user j sits at row j+1.
			final String[] mItems = new String[list3.size()+1];//人名
			final boolean[] mItems2=new boolean[list3.size()+1];//对号
			mItems[0]="全选";
			mItems2[0]=false;
			for(int j=0;j<list3.size();j++){
				mItems[j+1]=list3.get(j).getTruename() ;
				mItems2[j+1]=false;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(ZLCL.this, 5);//5：对话框主题
			// Reset together with the all-false mItems2, so the dialog and the string start each
			// opening in step.
			MultiChoiceID="";
			builder.setTitle("选择人员");
			builder.setMultiChoiceItems(mItems, mItems2, new OnMultiChoiceClickListener() {
				// 按钮点击事件
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					
					// Select-all rebuilds the string from scratch: ticking it with three users
					// gives "1,2,3,", and unticking it gives "". setItemChecked updates the
					// on-screen rows as well as the array.
					if (which == 0) {
						MultiChoiceID="";
						for (int i = 0; i < mItems2.length; i++) {
							mItems2[i] = isChecked;
							choiceListView.setItemChecked(i, isChecked);
							if(isChecked&&i!=0){
								MultiChoiceID += i+",";//添加
							}
						}
					} else {
						if (isChecked) {
							MultiChoiceID += which + ",";//添加
						} else {
							MultiChoiceID = MultiChoiceID.replace(which + ",", "");//删除
						}
					}
					
				}
			});
			
			// 选择
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				
					if(MultiChoiceID.equals("")){
						text4.setText(ChoiceID);
					}else{
						// Rows map back to names in the order they were ticked. Ticking row 2 and
						// then row 1 gives mItems[2] + "," + mItems[1] + ",". With nothing ticked,
						// the previous ChoiceID is kept and shown again.
						String[] temp=MultiChoiceID.split(",");
						String select_temp="";
						for(int k=0;k<temp.length;k++){
							select_temp += mItems[Integer.parseInt(temp[k])]+",";
						}
						ChoiceID=select_temp;
						text4.setText(ChoiceID);
										
					}
				}
			});
	
			//取消
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			final AlertDialog dialog = builder.create();
			// This is the field the select-all branch above writes to, so it is set before any
			// click can arrive.
			choiceListView = dialog.getListView(); // must call before show

			dialog.show();
					
		}
	
			}else if (msg.what == 2) { 
				// When JDXX_list.listact is set, its onRefresh runs before this screen closes.
				progressDialog.dismiss();
				if(JDXX_list.listact!=null)
					JDXX_list.listact.onRefresh();
				finish();
			}
	}
			
		

	};
	
	public AMapLocationClient mLocationClient = null;
	public AMapLocationListener mLocationListener;
	private String jd_wd = "";
	private Double geoLat = 0.0;
	private Double geoLng = 0.0;
	public AMapLocationClientOption mLocationOption;
	/**
	 * The anonymous listener is the one given to the client. On error code 0 it stores latitude,
	 * longitude and the address as jd_wd, and on other codes it logs the error. Updates repeat
	 * every 2000 ms with addresses requested until onDestroy.
	 */
	private void getJWD(){
		mLocationListener = new AMapLocationListener() {
			
			
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				geoLat = aMapLocation.getLatitude();
				geoLng = aMapLocation.getLongitude();
				if (aMapLocation != null) {
					if (aMapLocation.getErrorCode() == 0) {
						// 定位成功回调信息，设置相关消息
						aMapLocation.getLocationType();// 获取当前定位结果来源
						geoLat = aMapLocation.getLatitude();// 获取纬度
						geoLng = aMapLocation.getLongitude();// 获取经度
						aMapLocation.getAccuracy();// 获取精度信息
						SimpleDateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date date = new Date(aMapLocation.getTime());
						df.format(date);// 定位时间
						aMapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果
						aMapLocation.getCountry();// 国家信息
						aMapLocation.getProvince();// 省信息
						aMapLocation.getCity();// 城市信息
						aMapLocation.getDistrict();// 城区信息
						aMapLocation.getStreet();// 街道信息
						aMapLocation.getStreetNum();// 街道门牌号信息
						aMapLocation.getCityCode();// 城市编码
						aMapLocation.getAdCode();// 地区编码
						aMapLocation.getAoiName();// 获取当前定位点的AOI信息
						
						desc = aMapLocation.getAddress();
		
						jd_wd  = desc;
						
					} else {
						// 记录错误信息，ErrCode是错误码，errInfo是错误信息
						Log.e("AmapError", "location Error, ErrCode:"
								+ aMapLocation.getErrorCode() + ", errInfo:"
								+ aMapLocation.getErrorInfo());
					}
				} 
			}
			
		};
		
		//初始化定位
	    mLocationClient = new AMapLocationClient(getApplicationContext());
	    //设置定位回调监听
	    mLocationClient.setLocationListener(mLocationListener);
		//初始化定位参数
	    mLocationOption = new AMapLocationClientOption();
	    //设置定位模式为高精度模式
	    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
	    //设置是否需要显示地址信息
	    mLocationOption.setNeedAddress(true);
	    //设置是否只定位一次
	    mLocationOption.setOnceLocation(false);
	    //设置是否强制刷新WIFI
	    mLocationOption.setWifiActiveScan(true);
	    //设置是否允许模拟位置
	    mLocationOption.setMockEnable(false);
	    //设置定位间隔,单位毫秒
	    mLocationOption.setInterval(2000);
	    //给定位客户端对象设置定位参数
	    mLocationClient.setLocationOption(mLocationOption);
	    //启动定位
	    mLocationClient.startLocation();
		
	}

	/**
	 * Takes the address from the fix's "desc" extra. When that is missing, it looks up to five
	 * addresses through Geocoder and joins the first result's first three lines. An IOException
	 * from the lookup leaves desc as "获取方式：GPS".
	 */
	@Override
	public void onLocationChanged(AMapLocation loc) {
		geoLat = loc.getLatitude();
		geoLng = loc.getLongitude();
		//解析定位结果
		desc = loc.getExtras().getString("desc");
		if (desc == null) {//没有地址描述时，通过经纬度反查地址
			desc = "获取方式：GPS";
			Geocoder gc = new Geocoder(ZLCL.this);
			List<Address> addList = null;//解析经纬度
			
			try {
				int maxRow = 5;
				addList = gc.getFromLocation(loc.getLatitude(),loc.getLongitude(), maxRow);
				desc =  addList.get(0).getAddressLine(0) +", "+
						System.getProperty("line.separator")+
						addList.get(0).getAddressLine(1) +", "+
						addList.get(0).getAddressLine(2);
				
				Toast toast = Toast.makeText(ZLCL.this, desc, 6000);
				
				toast.show();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		jd_wd  = desc;
	}

	private String app_versionName;

	private int iZLID;
	private void initStatusBar() {
		// The light status-bar flag needs API 23, so older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= 23) {
			// 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);

		}
	}
}

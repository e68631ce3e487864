/*
 * Shows a web page about the enterprise whose name arrives in the xmmc extra, placing that name
 * URL-encoded in the page's CompanyName query parameter. A non-cancelable loading dialog stays up
 * until the WebView reports a finished page. The serch button steps back through the WebView's
 * history, and JavaScript alerts appear as native dialogs.
 */
package com.example.THJJWGH.ld.qycx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;

public class QCC_XX extends Activity {
	private Button serch;
	private TextView Text2;
	LoadingDialog dialog1;
	private WebView info_text01;
	private String spname;
	private  String xmmc ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qccxx);
		spname = getSharedPreferences("sdlxLogin", 0).getString(
				"spname", "");
		findview();
		initStatusBar();
	}
	

	private void findview() {
		getIntent();
		xmmc = getIntent().getStringExtra("xmmc");
		info_text01 = (WebView) findViewById(R.id.text01);
		serch = (Button) findViewById(R.id.serch);
		info_text01.getSettings().setDefaultTextEncodingName("utf-8");
		info_text01.getSettings().setBuiltInZoomControls(true);
		// Together with the overview mode below, the page is laid out at its own viewport width
		// and then zoomed out to fit the screen.
		info_text01.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
		info_text01.getSettings().setLoadWithOverviewMode(true);
		info_text01.getSettings().setJavaScriptEnabled(true);
		info_text01.setWebChromeClient(new MyWebChromeClient());
		info_text01.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Uri.encode escapes spaces, Chinese characters and reserved symbols in the name so it
		// stays a single query value.
		info_text01.loadUrl("http://oa.portal.example:8085/h5/index.html#/?CompanyName=" + Uri.encode(xmmc));
		dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...")
				.setCancelable(false).create();
		dialog1.show();

		// onPageFinished fires for every page load, so the dialog is dismissed on the first one
		// and later calls find it already closed.
		info_text01.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				dialog1.dismiss();
			}
		});
		serch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moves back one entry in the WebView history; with no earlier page it does
				// nothing.
				info_text01.goBack();
			}
		});
	}

	final class MyWebChromeClient extends WebChromeClient {
		// 以下3个方法处理网页的对话框
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 JsResult result) {
			// The alert's message is shown in a native dialog whose OK button only closes it.
			new AlertDialog.Builder(QCC_XX.this, 5)
					.setMessage(message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
			// The alert is confirmed at once, so the script continues without waiting for the tap.
			// Returning true tells the WebView the alert is handled, so it shows no dialog of its
			// own.
			result.confirm();
			return true;
		}
//		对话框
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   JsResult result) {
			// The WebView's own confirm dialog asks the user.
			return super.onJsConfirm(view, url, message, result);
		}
//		对话框
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
								  String defaultValue, JsPromptResult result) {
			// The WebView's own prompt dialog asks the user.
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	public void bt_back(View view) {
		finish();
	}

	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}
}

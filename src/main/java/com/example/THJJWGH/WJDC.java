/*
 * Opens a web page in a WebView with JavaScript on, taking the address and heading from the intent
 * or, when they are absent, from the sdlxLogin preferences WJDCUrl and WJDCName.
 */
package com.example.THJJWGH;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.THJJWGH.util.ReWebViewClient;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;

/**
 * 调查问卷: shows the web page of extra "url" (the prefs' WJDCUrl, or a link of the banner) under
 * the extra "title". A url without a host is a path on the site (WebServiceUtil.getURL2()).
 */
public class WJDC extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wjdc);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.bt)).setText(title == null ? getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("WJDCName", "") : title);
        if (url == null) {
            url = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("WJDCUrl", "");
        }
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ReWebViewClient());
        // An address starting with http, which takes in https, loads as it is; otherwise one
        // leading slash is cut, so /wj/a.html becomes getURL2() plus wj/a.html, and an empty
        // address loads getURL2() itself.
        mWebView.loadUrl(url.startsWith("http") ? url : WebServiceUtil.getURL2() + url.replaceFirst("^/", ""));
        initStatusBar();
    }

    public void bt_back(View view) {
        this.finish();
    }

    private void initStatusBar() {
        // From API 23, the light status bar flag makes the bar's icons dark and the fullscreen
        // layout flag draws content under the bar, which is tinted btground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
}
